/*
 * Builds album, artist and song lists by running three scanners in a fixed order and collecting
 * each result into a field. Everything happens in the constructor, synchronously on the calling
 * thread: scan, hand the three lists to listScanComplete, then clear them. The constructor relies
 * on every scanner having called its callback before scan returns, because the fields start out
 * null. The searchManager is only passed on to each scanner.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import android.content.Context;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Scanners.AlbumScanner;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Scanners.ArtistScanner;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Scanners.SongsScanner;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;

import java.util.ArrayList;

public class MusicScanner {
    private Context context;
    /**
     * Receives the finished lists exactly once per instance.
     */
    private Interfaces.listScannerCompletion listScanner;//returns a list of albums, songs and artists to call place
    private Interfaces.searchManager searchManager;

    /**
     * These stay null until the matching scanner callback creates them, and each callback reuses
     * the list after that.
     */
    private ArrayList<Album> album;
    private ArrayList<Artists> artist;
    private ArrayList<Song> song;

    public MusicScanner(Context context, Interfaces.listScannerCompletion listScanner, Interfaces.searchManager searchManager) {
        this.context = context;
        this.listScanner = listScanner;
        this.searchManager = searchManager;

        scan();
        // The listener receives the fields themselves. SongSearchManager stores the data inside
        // this call, so the write finishes before the clears below empty the lists.
        listScanner.listScanComplete(album,artist,song);

        album.clear();
        artist.clear();
        song.clear();
    }

    private AlbumScanner albumScan;
    private ArtistScanner artistScan;
    private SongsScanner songScan;

    public void scan() {
        //scan album to a global array list
        //scan artists to a global array List
        //scan all songs to a global arrayList
        scanAlbums();
        // The order is fixed: albums, then artists, then songs.
        scanArtistSongs();
        scanAllSongs();
    }

    private void scanAlbums() {
        albumScan = new AlbumScanner(context, new Interfaces.albumListScan() {
            @Override
            public void setAlbumList(ArrayList<Album> album) {
                // The list is created lazily and then cleared, so a repeated callback replaces the
                // contents instead of appending. Copying element by element keeps this list
                // separate from the scanner's own list.
                if (MusicScanner.this.album == null) {
                    MusicScanner.this.album = new ArrayList<>();
                }
                MusicScanner.this.album.clear();
                for (int i =0;i<album.size();i++) {
                    MusicScanner.this.album.add(album.get(i));
                }
            }
        },searchManager);
    }

    private void scanArtistSongs() {
        artistScan = new ArtistScanner(context, new Interfaces.artistListScan() {
            @Override
            public void setArtistList(ArrayList<Artists> artist) {
                // Same replace-not-append copy as the album callback.
                if(MusicScanner.this.artist == null) {
                    MusicScanner.this.artist = new ArrayList<>();
                }
                MusicScanner.this.artist.clear();
                for(int i =0;i<artist.size();i++) {
                    MusicScanner.this.artist.add(artist.get(i));
                }
            }
        },searchManager);
    }

    private void scanAllSongs() {
        songScan = new SongsScanner(context, new Interfaces.songListScan() {
            @Override
            public void setSongList(ArrayList<Song> song) {
                // Same replace-not-append copy as the album callback.
                if(MusicScanner.this.song == null) {
                    MusicScanner.this.song = new ArrayList<>();
                }
                MusicScanner.this.song.clear();
                for(int i =0;i<song.size();i++) {
                    MusicScanner.this.song.add(song.get(i));
                }
            }
        },searchManager);
    }
}
