/*
 * Maps each of the five navigation keys one-to-one onto the matching method of the main tree's
 * static control object. It holds no state, so that static field must be assigned before any key
 * arrives or the call throws a NullPointerException.
 */
package com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at;

import com.code.amiles.sally.launcher_page.MainPage2Comps.StaticVariableaMainTree;

public class AtMainScreen {
    public void enterClicked() {
        StaticVariableaMainTree.mainTreeControl.enter();
    }

    public void leftClicked() {
        StaticVariableaMainTree.mainTreeControl.left();
    }

    public void rightClicked() {
        StaticVariableaMainTree.mainTreeControl.right();
    }

    public void upClicked() {
        StaticVariableaMainTree.mainTreeControl.up();
    }

    public void downClicked() {
        StaticVariableaMainTree.mainTreeControl.down();
    }
}
