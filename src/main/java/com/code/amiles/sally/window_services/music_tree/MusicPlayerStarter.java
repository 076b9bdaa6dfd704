/*
 * Starts the music feature by running a song search and reacting to its progress callbacks.
 * initialize creates a SongSearchManager with an anonymous callback object. Its methods update the
 * progress flags in StaticVariablesMediaPlayerStarter and forward progress to the optional
 * searchInfo screen. When new data arrives, they also replace the shared album, artist and song
 * lists in StaticVariablesLists. Each time a result set comes in, clearData runs before setDatas,
 * so the lists are rebuilt from scratch rather than appended to. The music UI is launched from
 * prevStaticMediaLists whichever value it reports.
 */
package com.code.amiles.sally.window_services.music_tree;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Interfaces;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongSearchManager;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SortLists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;

public class MusicPlayerStarter {

    private Context context;
    private SongSearchManager manager;
    private SortLists sort;

    /**
     * The context must be an Activity by the time listToBeUpdated sees a changed song count,
     * because that path casts it to Activity to post a toast. It is also passed to
     * MediaPlayer.create for the success sound.
     */
    public MusicPlayerStarter(Context context) {
        this.context = context;
    }

    public void initialize() {
        search();
    }

    private void search() {
        // Every callback that reports to searchInfo first checks that it is non-null and that
        // isDisplayingSearchingScreen is set, so progress is silently dropped when no searching
        // screen is showing.
        manager = new SongSearchManager(context, new Interfaces.searchManager() {
            @Override
            public void prevStaticMediaLists(boolean isExists) {
                // The UI launches in both branches; a missing previous list only adds a noPrevData
                // notice first.
                if (isExists)
                    startUI();
                else {
                    if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                        StaticVariablesMediaPlayerStarter.searchInfo.noPrevData();
                    startUI();
                }
            }

            @Override
            public void grabbingMediaLists() {
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.mediaDataGrabber();
                // isGrabbingMediaLists stays true until listGrabComplete or listGrabFailure sets
                // it back to false.
                StaticVariablesMediaPlayerStarter.isGrabbingMediaLists = true;
            }

            @Override
            public void listGrabFailure() {
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.mediaDataGrabberFailure();
                StaticVariablesMediaPlayerStarter.isGrabbingMediaLists = false;
            }

            @Override
            public void listGrabComplete(ArrayList<Album> AlbumData, ArrayList<Artists> ArtistData, ArrayList<Song> SongData) {
                // Clearing first nulls the shared lists, so setDatas recreates them empty and
                // fills them with only this result.
                clearData();
                setDatas(AlbumData, ArtistData, SongData);
                StaticVariablesMediaPlayerStarter.isGrabbingMediaLists = false;
            }

            @Override
            public void searchingNewSongs() {
                StaticVariablesMediaPlayerStarter.isSearchingNewMediaFiles = true;
            }

            @Override
            public void newSongSearchComplete(ArrayList<Album> newAlbumData, ArrayList<Artists> newArtistData, ArrayList<Song> newSongData, boolean isSuccess) {
                // When the search fails, the existing lists are left untouched and only the
                // searching flag is reset.
                if (isSuccess) {
                    clearData();
                    setDatas(newAlbumData, newArtistData, newSongData);
                }

                StaticVariablesMediaPlayerStarter.isSearchingNewMediaFiles = false;
            }

            @Override
            public boolean listToBeUpdated(int length) {
                // Compares the stored song count with length: a null list or a different count
                // means an update. For example, 120 stored against 125 found returns true and
                // shows a toast, while 120 against 120 returns false. Only the song list is
                // compared; album and artist counts are not checked.
                boolean toBeUpdated;
                if (StaticVariablesLists.songList != null) {
                    if (StaticVariablesLists.songList.size() != length) {
                        toBeUpdated = true;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                TastyToast.makeText(context, "songs updated...", Toast.LENGTH_SHORT, TastyToast.INFO);
                            }
                        });
                    } else {
                        toBeUpdated = false;
                    }
                } else {
                    toBeUpdated = true;
                }
                return toBeUpdated;
            }

            @Override
            public void searchingAllSongs() {
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.scanInitiator();
                // This flag is set back to false only in searchingComplete.
                StaticVariablesMediaPlayerStarter.isSearchingMediaFiles = true;
            }

