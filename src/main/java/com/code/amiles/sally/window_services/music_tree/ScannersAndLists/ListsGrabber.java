/*
 * Loads the album, artist and song lists that ListStorer saved, reading them back from default
 * SharedPreferences, and hands them to a listGrabberData callback. The constructor is the entry
 * point: it reports grabbingLists, then runs getAllLists on a new thread, unless the shared
 * isGrabbingMediaLists flag blocks it. getAllLists ends in exactly one of two callbacks: setData
 * when all three lists are usable, onFailure otherwise. Those callbacks run on the worker thread.
 * The static helpers read the separately stored recent and favourite song lists.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.StaticVariablesMediaPlayerStarter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ListsGrabber {
    private Interfaces.listGrabberData setData;
    private Context context;
    public ListsGrabber(Context context,Interfaces.listGrabberData setData) {
        this.context = context;
        this.setData = setData;

        // While this flag is true nothing is loaded and no callback fires. grabbingLists sets it
        // before the thread starts, so it is never clear while the lists load.
        if (!StaticVariablesMediaPlayerStarter.isGrabbingMediaLists) {
            // This runs on the constructing thread, so the listener hears about the load before
            // any result can arrive.
            setData.grabbingLists();
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    getAllLists();
                }
            });
            t.start();
        }
    }

    /**
     * When called directly this runs synchronously on the caller's thread and does not check the
     * flag.
     */
    public void getAllLists() {
        ArrayList<Album> album = getAlbumListFromSharedPref();
        ArrayList<Artists> artist = getArtistListFromSharedPref();
        ArrayList<Song> song = getAllSongsListFromSharedPref();
        // A key that was never stored makes getString return null, and Gson turns null JSON into
        // null, so missing data lands in the outer else. All three lists must also be non-empty:
        // for example, 12 albums, 4 artists and 0 songs reports onFailure.
        if (album != null && artist != null && song != null) {
            if (album.size() > 0 && artist.size() > 0 && song.size() > 0) {
                //set grabbed values to UI in class launching this class through callback
                setData.setData(album, artist, song);
                // These are the same objects setData received, so the callback must copy anything
                // it keeps before returning.
                album.clear();
                artist.clear();
                song.clear();
            } else {
                setData.onFailure();
            }
        } else {
            setData.onFailure();
        }
    }

    private ArrayList<Album> getAlbumListFromSharedPref() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("ALBUMS",null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Album
        // objects instead of generic maps.
        Type type = new TypeToken<ArrayList<Album>>(){}.getType();
        return gson.fromJson(json,type);
    }

    private ArrayList<Artists> getArtistListFromSharedPref() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("ARTISTS",null);
        Type type = new TypeToken<ArrayList<Artists>>(){}.getType();
        return gson.fromJson(json,type);
    }

    private ArrayList<Song> getAllSongsListFromSharedPref() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("SONGS",null);
        Type type = new TypeToken<ArrayList<Song>>(){}.getType();
        return gson.fromJson(json,type);
    }
    /**
     * Returns null when RECENT has never been stored, so callers need a null check.
     */
    public static ArrayList<Song> getRecentListFromSharedPref(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("RECENT",null);
        Type type = new TypeToken<ArrayList<Song>>(){}.getType();
        return gson.fromJson(json,type);
    }
    /**
     * Returns null when FAVOR has never been stored.
     */
    public static ArrayList<Song> getFavorListFromSharedPref(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("FAVOR",null);
        Type type = new TypeToken<ArrayList<Song>>(){}.getType();
        return gson.fromJson(json,type);
    }


}
