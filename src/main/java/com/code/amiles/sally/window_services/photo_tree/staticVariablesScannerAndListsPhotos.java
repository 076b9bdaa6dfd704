package com.code.amiles.sally.window_services.photo_tree;

import com.code.amiles.sally.window_services.photo_tree.scanners_and_lists.PhoneAlbum;

import java.util.ArrayList;

/**
 * Hold's the list of all Photo Albums in the devices
 */

public class staticVariablesScannerAndListsPhotos {
    /**
     * Shared between the scanner and GalleryUI. GalleryUI sets it to null on destroy, so readers
     * check for null first.
     */
    public static ArrayList<PhoneAlbum> phoneAlbums = new ArrayList<>();
}
