/*
 * Callback through which scanImages hands back its grouped photo albums, or reports a null or
 * empty query result.
 */
package com.code.amiles.sally.window_services.photo_tree.scanners_and_lists;

import java.util.ArrayList;

public interface OnPhoneImagesObtained {
    void onComplete(ArrayList<PhoneAlbum> phoneAlbums);

    void onError();
}
