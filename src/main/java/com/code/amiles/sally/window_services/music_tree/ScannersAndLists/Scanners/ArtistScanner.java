/*
 * Reads every row of the external audio artists table and builds an Artists entry with its id, its
 * name and the songs SongsSublistScanner returns for that artist id. Artists with no songs found
 * are left out. Scanning happens inside the constructor, so the artistListScan callback and the
 * searchManager progress counts fire before the object is returned, and since scan() is private it
 * cannot be rerun.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Scanners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Interfaces;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongsSublistScanner;

import java.util.ArrayList;

public class ArtistScanner
{

    private Context context;

    private Interfaces.artistListScan setArtist;

    private Interfaces.searchManager searchManager;

    /**
     * Number of artists kept so far, reported after each addition, so for three kept artists
     * searchManager sees 1, then 2, then 3.
     */
    private int ArtistCounter;

    public ArtistScanner(Context context, Interfaces.artistListScan setArtist,
                         Interfaces.searchManager searchManager)
    {
        this.context = context;

        this.setArtist = setArtist;

        this.searchManager = searchManager;

        scan();
    }


    private void scan()
    {

        ArrayList<Artists> artistList = new ArrayList<>();

        String selection = null;

        Uri artistsUri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]

                {
                        MediaStore.Audio.Artists._ID, MediaStore.Audio.Artists.ARTIST,

                        MediaStore.Audio.Artists.NUMBER_OF_TRACKS, MediaStore.Audio.Artists.NUMBER_OF_ALBUMS
                };

        Cursor c = context.getContentResolver().query(artistsUri, projection, selection, null, null);

        if (c != null && c.moveToFirst())
        {
            do
            {

                Artists artistData = new Artists();

                long ar_ID = c.getLong(c.getColumnIndex(MediaStore.Audio.Artists._ID));

                String aName = c.getString(c.getColumnIndex(MediaStore.Audio.Artists.ARTIST));

                String numOfSongs = c.getString(c.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS));

                int numSongs = Integer.parseInt(numOfSongs);

                artistData.setId(ar_ID);

                artistData.setArtistName(aName);

                ArrayList<Song> songArrayList = new SongsSublistScanner(context).getSongListFromArtist(ar_ID);

                // continue lands on the while condition, moving to the next row without adding or
                // counting this artist.
                if (songArrayList == null) continue;

                if (songArrayList.size() <= 0) continue;

                // The track count is taken from the found song list, not from NUMBER_OF_TRACKS.
                artistData.setNr_of_songs(songArrayList.size());

                artistData.setPerArtistSongs(songArrayList);

                artistList.add(artistData);

                ArtistCounter++;

                searchManager.noOfArtistAdded(ArtistCounter);

            }

            while (c.moveToNext());
        }

        if (c != null) c.close();

        // The list is cleared right after this call, so the receiver must copy what it needs
        // before returning.
        setArtist.setArtistList(artistList);

        artistList.clear();

    }

}
