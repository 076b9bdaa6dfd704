/*
 * Maps enter and the four arrow keys one-to-one onto the matching methods of the music player's
 * static controls. It keeps no state of its own, so StaticVariablesMusicPlayer.musicPlayerControls
 * must be set before any key is routed here.
 */
package com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at;

import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;

public class AtMusicScreen {
    public void enterClicked() {
        StaticVariablesMusicPlayer.musicPlayerControls.enter();
    }

    public void leftClicked() {
        StaticVariablesMusicPlayer.musicPlayerControls.left();
    }

    public void rightClicked() {
        StaticVariablesMusicPlayer.musicPlayerControls.right();
    }

    public void upClicked() {
        StaticVariablesMusicPlayer.musicPlayerControls.up();
    }

    public void downClicked() {
        StaticVariablesMusicPlayer.musicPlayerControls.down();
    }
}
