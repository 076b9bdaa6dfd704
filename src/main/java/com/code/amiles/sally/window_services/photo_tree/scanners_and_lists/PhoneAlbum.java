/*
 * A photo bucket with its id, name, cover path and photos, filled in during scanning.
 */
package com.code.amiles.sally.window_services.photo_tree.scanners_and_lists;

import java.util.ArrayList;
import java.util.List;

/**
 * One bucket of photos; the cover is the first photo scanImages found in it.
 */
public class PhoneAlbum {

    private int id;
    private String name;
    private String coverUri;
    /**
     * Starts as an empty list that callers add to through getAlbumPhotos, so it is never null.
     */
    private List<PhonePhoto> albumPhotos = new ArrayList<>();

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUri() {
        return coverUri;
    }

    public void setCoverUri(String coverUri) {
        this.coverUri = coverUri;
    }

    public List<PhonePhoto> getAlbumPhotos() {
        return albumPhotos;
    }
}
