/*
 * Shared progress flags and the optional searchInfo listener that MusicPlayerStarter's search
 * callbacks update and report to; the three search flags start false.
 */
package com.code.amiles.sally.window_services.music_tree;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Interfaces;

public class StaticVariablesMediaPlayerStarter {
    public static boolean isSearchingMediaFiles=false,isSearchingNewMediaFiles=false,isGrabbingMediaLists=false;
    public static boolean isDisplayingSearchingScreen,isDisplayingNoMusicScreen;
    public static boolean isDataEmpty;
    public static Interfaces.searchInfo searchInfo;
}
