/*
 * Callback that receives the video folders found by a scan, or reports failure.
 */
package com.code.amiles.sally.window_services.videos_tree.scanners_and_items;

import java.util.ArrayList;

public interface OnVideosObtained {
    void onComplete(ArrayList<VideoFolder> allDirectories);
    void onError();
}
