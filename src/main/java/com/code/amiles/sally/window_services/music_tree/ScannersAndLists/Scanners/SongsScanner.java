/*
 * Walks every row of the external audio media table, keeps only tracks longer than five seconds,
 * and turns each into a Song carrying title, album name and id, artist, a readable duration, the
 * raw duration string and the file path. Each kept song bumps a counter that is reported to
 * searchManager. The constructor runs the scan, so the songListScan callback receives the full
 * list before construction finishes.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Scanners;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Interfaces;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;

import java.util.ArrayList;

public class SongsScanner
{

    private Context context;

    private Interfaces.songListScan setSong;

    private Interfaces.searchManager searchManager;

    private int songCounter;

    public SongsScanner(Context context, Interfaces.songListScan setSong,
                        Interfaces.searchManager searchManager)
    {
        this.context = context;

        this.setSong = setSong;

        this.searchManager = searchManager;

        scan();
    }

    private void scan()
    {
        ArrayList<Song> songList = new ArrayList<>();

        ContentResolver mResolver = context.getContentResolver();

        Uri mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

        // A null projection asks for all columns, which is why the column indexes are looked up by
        // name once below instead of on every row.
        Cursor cursor = mResolver.query(mediaUri, null, null, null, null);

        if (cursor != null && cursor.moveToFirst())
        {
            //Getting column indexes
            int titleColumn = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);

            int idColumn = cursor.getColumnIndex(MediaStore.Audio.Media._ID);

            int artistColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

            int albumColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);

            int albumIdColumn = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);

            int durationColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);

            int dataColumn = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);

            //Now looping Through song files
            do
            {

                long songID = cursor.getLong(idColumn);

                String songTitle = cursor.getString(titleColumn);

                String albumName = cursor.getString(albumColumn);

                long albumId = cursor.getLong(albumIdColumn);

                String artistName = cursor.getString(artistColumn);

                String rawDuration = cursor.getString(durationColumn);

                String songPath = cursor.getString(dataColumn);

                // A null raw duration skips parsing and also leaves this at zero.
                long durationMillis = 0;

                if (rawDuration != null)
                {
                    try
                    {
                        durationMillis = Long.valueOf(rawDuration);

                    }

                    catch (NumberFormatException e){ /* duration stays 0, so the song is skipped */ }
                }


                // The test is strictly greater than 5000 ms, so a track of exactly five seconds is
                // dropped as well.
                if (durationMillis > 5000)
                {

                    // Integer division drops leftover milliseconds: 215750 ms gives 215 s, then 3
                    // min and 35 sec, shown as "3 min 35 sec" with no zero padding.
                    long durationSecs = durationMillis / 1000;

                    int min = (int) (durationSecs / 60);

                    int sec = (int) (durationSecs % 60);

                    String minn = String.valueOf(min);

                    String secc = String.valueOf(sec);

                    String finalSongTime = minn + " min " + secc + " sec";

                    Song songMetaData = new Song();

                    songMetaData.setSongTitle(songTitle);

                    songMetaData.setAlbumName(albumName);

                    songMetaData.setAlbumID(albumId);

                    songMetaData.setArtistName(artistName);

                    songMetaData.setDuration(finalSongTime);

                    // The unformatted string is kept alongside the readable text so callers still
                    // have the millisecond value.
                    songMetaData.setRawDuration(rawDuration);

                    songMetaData.setPath(songPath);

                    songList.add(songMetaData);

                    // Counts only songs that passed the duration filter.
                    songCounter++;

                    searchManager.noOfSongsAdded(songCounter);

                }

            }

            while (cursor.moveToNext());

        }

        if (cursor != null) cursor.close();

        // songList is emptied right after, so the receiver has to copy the entries during this
        // call.
        setSong.setSongList(songList);

        songList.clear();

    }

}
