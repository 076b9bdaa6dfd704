/*
 * Holds the enhance settings as app-wide static lists that EnhanceDataHelper loads and saves. Each
 * list starts empty and is replaced as a whole on load.
 */
package com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils;

import java.util.ArrayList;

public class StaticEnhanceVariables {

    public static ArrayList<Integer> enhanceToogles = new ArrayList<>();
    public static ArrayList<Integer> tooglesData = new ArrayList<Integer>();
    public static ArrayList<Integer> eqData = new ArrayList<Integer>();
    public static ArrayList<Integer> hqEqData = new ArrayList<Integer>();
    public static boolean isViewingHqEq = false;
}
