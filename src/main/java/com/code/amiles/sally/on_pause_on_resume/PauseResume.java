/*
 * Relays lifecycle pause and resume calls to the photo, music or video controller, choosing by the
 * StaticUIWatcherVariables flags checked in that order. At most one controller is notified per
 * call, and nothing happens when none of the three screens is open. initClasses must run before
 * pause or resume, because it creates the three relays those methods call.
 */
package com.code.amiles.sally.on_pause_on_resume;

import android.content.Context;

import com.code.amiles.sally.on_pause_on_resume.pause_resume_from.FromMusicTree;
import com.code.amiles.sally.on_pause_on_resume.pause_resume_from.FromPhotoTree;
import com.code.amiles.sally.on_pause_on_resume.pause_resume_from.FromVideoTree;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;

public class PauseResume {

    FromPhotoTree fromPhotoTree;
    FromMusicTree fromMusicTree;
    FromVideoTree fromVideoTree;
    Context context;

    public void initClasses(final Context context) {
        this.context = context;
        fromPhotoTree = new FromPhotoTree();
        fromMusicTree = new FromMusicTree();
        fromVideoTree = new FromVideoTree();
    }

    /**
     * Photo is checked before music here, while the key router checks video before music, so the
     * order differs if two flags are set at once.
     */
    public void pause(){
        if (StaticUIWatcherVariables.isOpenPhotoTree) {
            fromPhotoTree.pause();
        } else if (StaticUIWatcherVariables.isOpenMusicTree) {
            fromMusicTree.pause();
        } else if (StaticUIWatcherVariables.isOpenVideoTree) {
            fromVideoTree.pause();
        }
    }

    public void resume(){
        if (StaticUIWatcherVariables.isOpenPhotoTree) {
            fromPhotoTree.resume();
        } else if (StaticUIWatcherVariables.isOpenMusicTree) {
            fromMusicTree.resume();
        } else if (StaticUIWatcherVariables.isOpenVideoTree) {
            fromVideoTree.resume();
        }
    }
}
