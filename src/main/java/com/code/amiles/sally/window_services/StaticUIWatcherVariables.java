/*
 * Global flags recording which screens are open. The key and lifecycle routers read them to decide
 * where each call goes.
 */
package com.code.amiles.sally.window_services;

public class StaticUIWatcherVariables {
    public static boolean isOpenMainTree;
    public static boolean isOpenActivity2;
    public static boolean isOpenPhotoTree;
    public static boolean isOpenMusicTree;
    public static boolean isOpenVideoTree;
    public static boolean isOpenAppsTree;
}
