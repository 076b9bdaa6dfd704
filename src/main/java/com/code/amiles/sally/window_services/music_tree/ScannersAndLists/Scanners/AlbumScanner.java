/*
 * Queries the device's external audio album table and, for each album row, builds an Album holding
 * its id, name, artist and art path plus the songs SongsSublistScanner finds for that album id.
 * Albums whose song lookup returns null or nothing are dropped. The constructor runs the scan at
 * once, so the albumListScan callback receives the finished list, and searchManager gets a running
 * count, before construction returns.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Scanners;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Interfaces;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongsSublistScanner;

import java.util.ArrayList;

public class AlbumScanner
{

    private Context context;

    private Interfaces.albumListScan setAlbum;

    private Interfaces.searchManager searchManager;

    /**
     * Counts kept albums only and is never reset, so calling scan() a second time continues from
     * the previous total.
     */
    private int AlbumCounter;

    public AlbumScanner(Context context, Interfaces.albumListScan setAlbum,
                        Interfaces.searchManager searchManager)
    {
        this.context = context;

        this.setAlbum = setAlbum;

        this.searchManager = searchManager;

        scan();

    }

    public void scan()
    {

        ArrayList<Album> albumList = new ArrayList<>();

        String selection = null;

        Uri albumsUri = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI;

        String[] projection = new String[]
                {
                        MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM,

                        MediaStore.Audio.Albums.ARTIST, MediaStore.Audio.Albums.ALBUM_ART,

                        MediaStore.Audio.Albums.NUMBER_OF_SONGS
                };

        // A null selection and sort order return every album row in the provider's default order.
        Cursor c = context.getContentResolver().query(albumsUri, projection, selection, null, null);

        if (c != null && c.moveToFirst())
        {
            do
            {

                Album albumData = new Album();

                long a_ID = c.getLong(c.getColumnIndex(MediaStore.Audio.Albums._ID));

                String a_name = c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ALBUM));

                String artist = c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ARTIST));

                String art = c.getString(c.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART));

                String numOfSongs = c.getString(c.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS));

                int numSongs = Integer.parseInt(numOfSongs);

                albumData.setId(a_ID);

                albumData.setAlbumName(a_name);

                albumData.setArtistName(artist);

                albumData.setArtPath(art);

                ArrayList<Song> songArrayList = new SongsSublistScanner(context).getSongListFromAlbum(a_ID);

                // Inside a do-while, continue jumps to the moveToNext() condition, so a skipped
                // album still advances the cursor and is neither added nor counted.
                if (songArrayList == null) continue;

                if (songArrayList.size() <= 0) continue;

                // The stored song count comes from the sublist actually found, not from the
                // NUMBER_OF_SONGS column.
                albumData.setNr_of_songs(songArrayList.size());

                albumData.setPerAlbumSongs(songArrayList);

                albumList.add(albumData);

                AlbumCounter++;

                searchManager.noOfAlbumsAdded(AlbumCounter);

            }

            while (c.moveToNext());
        }

        if (c != null) c.close();

        // clear() below empties this same list object once the callback returns, so a receiver has
        // to copy the contents during the call rather than keep the reference.
        setAlbum.setAlbumList(albumList);

        albumList.clear();

    }

}
