/*
 * Process-wide static state shared by the video screens; smallVideoScreen uses fileIndex as the
 * current video position and isGoingFullscreen to keep that position across destroy.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

public class staticUIVariables {
    public static int folderInd = 0;
    public static int prevFolderInd;
    public static boolean isGoingFullscreen = false;
    public static int mainFolderIndex = 0;
    public static int filesIndex = 0;
    public static boolean isPlaying = false;
    public static boolean isPaused = false;
    public static boolean isStopped = false;
    public static boolean isReset = false;
    public static int fileIndex = 0;
    public static boolean isEyeActive;
    public static boolean isOpenScreen1;
    public static boolean isOpenScreen2;
    public static boolean isOpenScreen3;
}
