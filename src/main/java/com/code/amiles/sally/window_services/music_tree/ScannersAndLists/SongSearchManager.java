/*
 * Drives the music-library cycle of load, scan and store, and reports each stage to one
 * searchManager listener. Construction starts the cycle. If StaticVariablesLists already holds
 * non-empty lists, only a rescan for new songs runs. Otherwise the stored lists are loaded through
 * ListsGrabber: success leads to a new-song rescan, and failure leads to a full device scan. Each
 * scan runs MusicScanner on a fresh thread and is skipped while its flag in
 * StaticVariablesMediaPlayerStarter is set. Results that need saving go to ListStorer. Listener
 * calls therefore arrive on worker threads, apart from the ones made before a thread starts.
 */
package com.code.amiles.sally.window_services.music_tree.ScannersAndLists;

import android.content.Context;
import android.util.Log;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.StaticVariablesMediaPlayerStarter;

import java.util.ArrayList;

public class SongSearchManager {
    private Interfaces.searchManager searchManager;
    private Context context;
    public SongSearchManager(Context context,Interfaces.searchManager searchManager) {
        this.context = context;this.searchManager = searchManager;
        getPrevStaticLists();
    }

    /**
     * All three lists must be non-null and non-empty. For example, 10 albums, 3 artists and 0
     * songs counts as having no previous lists and goes to searchSongs.
     */
    private void getPrevStaticLists() {
        if(StaticVariablesLists.albumList != null && StaticVariablesLists.artistList != null && StaticVariablesLists.songList != null) {
            if(StaticVariablesLists.albumList.size() > 0 && StaticVariablesLists.artistList.size() > 0 && StaticVariablesLists.songList.size() > 0) {
                searchManager.prevStaticMediaLists(true);
                searchNewSongs();
            }else {
                searchManager.prevStaticMediaLists(false);
                searchSongs();
            }
        }else{
            searchManager.prevStaticMediaLists(false);
            searchSongs();
        }
    }

    private ListsGrabber grabber;
    /**
     * Creating the grabber starts the load; its result arrives later on the grabber's thread.
     */
    public void searchSongs() {
        grabber = new ListsGrabber(context, new Interfaces.listGrabberData() {
            @Override
            public void grabbingLists() {
                searchManager.grabbingMediaLists();
            }

            @Override
            public void setData(ArrayList<Album> album, ArrayList<Artists> artist, ArrayList<Song> song) {
                // The listener hears about the loaded lists before the rescan starts. ListsGrabber
                // clears these lists once this returns, so the listener must copy them.
                // searchNewSongs returns quickly because it starts its own thread.
                searchManager.listGrabComplete(album,artist,song);
                searchNewSongs();
            }

            @Override
            public void onFailure() {
                // No usable stored lists, so a full device scan is started. It is started before
                // the failure clears the grabbing flag, so the UI never sees both flags clear.
                SearchSongAgain();
                searchManager.listGrabFailure();
            }
        });
    }

    private MusicScanner scanAgain;
        /**
         * Runs a full scan on a new thread unless isSearchingMediaFiles is set. searchingAllSongs
         * is called on the caller's thread before the thread starts.
         */
        private void SearchSongAgain() {
            if (!StaticVariablesMediaPlayerStarter.isSearchingMediaFiles) {
                searchManager.searchingAllSongs();
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        scanAgain = new MusicScanner(context, new Interfaces.listScannerCompletion() {
                            @Override
                            public void listScanComplete(ArrayList<Album> AlbumData, ArrayList<Artists> ArtistData, ArrayList<Song> SongData) {
                                //after scanner completes
                                searchManager.searchingComplete(AlbumData, ArtistData, SongData);
                                // This runs inside the scanner callback, so ListStorer writes and
                                // clears the lists before MusicScanner clears them a second time.
                                StoreDatas(AlbumData, ArtistData, SongData);
                            }
                        }, searchManager);
                    }
                });
                t.start();
            }
    }

    private MusicScanner scanNewSongs;
    /**
     * Unlike SearchSongAgain, this announces searchingNewSongs from inside the worker thread.
     */
    private void searchNewSongs() {
        if (!StaticVariablesMediaPlayerStarter.isSearchingNewMediaFiles) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    searchManager.searchingNewSongs();
                    scanNewSongs = new MusicScanner(context, new Interfaces.listScannerCompletion() {
                        @Override
                        public void listScanComplete(ArrayList<Album> newAlbumData, ArrayList<Artists> newArtistData, ArrayList<Song> newSongData) {
                            //check if new songs were actually found
                            boolean toUpdate = false;
                            // The listener alone decides whether the rescan is worth keeping; it
                            // only gets the new song count to decide with.
                            if (searchManager.listToBeUpdated(newSongData.size())) {
                                toUpdate = true;
                            }
                            searchManager.newSongSearchComplete(newAlbumData, newArtistData, newSongData, toUpdate);
                            // When the answer is false, nothing is stored, and MusicScanner then
                            // clears the rescanned lists.
                            if (toUpdate) {
                                //says lists need to be updated
                                StoreDatas(newAlbumData, newArtistData, newSongData);
                            }
                        }
                    }, searchManager);
                }
            });
            t.start();
        }
    }

    /**
     * Reports storingData, writes synchronously through ListStorer, and gets storingComplete from
     * inside the ListStorer constructor. The passed lists are empty after this returns. The log
     * line records the album count before the write.
     */
    private void StoreDatas(ArrayList<Album> album,ArrayList<Artists> artist,ArrayList<Song> song) {
        searchManager.storingData();
        Log.i("CYCLE","size before store is  "+album.size());
        new ListStorer(context, new Interfaces.listStorerCompletion() {
            @Override
            public void listStoreComplete() {
                //presenter knows storing is complete
                searchManager.storingComplete();
            }
        },album,artist,song);
    }
}
