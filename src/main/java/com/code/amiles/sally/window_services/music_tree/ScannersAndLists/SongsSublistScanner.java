/*
 * Builds the songs of one album or one artist by querying every external audio row in MediaStore
 * and filtering the rows in Java. The two methods share the same loop; they differ only in which
 * id column is compared with the key and in the order of the album fields. Rows whose duration is
 * missing, unparsable or at most 5000 ms are skipped. Every kept row becomes a Song carrying both
 * the raw duration and a formatted one. Both methods run synchronously on the caller's thread and
 * scan the whole audio table on every call.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;

import java.util.ArrayList;

public class SongsSublistScanner {
    Context context;
    public SongsSublistScanner(Context mContext) {
        this.context = mContext;
    }

    /**
     * album_key is compared with each row's ALBUM_ID. The result is a new list and is never null.
     */
    public ArrayList<Song> getSongListFromAlbum(long album_key) {
        ArrayList<Song> songSubList = new ArrayList<>();
        //retrieve song list from phones media
        ContentResolver contentResolver = context.getContentResolver();
        Uri mediaUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // With no projection or selection, every column and every row comes back. The cost
        // therefore grows with the whole library, not with the album's size.
        Cursor mediaCursor = contentResolver.query(mediaUri, null, null, null, null);
        // A null cursor or zero rows gives an empty list.
        if (mediaCursor != null && mediaCursor.moveToFirst()) {
            //get columns
            int songTitle = mediaCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.TITLE);
            int songId = mediaCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media._ID);
            int songArtist = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            int albumID = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM_ID);
            int songAlbum = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM);
            int songDuration = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.DURATION);

            int songData = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.DATA);
            //add songs to list
            do {

                mediaCursor.getLong(songId);
                long AlbumId = mediaCursor.getLong(albumID);
                String title = mediaCursor.getString(songTitle);
                String album = mediaCursor.getString(songAlbum);
                String artist = mediaCursor.getString(songArtist);
                // The duration is read as a string so it can be kept raw and parsed with a
                // fallback.
                String durationInMillis = mediaCursor.getString(songDuration);
                String path = mediaCursor.getString(songData);
                long duration;
                // A null or non-numeric duration becomes 0, which fails the check below, so those
                // rows are dropped.
                if (durationInMillis != null) {
                    try {
                        duration = Long.valueOf(durationInMillis);
                    } catch (NumberFormatException s) {
                        duration = 0;
                    }
                } else {
                    duration = 0;
                }

                // The threshold is strict: 5000 ms is skipped and 5001 ms is kept. Worked example:
                // 245678 ms becomes 245 s, which is 4 min 5 sec, and integer division drops the
                // leftover 678 ms.
                if (duration > 5000) {
                    long durationInSecs = duration / 1000;
                    int min = (int) (durationInSecs / 60);
                    int second = (int) (durationInSecs % 60);
                    String fullDuration = String.valueOf(min) + " min " + String.valueOf(second) + " sec";
                    // The album test comes after the duration formatting, so rows from other
                    // albums are still parsed and formatted before being discarded.
                    if (AlbumId == album_key) {
                        Song song = new Song();
                        song.setSongTitle(title);
                        song.setAlbumName(album);
                        song.setAlbumID(AlbumId);
                        song.setArtistName(artist);
                        // The raw value is the cursor's string as read, for example "245678", not
                        // the parsed number.
                        song.setRawDuration(durationInMillis);
                        song.setDuration(fullDuration);
                        song.setPath(path);
                        songSubList.add(song);
                    }
                }
            } while (mediaCursor.moveToNext());
        }
        //close cursor and return list
        if (mediaCursor != null) mediaCursor.close();
        return songSubList;
    }

    /**
     * artist_key is compared with each row's ARTIST_ID. Each Song also takes its album id from its
     * own row.
     */
    public ArrayList<Song> getSongListFromArtist(long artist_key) {
        ArrayList<Song> songSubList = new ArrayList<>();
        //retrieve song list from phones media
        ContentResolver contentResolver = context.getContentResolver();
        Uri mediaUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor mediaCursor = contentResolver.query(mediaUri, null, null, null, null);
        // A null cursor or zero rows gives an empty list.
        if (mediaCursor != null && mediaCursor.moveToFirst()) {
            //get columns
            int songTitle = mediaCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media.TITLE);
            int songId = mediaCursor.getColumnIndex
                    (android.provider.MediaStore.Audio.Media._ID);
            int songArtist = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST);
            int artist_id = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.ARTIST_ID);
            int songAlbum = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM);
            int album_id = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.ALBUM_ID);
            int songDuration = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.DURATION);

            int songData = mediaCursor.getColumnIndex
                    (MediaStore.Audio.Media.DATA);
            //add songs to list
            do {

                mediaCursor.getLong(songId);
                long artistId = mediaCursor.getLong(artist_id);
                long albumkey = mediaCursor.getLong(album_id);
                String title = mediaCursor.getString(songTitle);
                String album = mediaCursor.getString(songAlbum);
                String artist = mediaCursor.getString(songArtist);
                String durationInMillis = mediaCursor.getString(songDuration);
                String path = mediaCursor.getString(songData);
                long duration;
                if (durationInMillis != null) {
                    try {
                        duration = Long.valueOf(durationInMillis);
                    } catch (NumberFormatException s) {
                        duration = 0;
                    }
                } else {
                    duration = 0;
                }

                // Same rule as the album method: only durations above 5000 ms are kept, so 3000 ms
                // is dropped and 61000 ms becomes "1 min 1 sec".
                if (duration > 5000) {
                    long durationInSecs = duration / 1000;
                    int min = (int) (durationInSecs / 60);
                    int second = (int) (durationInSecs % 60);
                    String fullDuration = String.valueOf(min) + " min " + String.valueOf(second) + " sec";
                    // A song whose row carries a different ARTIST_ID is left out, even if its
                    // ARTIST text matches.
                    if (artistId == artist_key) {
                        Song song = new Song();
                        song.setSongTitle(title);
                        song.setAlbumID(albumkey);
                        song.setAlbumName(album);
                        song.setArtistName(artist);
                        song.setRawDuration(durationInMillis);
                        song.setDuration(fullDuration);
                        song.setPath(path);
                        songSubList.add(song);
                    }
                }
            } while (mediaCursor.moveToNext());
        }
        //close cursor and return list
        if (mediaCursor != null) mediaCursor.close();
        // The returned list is empty rather than null when nothing matches.
        return songSubList;
    }
}
