/*
 * A Gson-stored album: its MediaStore id, names, optional art path, song count and song list. Gson
 * reads and writes these fields by name, so renaming a field changes the stored JSON keys and
 * drops values saved under the old name.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels;

import java.util.ArrayList;

/**
 * One album from MediaStore.Audio.Albums with its songs, stored as JSON by Gson. The id is set
 * with setId and read with getID. artPath may be null.
 */
public class Album {
    private long id;
    private String albumName;
    private String artistName;
    private String artPath;
    /**
     * Set on its own and not worked out from perAlbumSongs, so the two can differ.
     */
    private int nr_of_songs;
    /**
     * Null until setPerAlbumSongs is called.
     */
    private ArrayList<Song> perAlbumSongs;

    public Album() {
    }

    public long getID() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getArtPath() {
        return artPath;
    }

    public void setArtPath(String artPath) {
        this.artPath = artPath;
    }

    public int getNr_of_songs() {
        return nr_of_songs;
    }

    public void setNr_of_songs(int nr_of_songs) {
        this.nr_of_songs = nr_of_songs;
    }

    public ArrayList<Song> getPerAlbumSongs() {
        return perAlbumSongs;
    }

    public void setPerAlbumSongs(ArrayList<Song> perAlbumSongs) {
        this.perAlbumSongs = perAlbumSongs;
    }
}
