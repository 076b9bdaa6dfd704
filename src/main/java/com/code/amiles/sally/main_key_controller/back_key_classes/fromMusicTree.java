/*
 * Forwards a back-key press to the music player's shared control object held in a static field.
 */
package com.code.amiles.sally.main_key_controller.back_key_classes;

import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;

public class fromMusicTree {
    public void backClicked(){
        StaticVariablesMusicPlayer.musicPlayerControls.back();
    }
}
