/*
 * Pairs an id and a name with a list of VideoItem objects; getFolderVideos hands back the field
 * itself, so callers add videos to it directly, and id can only be set.
 */
package com.code.amiles.sally.window_services.videos_tree.scanners_and_items;

import java.util.ArrayList;
import java.util.List;

/**
 * One bucket of videos as videoScanner groups them.
 */
public class VideoFolder {

    private int id;
    private String name;
    private List<VideoItem> folderVideos = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<VideoItem> getFolderVideos() {
        return folderVideos;
    }
}
