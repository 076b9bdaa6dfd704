/*
 * Static state shared across the full-screen player: its surface view, a visual-changed flag and
 * the current visual index.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer;

public class StaticVariablesFullMusicPlayer {
    public static FullPlayerSurfaceView mSurfaceView;
    public static boolean isEffectProgramChanged = false;
    public static int counter = 23; //initial  visual effect
}
