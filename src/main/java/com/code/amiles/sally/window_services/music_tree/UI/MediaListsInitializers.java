package com.code.amiles.sally.window_services.music_tree.UI;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.ListsGrabber;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class MediaListsInitializers {

    Context context;

    public MediaListsInitializers(Context context) {
        this.context = context;
    }

    public void initialize() {
        loadList();
        // the saved recent and favourite lists are read back before this process adds to them
        ArrayList<Song> recent = ListsGrabber.getRecentListFromSharedPref(context);
        if (recent != null && StaticVariablesLists.recentList.isEmpty()) StaticVariablesLists.recentList = recent;
        ArrayList<Song> favor = ListsGrabber.getFavorListFromSharedPref(context);
        if (favor != null && StaticVariablesLists.favorList.isEmpty()) StaticVariablesLists.favorList = favor;
    }

    /**
     * Restores the list to play: the in-memory list first, then the saved copy, then the scanned
     * songs. A list already valid in memory is kept, so calling initialize again does not reload
     * it from preferences.
     */
    private void loadList() {
        if (!isLoadedListValid()) {
            Pair<ArrayList<Song>, Integer> p = getListDataFromSharedPref();
            StaticVariablesPlayerComps.loadedList = p.first;
            StaticVariablesPlayerComps.loadedListIndex = p.second;
        }
        //if still the list is not valid then fall back to the scanned songs list
        // starting from the first song
        if (!isLoadedListValid()) {
            StaticVariablesPlayerComps.loadedList = StaticVariablesLists.songList;
            StaticVariablesPlayerComps.loadedListIndex = 0;
        }
    }

    //get list data and current index from share pref
    private Pair<ArrayList<Song>,Integer> getListDataFromSharedPref() {
            // With nothing saved the string is null and Gson returns a null list. A missing index
            // reads as -1. Either result makes isLoadedListValid false, so loadList falls back to
            // the scanned songs.
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
            Gson gson = new Gson();
            String json = sharedPrefs.getString("LOADED LIST", null);
            Type type = new TypeToken<ArrayList<Song>>() {}.getType();
            ArrayList<Song> list = gson.fromJson(json, type);
            int index = PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt("LOADED LIST INDEX", -1);
            return new Pair<ArrayList<Song>, Integer>(list, index);
    }

    //save the loaded list and their current index into shared preferences
    //to get the list later in case app crashed or closed
    public static void saveLoadedList(final ArrayList<Song> listToSave, final int index, final Context context) {
        // commit() writes to disk synchronously, so the work runs on its own thread. The list and
        // the index are committed separately, list first.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                //first get the list and save it into shared pref
                SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                Gson gson = new Gson();
                String json = gson.toJson(listToSave);
                editor.putString("LOADED LIST", json);
                editor.commit();
                //second save the current index into shared pref
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                SharedPreferences.Editor editorIndex = sp.edit();
                editorIndex.putInt("LOADED LIST INDEX", index);
                editorIndex.commit();
                Log.i("CYCLE", "list saved");
            }
        });
        t.start();
    }

    private boolean isLoadedListValid() {
        // Valid means non-null, non-empty and an index other than -1.
        return StaticVariablesPlayerComps.loadedList != null &&
                StaticVariablesPlayerComps.loadedListIndex != -1 &&
                StaticVariablesPlayerComps.loadedList.size() != 0 &&
                StaticVariablesPlayerComps.loadedListIndex != -1;
    }


}
