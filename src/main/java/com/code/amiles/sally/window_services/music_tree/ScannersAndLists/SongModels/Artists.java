/*
 * A Gson-stored artist: its MediaStore id, name, song count and song list. Gson keys the JSON by
 * field name, so renaming a field drops stored values.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels;

import java.util.ArrayList;

/**
 * One artist from MediaStore.Audio.Artists with its songs, stored as JSON by Gson.
 */
public class Artists {
    private long id;
    private String artistName;
    /**
     * Set separately from perArtistSongs, and the two are not kept in step.
     */
    private int nr_of_songs;
    /**
     * Null until setPerArtistSongs is called.
     */
    private ArrayList<Song> perArtistSongs;

    public Artists() {
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public int getNr_of_songs() {
        return nr_of_songs;
    }

    public void setNr_of_songs(int nr_of_songs) {
        this.nr_of_songs = nr_of_songs;
    }

    public ArrayList<Song> getPerArtistSongs() {
        return perArtistSongs;
    }

    public void setPerArtistSongs(ArrayList<Song> perArtistSongs) {
        this.perArtistSongs = perArtistSongs;
    }
}
