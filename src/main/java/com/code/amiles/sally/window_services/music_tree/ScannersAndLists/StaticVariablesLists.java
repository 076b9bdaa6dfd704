/*
 * Holds application-wide mutable lists as public static fields, songs, albums and artists plus two
 * more song lists named favorList and recentList, so any class can read or replace them; SortLists
 * reorders the first three in place.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;

import java.util.ArrayList;

public class StaticVariablesLists
{

    public static ArrayList<Album> albumList = new ArrayList<>();

    public static ArrayList<Artists> artistList = new ArrayList<>();

    public static ArrayList<Song> songList = new ArrayList<>();

    public static ArrayList<Song> favorList = new ArrayList<>();

    public static ArrayList<Song> recentList = new ArrayList<>();


}
