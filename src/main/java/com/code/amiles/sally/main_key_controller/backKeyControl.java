/*
 * Routes a back press to the handler of whichever tree view is open, going by flags in
 * StaticUIWatcherVariables; the three handlers are built once in the constructor and reused on
 * each press.
 */
package com.code.amiles.sally.main_key_controller;

import com.code.amiles.sally.main_key_controller.back_key_classes.fromMusicTree;
import com.code.amiles.sally.main_key_controller.back_key_classes.fromPhotoTree;
import com.code.amiles.sally.main_key_controller.back_key_classes.fromVideoTree;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;

public class backKeyControl {

    fromPhotoTree photoTree;
    fromMusicTree musicTree;
    fromVideoTree videoTree;

    public backKeyControl(){
        initializeClasses();
    }

    private void initializeClasses(){
        photoTree = new fromPhotoTree();
        musicTree = new fromMusicTree();
        videoTree = new fromVideoTree();
    }


    /**
     * Flags are checked in the order photo, music, video, so only the first set one is handled;
     * with none set, the press does nothing.
     */
    public void backClicked(){
        if(StaticUIWatcherVariables.isOpenPhotoTree){
            photoTree.backClicked();
        }else if(StaticUIWatcherVariables.isOpenMusicTree){
            musicTree.backClicked();
        }else if(StaticUIWatcherVariables.isOpenVideoTree){
            videoTree.backClicked();
        }
    }
}
