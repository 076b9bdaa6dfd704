/*
 * Relays pause and resume to the static video control. That field must be assigned before either
 * call is made.
 */
package com.code.amiles.sally.on_pause_on_resume.pause_resume_from;

import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;

public class FromVideoTree {

    public void pause(){
        staticVariablesVideo.videoControl.pause();
    }

    public void resume(){
        staticVariablesVideo.videoControl.resume();
    }

}
