/*
 * Passes a back-key press on to the shared video control held in a static field.
 */
package com.code.amiles.sally.main_key_controller.back_key_classes;

import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;

public class fromVideoTree {
    public void backClicked(){
        staticVariablesVideo.videoControl.back();
    }
}
