/*
 * Sorts the shared lists in StaticVariablesLists in place: albums by name, artists by name, the
 * full song list by title, and the song list inside each album and each artist by title.
 * initSorting runs the three passes in a fixed order, each returning early when its list is null
 * or empty. Ordering uses String.compareTo, so it is case-sensitive.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;

import java.util.Collections;
import java.util.Comparator;

public class SortLists
{

    public SortLists(){}


    /**
     * Meant to run after the static lists are filled; the passes touch separate lists, so their
     * order does not change the result.
     */
    public void initSorting()
    {
        sortAlbumList();
        sortArtistList();
        sortAllSongsList();
    }

    private void sortAlbumList()
    {
        if(StaticVariablesLists.albumList == null) return;
        if(StaticVariablesLists.albumList.size() == 0) return;

        Collections.sort(StaticVariablesLists.albumList, new Comparator<Album>()
        {
            @Override
            public int compare(Album o1, Album o2)
            {
                String x1 = o1.getAlbumName();
                String x2 = o2.getAlbumName();

                // compareTo orders by UTF-16 code unit, so "Zebra" sorts before "apple"; a null
                // album name on either side throws.
                return x1.compareTo(x2);
            }
        });

        // Assumes every album holds a non-null song list; AlbumScanner only builds albums whose
        // list has at least one song.
        for(int i = 0; i < StaticVariablesLists.albumList.size(); i++)
        {
            Collections.sort(StaticVariablesLists.albumList.get(i).getPerAlbumSongs(), new Comparator<Song>()
            {
                @Override
                public int compare(Song o1, Song o2)
                {
                    String x1 = o1.getSongTitle();
                    String x2 = o2.getSongTitle();

                    return x1.compareTo(x2);
                }
            });
        }

    }


    private void sortArtistList()
    {
        if(StaticVariablesLists.artistList == null) return;
        if(StaticVariablesLists.artistList.size() == 0) return;

        Collections.sort(StaticVariablesLists.artistList, new Comparator<Artists>()
        {
            @Override
            public int compare(Artists o1, Artists o2)
            {
                String x1 = o1.getArtistName();
                String x2 = o2.getArtistName();

                return x1.compareTo(x2);
            }
        });

        // Same per-entry title sort as for albums, relying on each artist having a song list.
        for(int i = 0; i < StaticVariablesLists.artistList.size(); i++)
        {
            Collections.sort(StaticVariablesLists.artistList.get(i).getPerArtistSongs(), new Comparator<Song>()
            {
                @Override
                public int compare(Song o1, Song o2)
                {
                    String x1 = o1.getSongTitle();
                    String x2 = o2.getSongTitle();

                    return x1.compareTo(x2);
                }
            });
        }
    }


    private void sortAllSongsList()
    {
        if(StaticVariablesLists.songList == null) return;
        if(StaticVariablesLists.songList.size() == 0) return;

        // Sorted in place, so anything holding this list reference sees the new order.
        Collections.sort(StaticVariablesLists.songList, new Comparator<Song>()
        {
            @Override
            public int compare(Song o1, Song o2)
            {
                String x1 = o1.getSongTitle();
                String x2 = o2.getSongTitle();

                return x1.compareTo(x2);
            }
        });
    }


}
