/*
 * Relays resume and pause to the music player's static controls. The static field must be set
 * before either call is made.
 */
package com.code.amiles.sally.on_pause_on_resume.pause_resume_from;

import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;

public class FromMusicTree {

    public void resume(){
        StaticVariablesMusicPlayer.musicPlayerControls.resume();
    }

    public void pause(){
        StaticVariablesMusicPlayer.musicPlayerControls.pause();
    }

}
