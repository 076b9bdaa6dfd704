/*
 * Shared static color mode state: an index starting at 0 and two flags starting false.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.options_screens;

public class staticVariablesColorModes {

    public static int colorModeIndex = 0;
    public static boolean isOpenCustomSettings = false;
    public static boolean isChangedColor = false;

}
