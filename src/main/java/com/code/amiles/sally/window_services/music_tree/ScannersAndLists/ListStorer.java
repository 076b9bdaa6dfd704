/*
 * Persists music lists as Gson JSON strings in the app's default SharedPreferences under the keys
 * ALBUMS, ARTISTS, SONGS, RECENT and FAVOR, which ListsGrabber reads back. The constructor does
 * all of its work synchronously: it writes the three library lists, fires the completion callback,
 * then clears the caller's lists. The static helpers serialize the shared recent and favourite
 * lists held in StaticVariablesLists, reading them at the moment they are called.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.google.gson.Gson;

import java.util.ArrayList;

public class ListStorer {
    Interfaces.listStorerCompletion completion;
    Context context;
    public ListStorer(Context context, Interfaces.listStorerCompletion completion, ArrayList<Album> album, ArrayList<Artists> artist, ArrayList<Song> song) {
        this.context = context;
        this.completion = completion;
        //save lists to shared prefs
        storeAllList(album,artist,song);
        // The callback runs after every commit has returned, so the data is already written. It
        // also runs before the clears below, so the callback still sees full lists.
        this.completion.listStoreComplete();
        //clear input list places
        album.clear();
        artist.clear();
        song.clear();
    }

    /**
     * Each key gets its own editor and a synchronous commit, which blocks the calling thread.
     * SongSearchManager only reaches this from its worker threads.
     */
    public void storeAllList(ArrayList<Album> album,ArrayList<Artists> artist,ArrayList<Song> song) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        // A null list serializes to the JSON text "null", which reads back as null and makes
        // ListsGrabber report failure.
        String json = gson.toJson(album);
        editor.putString("ALBUMS", json);
        editor.commit();
        SharedPreferences sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor1 = sharedPrefs1.edit();
        Gson gson1 = new Gson();
        String json1 = gson1.toJson(artist);
        editor1.putString("ARTISTS", json1);
        editor1.commit();
        SharedPreferences sharedPrefs2 = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor2 = sharedPrefs2.edit();
        Gson gson2 = new Gson();
        String json2 = gson2.toJson(song);
        editor2.putString("SONGS", json2);
        editor2.commit();
    }

    public static void storeRecentList(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        // The static list is read at call time, so callers must update
        // StaticVariablesLists.recentList before calling.
        String json = gson.toJson(StaticVariablesLists.recentList);
        editor.putString("RECENT", json);
        editor.commit();
    }

    public static void storeFavorList(Context context) {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(StaticVariablesLists.favorList);
        editor.putString("FAVOR", json);
        editor.commit();
    }

}
