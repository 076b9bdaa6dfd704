/*
 * Relays pause and resume to the photo gallery's static control. That static field must be
 * assigned before either call is made.
 */
package com.code.amiles.sally.on_pause_on_resume.pause_resume_from;

import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;

public class FromPhotoTree {

    public void pause(){
        staticVariablesPhotoUI.galleryControl.pause();
    }

    public void resume(){
        staticVariablesPhotoUI.galleryControl.resume();
    }

}
