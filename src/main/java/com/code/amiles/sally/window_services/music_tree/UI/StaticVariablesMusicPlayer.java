package com.code.amiles.sally.window_services.music_tree.UI;

import com.code.amiles.sally.window_services.ControlInterface;

/**
 * Process-wide screen state. Every field is static, so it is shared by all screens and outlives
 * any one of them.
 */
public class StaticVariablesMusicPlayer {

    /* control interface of the main activity */
    public static ControlInterface musicPlayerControls =null;

    /* button clicks interface */
    public static uxInterfaces.buttonClicks AllButtonClicks;

    /* boolean variable to indicate whether the first screen is opened */
    public static boolean isOpenMusicScreen1 = false;

    public static boolean songsOpenedFromFullscreen =false;

    /* indicates screens are opened */
    public static boolean isOpenMusicScreen2 = false;
    /**
     * Plain flags with nothing linking them. Whoever opens or closes a screen has to update its
     * flag.
     */
    public static boolean isOpenFullScreen = false;
    public static boolean isOpenSongScreen = false;
    public static boolean isOpenRecentScreen = false;
    public static boolean isOpenFavorScreen = false;
    public static boolean isOpenAlbumScreen = false;
    public static boolean isOpenArtistScreen= false;
    public static boolean isOpenEnhanceScreen =false;
    public static boolean isOpenListsScreen = false;
}
