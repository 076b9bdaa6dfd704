/*
 * Holds one static int index, starting at 0, shared through the class.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps;

public class FristScreenCompsVariables {

    public static int smallVizIndex = 0;
}
