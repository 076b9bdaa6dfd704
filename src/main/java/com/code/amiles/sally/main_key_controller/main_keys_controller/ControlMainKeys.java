/*
 * Routes each enter and arrow key press to the handler for whichever screen the static flags in
 * StaticUIWatcherVariables mark as open. The constructor builds one handler per screen, and every
 * key method then checks the flags in the same fixed order: main screen, photo, video, music. Only
 * the first matching branch runs, so if several flags are true at once the earlier screen wins,
 * and if none match the press is dropped. The flags are read at call time, so whatever opens and
 * closes screens must keep them current before keys arrive.
 */
package com.code.amiles.sally.main_key_controller.main_keys_controller;

import com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at.AtMainScreen;
import com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at.AtMusicScreen;
import com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at.AtPhotoScreen;
import com.code.amiles.sally.main_key_controller.main_keys_controller.key_clicked_at.AtVideoScreen;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;

public class ControlMainKeys {

    /**
     * One handler per screen, created in the constructor so the key methods never call through a
     * null field.
     */
    AtMainScreen atMainScreen;
    AtPhotoScreen atPhotoScreen;
    AtVideoScreen atVideoScreen;
    AtMusicScreen atMusicScreen;

    public ControlMainKeys() {
        atMainScreen = new AtMainScreen();
        atPhotoScreen = new AtPhotoScreen();
        atVideoScreen = new AtVideoScreen();
        atMusicScreen = new AtMusicScreen();
    }

    public void enterClicked() {
        // The main screen takes the key only while isOpenActivity2 is false; with both main and
        // activity2 set, control falls through to the photo, video and music checks, and the key
        // is ignored if none of those is set.
        if (StaticUIWatcherVariables.isOpenMainTree && !StaticUIWatcherVariables.isOpenActivity2) {
            atMainScreen.enterClicked();
        } else if (StaticUIWatcherVariables.isOpenPhotoTree) {
            atPhotoScreen.enterClicked();
        } else if (StaticUIWatcherVariables.isOpenVideoTree) {
            atVideoScreen.enterClicked();
        } else if (StaticUIWatcherVariables.isOpenMusicTree) {
            atMusicScreen.enterClicked();
        }
    }

    public void leftClicked() {
        if (StaticUIWatcherVariables.isOpenMainTree && !StaticUIWatcherVariables.isOpenActivity2) {
            atMainScreen.leftClicked();
        } else if (StaticUIWatcherVariables.isOpenPhotoTree) {
            atPhotoScreen.leftClicked();
        } else if (StaticUIWatcherVariables.isOpenVideoTree) {
            atVideoScreen.leftClicked();
        } else if (StaticUIWatcherVariables.isOpenMusicTree) {
            atMusicScreen.leftClicked();
        }
    }

    public void rightClicked() {
        if (StaticUIWatcherVariables.isOpenMainTree && !StaticUIWatcherVariables.isOpenActivity2) {
            atMainScreen.rightClicked();
        } else if (StaticUIWatcherVariables.isOpenPhotoTree) {
            atPhotoScreen.rightClicked();
        } else if (StaticUIWatcherVariables.isOpenVideoTree) {
            atVideoScreen.rightClicked();
        } else if (StaticUIWatcherVariables.isOpenMusicTree) {
            atMusicScreen.rightClicked();
        }
    }

    public void upClicked() {
        if (StaticUIWatcherVariables.isOpenMainTree && !StaticUIWatcherVariables.isOpenActivity2) {
            atMainScreen.upClicked();
        } else if (StaticUIWatcherVariables.isOpenPhotoTree) {
            atPhotoScreen.upClicked();
        } else if (StaticUIWatcherVariables.isOpenVideoTree) {
            atVideoScreen.upClicked();
        } else if (StaticUIWatcherVariables.isOpenMusicTree) {
            atMusicScreen.upClicked();
        }
    }

    public void downClicked() {
        if (StaticUIWatcherVariables.isOpenMainTree && !StaticUIWatcherVariables.isOpenActivity2) {
            atMainScreen.downClicked();
        } else if (StaticUIWatcherVariables.isOpenPhotoTree) {
            atPhotoScreen.downClicked();
        } else if (StaticUIWatcherVariables.isOpenVideoTree) {
            atVideoScreen.downClicked();
        } else if (StaticUIWatcherVariables.isOpenMusicTree) {
            atMusicScreen.downClicked();
        }
    }

}
