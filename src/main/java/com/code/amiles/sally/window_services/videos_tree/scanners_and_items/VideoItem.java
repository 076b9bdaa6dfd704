/*
 * Plain holder of one video's details: an int id and text fields for folder, URI, name,
 * resolution, size, date added, description and duration. Each field has a getter and a setter,
 * except dateAdded, which can only be set. Nothing is checked or converted, so any field stays
 * null until its setter runs.
 */
package com.code.amiles.sally.window_services.videos_tree.scanners_and_items;

/**
 * One MediaStore video as videoScanner reads it; size (bytes) and duration (ms) stay strings.
 */
public class VideoItem {

    private int id;
    private String folderName;
    private String videoUri;
    private String videoName;
    private String resolution;
    private String videoSize;
    private String dateAdded;
    private String description;
    /**
     * Held as text, so sorting or summing durations needs a parse first; string order differs from
     * numeric order, for example "9000" sorts after "10000".
     */
    private String duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getVideoUri() {
        return videoUri;
    }

    public void setVideoUri(String videoUri) {
        this.videoUri = videoUri;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
