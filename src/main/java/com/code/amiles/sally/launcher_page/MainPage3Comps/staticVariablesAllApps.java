package com.code.amiles.sally.launcher_page.MainPage3Comps;

import java.util.ArrayList;

/**
 * The app list shared by the drawer and the quick apps. isScanComplete is set by the loading
 * threads and read by the drawer's poll on the main thread.
 */
public class staticVariablesAllApps {
    public static ArrayList<AppModel> allapps;
    public static volatile boolean isScanComplete = false;
}
