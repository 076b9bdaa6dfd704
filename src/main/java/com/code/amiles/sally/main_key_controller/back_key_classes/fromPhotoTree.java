/*
 * Forwards a back-key press to the photo gallery's shared control object held in a static field.
 */
package com.code.amiles.sally.main_key_controller.back_key_classes;

import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;

public class fromPhotoTree {
    public void backClicked() {
        staticVariablesPhotoUI.galleryControl.back();
    }
}
