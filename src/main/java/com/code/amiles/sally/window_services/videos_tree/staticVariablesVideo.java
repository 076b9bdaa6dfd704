/*
 * Process-wide static state for the video feature: the folder list filled by VideoPlayerStarter, a
 * control handle, and flags for volume key events.
 */
package com.code.amiles.sally.window_services.videos_tree;

import com.code.amiles.sally.window_services.ControlInterface;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.VideoFolder;

import java.util.ArrayList;

public class staticVariablesVideo {
    public static ArrayList<VideoFolder> allVideos = new ArrayList<>();
    public static ControlInterface videoControl;

    public static boolean isVolClickDownFromVideo;
    public static boolean isVolClickUpFromVideo;

    public static boolean volDownPressedFromVideo;
    public static boolean volUpPressedFromVideo;
}
