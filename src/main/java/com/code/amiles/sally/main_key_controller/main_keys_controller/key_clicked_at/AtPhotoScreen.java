/*
 * Maps enter and the four arrow keys one-to-one onto the matching methods of the photo gallery's
 * static control. It is stateless, so staticVariablesPhotoUI.galleryControl must be assigned
 * before keys are routed here.
 */
package com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at;

import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;

public class AtPhotoScreen {
    public void enterClicked() {
        staticVariablesPhotoUI.galleryControl.enter();
    }

    public void leftClicked() {
        staticVariablesPhotoUI.galleryControl.left();
    }

    public void rightClicked() {
        staticVariablesPhotoUI.galleryControl.right();
    }

    public void upClicked() {
        staticVariablesPhotoUI.galleryControl.up();
    }

    public void downClicked() {
        staticVariablesPhotoUI.galleryControl.down();
    }
}