            @Override
            public void searchingComplete(ArrayList<Album> AlbumData, ArrayList<Artists> ArtistData, ArrayList<Song> SongData) {
                clearData();
                setDatas(AlbumData, ArtistData, SongData);

                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.scanComplete();
                StaticVariablesMediaPlayerStarter.isSearchingMediaFiles = false;
            }

            @Override
            public void storingData() {
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.storingData();
            }

            @Override
            public void storingComplete() {
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.dataStoringSuccessful();
                // Plays a success sound once, and the completion listener releases the player so
                // each store does not leave a MediaPlayer allocated.
                MediaPlayer mp = MediaPlayer.create(context, R.raw.media_success);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }

            @Override
            public void noOfSongsAdded(int noOfSongs) {
                // The three count callbacks only forward numbers to the searching screen and touch
                // no shared state.
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.addingSongs(noOfSongs);
            }

            @Override
            public void noOfArtistAdded(int noOfArtist) {
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.addingArtists(noOfArtist);
            }

            @Override
            public void noOfAlbumsAdded(int noOfAlbum) {
                if (StaticVariablesMediaPlayerStarter.searchInfo != null && StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen)
                    StaticVariablesMediaPlayerStarter.searchInfo.addingAlbums(noOfAlbum);
            }
        });
    }

    /**
     * Stops any running playback before the shared lists are refilled. It then creates any null
     * list, copies the new items in order, sorts them and sets isDataEmpty. Because clearData runs
     * before setDatas at every call in this class, the null checks recreate all three lists each
     * time.
     */
    private void setDatas(ArrayList<Album> AlbumData, ArrayList<Artists> ArtistData, ArrayList<Song> SongData) {
        if (MediaPlayerControlInitializers.playerController != null && MediaPlayerControlInitializers.isPlaying) {
            MediaPlayerControlInitializers.playerController.stop();
        }

        if (StaticVariablesLists.albumList == null) {
            StaticVariablesLists.albumList = new ArrayList<>();
        }
        if (StaticVariablesLists.artistList == null) {
            StaticVariablesLists.artistList = new ArrayList<>();
        }
        if (StaticVariablesLists.songList == null) {
            StaticVariablesLists.songList = new ArrayList<>();
        }

        // Items are copied one by one, so the shared lists are separate list objects from the
        // callback's lists, though they hold the same element objects.
        for (int i = 0; i < AlbumData.size(); i++) {
            StaticVariablesLists.albumList.add(AlbumData.get(i));
        }
        for (int i = 0; i < ArtistData.size(); i++) {
            StaticVariablesLists.artistList.add(ArtistData.get(i));
        }
        for (int i = 0; i < SongData.size(); i++) {
            StaticVariablesLists.songList.add(SongData.get(i));
        }

        // Sorting runs only after all three lists are filled, so initSorting sees the complete new
        // data.
        sortListsAlphabetically();


        // isDataEmpty becomes true when any single list is empty, such as songs found but no
        // albums, and false again once a later search fills all three.
        if (StaticVariablesLists.albumList == null || StaticVariablesLists.albumList.size() == 0 ||
                StaticVariablesLists.artistList == null || StaticVariablesLists.artistList.size() == 0 ||
                StaticVariablesLists.songList == null || StaticVariablesLists.songList.size() == 0) {
            StaticVariablesMediaPlayerStarter.isDataEmpty = true;
        } else {
            StaticVariablesMediaPlayerStarter.isDataEmpty = false;
        }

    }

    private void sortListsAlphabetically() {
        sort = new SortLists();
        sort.initSorting();
    }

    /**
     * Emptying before nulling means any code still holding the old list object sees it empty
     * rather than keeping stale items.
     */
    private void clearData() {
        if (StaticVariablesLists.albumList != null)
            StaticVariablesLists.albumList.clear();
        if (StaticVariablesLists.artistList != null)
            StaticVariablesLists.artistList.clear();
        if (StaticVariablesLists.songList != null)
            StaticVariablesLists.songList.clear();
        StaticVariablesLists.albumList = null;
        StaticVariablesLists.artistList = null;
        StaticVariablesLists.songList = null;
    }

    /**
     * Asks Page2Activity's static launcher interface to open the music screen; that field must be
     * assigned before prevStaticMediaLists fires.
     */
    private void startUI() {
        Page2Activity.appLaunchInterface.launchMusic();
    }
}
