/*
 * A Gson-stored song, holding its title, album, artist, two duration forms and file path. Gson
 * maps each field by name, so renaming a field drops the value in stored JSON.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels;

/**
 * One song from MediaStore.Audio.Media, stored as JSON by Gson. rawDuration holds milliseconds as
 * text, duration the "M min S sec" form.
 */
public class Song {
    private String songTitle;
    private String albumName;
    /**
     * The album's MediaStore id, which matches the id set on an Album through setId.
     */
    private long albumID;
    private String artistName;
    private String duration;
    /**
     * Must be parsed before any arithmetic; for example "215000" is 215 s, which the duration
     * field shows as "3 min 35 sec".
     */
    private String rawDuration;
    private String path;

    public Song() {
    }

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getAlbumID() {
        return albumID;
    }

    public void setAlbumID(long albumID) {
        this.albumID = albumID;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getRawDuration() {
        return rawDuration;
    }

    public void setRawDuration(String rawDuration) {
        this.rawDuration = rawDuration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
