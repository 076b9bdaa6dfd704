/*
 * Static state shared across the photo UI: the controller the back button calls, screen-open
 * flags, a folder index and the grid column count.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui;

import com.code.amiles.sally.window_services.ControlInterface;

public class staticVariablesPhotoUI {

    public static ControlInterface galleryControl;

    public static boolean isOpenPhotoScreen1 = false;
    public static boolean isOpenPhotoScreen2 = false;
    public static boolean isOpenPhotoScreen3 = false;
    public static int folderIndex = 0;
    public static int numberOfGridColumns = 3;
}
