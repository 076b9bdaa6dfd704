/*
 * Maps enter and the four arrow keys one-to-one onto the matching methods of the static video
 * control. It is stateless, so staticVariablesVideo.videoControl must be assigned before keys
 * reach it.
 */
package com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at;

import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;

public class AtVideoScreen {
    public void enterClicked() {
        staticVariablesVideo.videoControl.enter();
    }

    public void leftClicked() {
        staticVariablesVideo.videoControl.left();
    }

    public void rightClicked() {
        staticVariablesVideo.videoControl.right();
    }

    public void upClicked() {
        staticVariablesVideo.videoControl.up();
    }

    public void downClicked() {
        staticVariablesVideo.videoControl.down();
    }
}
