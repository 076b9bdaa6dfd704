/*
 * Robolectric tests for the music screens of Page2Activity, with the equalizer replaced by
 * MusicTestHost.DeviceEqualizer. Each test seeds songs through MusicTestHost, opens the activity
 * and presses views found by the drawable they were built from. It then checks the shared static
 * lists in StaticVariablesLists, the player state, toasts, share intents and the SONGS, ARTISTS,
 * ALBUMS, FAVOR and RECENT preferences. gate is a latch the tests count down: while it is held,
 * the scan is expected to keep isSearchingMediaFiles up. Saving happens off the test thread, so
 * preference checks poll with waitForPref.
 */
package com.code.amiles.sally.window_services.music_tree;

import static com.code.amiles.sally.window_services.music_tree.MusicTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Interfaces;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Arrays;
import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTestHost.DeviceEqualizer.class)
public class MusicListsTest {

    /** The content URI that the app's FileProvider gives for the song at index i. */
    private static Uri sharedUri(int i) {
        // The expected share URI uses the same provider authority and the path of songList entry
        // i, so share assertions compare the exact EXTRA_STREAM. Indexes follow the sorted
        // songList, e.g. 0 is Alpha and 1 is Bravo.
        return FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.code.amiles.sally.free.provider",
                new File(StaticVariablesLists.songList.get(i).getPath()));
    }

    @Before
    public void setUp() throws Exception {
        // Runs MusicTestHost.setUp before each test.
        MusicTestHost.setUp();
    }

    @Test
    public void firstScanShowsProgressThenFillsSortsAndSavesTheLists() throws Exception {
        song("Charlie", "Second", 2, "Bob", 2, 20000);
        song("Bravo", "First", 1, "Ann", 1, 20000);
        song("Alpha", "First", 1, "Ann", 1, 20000);
        song("Short", "Third", 3, "Cid", 3, 20000);
        // Row 3 is Short; cutting its duration to 5000 ms is expected to keep it out of songList
        // and out of the saved SONGS.
        rows.get(3).put("duration", "5000");
        gate = new CountDownLatch(1);
        ActivityController<Page2Activity> c = Robolectric.buildActivity(Page2Activity.class, musicIntent()).create();
        // Only create() has run; the test waits for the scan to begin so that resume happens while
        // it is still searching.
        waitFor(() -> StaticVariablesMediaPlayerStarter.isSearchingMediaFiles);
        c.start().resume().visible();
        // While the gate is held the searching screen shows and screen 1 does not.
        assertTrue(StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen);
        assertFalse(StaticVariablesMusicPlayer.isOpenMusicScreen1);
        gate.countDown();
        waitFor(() -> !StaticVariablesMediaPlayerStarter.isSearchingMediaFiles);
        idleFor(20);
        assertTrue(StaticVariablesMusicPlayer.isOpenMusicScreen1);
        assertFalse(StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen);
        // Titles come out sorted, though the songs were added as Charlie, Bravo, Alpha.
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie"), titles(StaticVariablesLists.songList));
        // Album First holds Alpha and Bravo; Third is missing because its only song, Short, was
        // dropped, leaving two albums.
        assertEquals("First", StaticVariablesLists.albumList.get(0).getAlbumName());
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(StaticVariablesLists.albumList.get(0).getPerAlbumSongs()));
        assertEquals(2, StaticVariablesLists.albumList.size());
        // Artists are Ann then Bob; Cid is missing for the same reason as Third.
        assertEquals("Bob", StaticVariablesLists.artistList.get(1).getArtistName());
        assertEquals(Arrays.asList("Alpha", "Bravo"), titles(StaticVariablesLists.artistList.get(0).getPerArtistSongs()));
        assertEquals(2, StaticVariablesLists.artistList.size());
        waitForPref("SONGS", s -> s != null && s.contains("Charlie") && !s.contains("Short"));
        waitForPref("ARTISTS", s -> s != null && s.contains("Bob"));
        waitForPref("ALBUMS", s -> s != null && s.contains("Second"));
    }

    @Test
    public void aFirstScanKeepsAFlagUpUntilTheListsAreReadyAndALeftUIStopsPolling() throws Exception {
        threeSongs();
        gate = new CountDownLatch(1);
        AtomicBoolean scanningAtGrabFailure = new AtomicBoolean();
        StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen = true;
        // The proxy records isSearchingMediaFiles at the moment mediaDataGrabberFailure is called;
        // other calls are ignored.
        StaticVariablesMediaPlayerStarter.searchInfo = (Interfaces.searchInfo) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{Interfaces.searchInfo.class}, (p, m, args) -> {
                    if (m.getName().equals("mediaDataGrabberFailure"))
                        scanningAtGrabFailure.set(StaticVariablesMediaPlayerStarter.isSearchingMediaFiles);
                    return null;
                });
        ActivityController<Page2Activity> c = Robolectric.buildActivity(Page2Activity.class, musicIntent()).create();
        // Right after create() at least one of the two flags is already up.
        assertTrue(StaticVariablesMediaPlayerStarter.isGrabbingMediaLists || StaticVariablesMediaPlayerStarter.isSearchingMediaFiles);
        waitFor(() -> !StaticVariablesMediaPlayerStarter.isGrabbingMediaLists);
        // Grabbing the saved lists fails while the first scan is still running.
        assertTrue(scanningAtGrabFailure.get());
        // The activity is gone before the scan is released; the later idling runs whatever work
        // the scan posts, and the test fails if any of it throws.
        c.start().resume().pause().stop().destroy();
        gate.countDown();
        waitFor(() -> !StaticVariablesMediaPlayerStarter.isSearchingMediaFiles);
        idleFor(50);
    }

    @Test
    public void savedListsOpenAtOnceThenNewSongsReplaceThem() throws Exception {
        threeSongs();
        ActivityController<Page2Activity> c = open();
        waitForPref("SONGS", s -> s != null);
        // The first run saves the lists; resetStatics then clears the statics so the next create()
        // must load the saved lists.
        c.pause().stop().destroy();
        resetStatics();
        // Delta is added while the gate holds the new scan, so only the three saved songs are
        // expected at first.
        song("Delta", "Second", 2, "Bob", 2, 20000);
        gate = new CountDownLatch(1);
        c = Robolectric.buildActivity(Page2Activity.class, musicIntent()).create();
        waitFor(() -> StaticVariablesLists.songList.size() == 3 && !StaticVariablesMediaPlayerStarter.isGrabbingMediaLists);
        c.start().resume().visible();
        assertTrue(StaticVariablesMusicPlayer.isOpenMusicScreen1);
        // The player is used before the scan finishes: Alpha plays, the song list opens, row 1 is
        // tapped and the test goes back.
        click(c.get(), R.drawable.music_play_circular);
        assertPlaying("Alpha");
        click(c.get(), R.drawable.song_button);
        tapRow(list(c.get()), 1);
        back(c.get());
        gate.countDown();
        // Releasing the gate saves Delta into SONGS.
        waitForPref("SONGS", s -> s.contains("Delta"));
        idle();
        // Replacing the lists stops the player.
        assertTrue(MediaPlayerControlInitializers.isStopped);
        assertEquals(Arrays.asList("Alpha", "Bravo", "Charlie", "Delta"), titles(StaticVariablesLists.songList));
        // Album Second now holds Charlie and Delta.
        assertEquals(2, StaticVariablesLists.albumList.get(1).getNr_of_songs());
        assertEquals("songs updated...", toastText());
        // the queue was the old song list, emptied: favourite, share and the full screen find no song
        click(c.get(), R.drawable.small_music_favour_button);
        click(c.get(), R.drawable.video_share_button);
        click(c.get(), R.drawable.music_fullscreen_circular);
        // Gives any work posted by the three clicks time to run before the favourites are checked.
        idleFor(100);
        assertTrue(StaticVariablesLists.favorList.isEmpty());
    }

    @Test
    public void noMusicScreenAndBackLeaves() throws Exception {
        Activity a = open().get();
        // No songs were seeded, so the no-music screen opens instead of screen 1.
        assertTrue(StaticVariablesMediaPlayerStarter.isDisplayingNoMusicScreen);
        assertFalse(StaticVariablesMusicPlayer.isOpenMusicScreen1);
        ImageView none = find(a.getWindow().getDecorView(), ImageView.class, v -> ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.no_musics);
        assertTrue(none != null);
        // The left, right and enter keys are pressed once each and the screen must stay open for
        // back to finish it.
        for (int key : new int[]{R.id.key_left, R.id.key_right, R.id.key_enter}) a.findViewById(key).performClick();
        back(a);
        assertTrue(a.isFinishing());
        // Leaving clears the no-music flag.
        assertFalse(StaticVariablesMediaPlayerStarter.isDisplayingNoMusicScreen);
        // songs found by a later search open the player
        threeSongs();
        open();
        assertTrue(StaticVariablesMusicPlayer.isOpenMusicScreen1);
    }

    @Test
    public void musicAgainAfterTheHomeKeyShowsScreen1() throws Exception {
        threeSongs();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.drawable.main_icon_music);
        // The home screen's music icon starts an activity; open() builds Page2Activity from the
        // intent it records.
        ActivityController<Page2Activity> c = open(shadowOf(home).getNextStartedActivity());
        // the Home key finishes the Page2Activity above the singleTask home screen
        c.pause().stop().destroy();
        click(home, R.drawable.main_icon_music);
        c = open(shadowOf(home).getNextStartedActivity());
        // The album screen is opened before leaving, so the next visit checks the screen does not
        // come back.
        click(c.get(), R.drawable.album_button);
        assertTrue(StaticVariablesMusicPlayer.isOpenAlbumScreen);
        c.pause().stop().destroy();
        click(home, R.drawable.main_icon_music);
        c = open(shadowOf(home).getNextStartedActivity());
        // Returning after the Home key lands on screen 1 with the lists screen closed.
        assertTrue(StaticVariablesMusicPlayer.isOpenMusicScreen1 && !StaticVariablesMusicPlayer.isOpenListsScreen);
        click(c.get(), R.drawable.song_button);
        assertEquals(3, list(c.get()).getCount());
    }

    @Test
    public void albumsTapPlaysAndLongPressSharesAddsAndPlaysAll() throws Exception {
        threeSongs();
        Activity a = open().get();
        click(a, R.drawable.album_button);
        ListView l = list(a);
        // Three songs give two albums.
        assertEquals(2, l.getCount());
        tapRow(l, 0);
        // Tapping album First shows its two songs; row 1 there is Bravo.
        l = list(a);
        assertEquals(2, l.getCount());
        tapRow(l, 1);
        assertPlaying("Bravo");
        // The player's loadedList is the album's own song list, the same instance.
        assertSame(StaticVariablesLists.albumList.get(0).getPerAlbumSongs(), StaticVariablesPlayerComps.loadedList);
        longPressRow(l, 0);
        click(a, R.drawable.share_dialog);
        Intent send = sharedIntent(a);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(sharedUri(0), send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Two backs return from the dialog and the album's songs to the album list, where row 1 is
        // album Second.
        back(a);
        back(a);
        longPressRow(list(a), 1);
        click(a, R.drawable.add_favs);
        // Adding album Second puts its one song, Charlie, in favourites, and play all starts it.
        assertEquals(Arrays.asList("Charlie"), titles(StaticVariablesLists.favorList));
        click(a, R.drawable.playall_dialog);
        assertPlaying("Charlie");
        back(a);
        // Two more backs return to screen 1.
        back(a);
        assertTrue(StaticVariablesMusicPlayer.isOpenMusicScreen1);
    }

    @Test
    public void artistsTapPlaysAndLongPressAddsAllTheirSongs() throws Exception {
        threeSongs();
        Activity a = open().get();
        click(a, R.drawable.artist_button);
        // Artist row 1 is Bob, whose only song, Charlie, is row 0.
        tapRow(list(a), 1);
        tapRow(list(a), 0);
        assertPlaying("Charlie");
        back(a);
        // Back on the artist list, row 0 is Ann.
        longPressRow(list(a), 0);
        click(a, R.drawable.add_favs);
        // Ann's songs are Alpha then Bravo; the favourites are expected in the reverse order.
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(StaticVariablesLists.favorList));
        click(a, R.drawable.playall_dialog);
        assertPlaying("Alpha");
        // Play all starts Alpha and loads Ann's own list instance.
        assertSame(StaticVariablesLists.artistList.get(0).getPerArtistSongs(), StaticVariablesPlayerComps.loadedList);
    }

    @Test
    public void songsTapPlaysAndLongPressAddsPlaysAllAndShares() throws Exception {
        threeSongs();
        Activity a = open().get();
        click(a, R.drawable.song_button);
        ListView l = list(a);
        assertEquals(3, l.getCount());
        tapRow(l, 2);
        assertPlaying("Charlie");
        // Playing from the song list loads songList itself.
        assertSame(StaticVariablesLists.songList, StaticVariablesPlayerComps.loadedList);
        // Row 1 is Bravo; favourite, share and play all all act from this one dialog.
        longPressRow(l, 1);
        click(a, R.drawable.add_favs);
        assertEquals(Arrays.asList("Bravo"), titles(StaticVariablesLists.favorList));
        click(a, R.drawable.share_dialog);
        assertEquals(sharedUri(1), sharedIntent(a).getParcelableExtra(Intent.EXTRA_STREAM));
        click(a, R.drawable.playall_dialog);
        // Play all starts from the first song, Alpha.
        assertPlaying("Alpha");
    }

    @Test
    public void favouritesKeptAcrossRestartWithTheirLongPressActions() throws Exception {
        threeSongs();
        ActivityController<Page2Activity> c = open();
        Activity a = c.get();
        click(a, R.drawable.music_play_circular);
        click(a, R.drawable.small_music_favour_button);
        // Alpha is playing when the first favourite press shows this toast.
        assertEquals("Added to Favourites...", toastText());
        click(a, R.drawable.music_next_circular);
        click(a, R.drawable.small_music_favour_button);
        // Bravo is pressed twice, yet it appears only once, ahead of Alpha.
        click(a, R.drawable.small_music_favour_button);
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(StaticVariablesLists.favorList));
        click(a, R.drawable.video_share_button);
        // The share button shares the song now playing, Bravo.
        assertEquals(sharedUri(1), sharedIntent(a).getParcelableExtra(Intent.EXTRA_STREAM));
        // The restart must wait until FAVOR is saved, or the new activity would read old
        // favourites.
        waitForPref("FAVOR", s -> s != null && s.contains("Bravo"));
        a = restart(c).get();
        // a song added again after the restart keeps the saved favourites
        click(a, R.drawable.small_music_favour_button);
        click(a, R.drawable.favour_button);
        // The favourites screen lists the saved Bravo and Alpha.
        ListView l = list(a);
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(StaticVariablesLists.favorList));
        longPressRow(l, 0);
        // Removing row 0 drops Bravo, both from the list and from the saved FAVOR.
        click(a, R.drawable.remove_dialog);
        assertEquals(Arrays.asList("Alpha"), titles(StaticVariablesLists.favorList));
        waitForPref("FAVOR", s -> !s.contains("Bravo"));
        idleFor(1500);
        tapRow(l, 0);
        assertPlaying("Alpha");
        // Playing from favourites loads favorList itself.
        assertSame(StaticVariablesLists.favorList, StaticVariablesPlayerComps.loadedList);
        longPressRow(l, 0);
        click(a, R.drawable.clear_dialog);
        // After the clear_dialog press one favourite remains, and play all still starts Alpha.
        assertEquals(1, StaticVariablesLists.favorList.size());
        click(a, R.drawable.playall_dialog);
        assertPlaying("Alpha");
    }

    @Test
    public void favouritesDialogKeepsToThePressedSongAfterAClear() throws Exception {
        threeSongs();
        Activity a = open().get();
        // Alpha then Bravo are favourited, so row 1 of the favourites list is Alpha.
        click(a, R.drawable.music_play_circular);
        click(a, R.drawable.small_music_favour_button);
        click(a, R.drawable.music_next_circular);
        click(a, R.drawable.small_music_favour_button);
        waitForPref("FAVOR", s -> s != null && s.contains("Alpha") && s.contains("Bravo"));
        click(a, R.drawable.favour_button);
        longPressRow(list(a), 1);
        // Clear and remove run in turn, and share still sends the pressed song, Alpha, which is
        // songList index 0.
        click(a, R.drawable.clear_dialog);
        click(a, R.drawable.remove_dialog);
        click(a, R.drawable.share_dialog);
        assertEquals(sharedUri(0), sharedIntent(a).getParcelableExtra(Intent.EXTRA_STREAM));
        // After the clear and remove, no favourites remain.
        assertEquals(0, StaticVariablesLists.favorList.size());
    }

    @Test
    public void recentsNewestFirstKeptAcrossRestart() throws Exception {
        threeSongs();
        ActivityController<Page2Activity> c = open();
        Activity a = c.get();
        click(a, R.drawable.music_play_circular);
        waitForPref("RECENT", s -> s != null && s.contains("Alpha"));
        click(a, R.drawable.music_next_circular);
        waitForPref("RECENT", s -> s.contains("Bravo"));
        // The test waits until index 1 in the loaded list is saved before leaving, so the restart
        // can restore Bravo.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getInt("LOADED LIST INDEX", -1) == 1);
        // leaving the music screen keeps the music on
        back(a);
        // Back finishes the activity while Bravo keeps playing.
        assertTrue(a.isFinishing());
        assertPlaying("Bravo");
        a = restart(c).get();
        // After the restart the title is Bravo, restored from the saved state.
        assertEquals("Bravo", title());
        click(a, R.drawable.recent_button);
        ListView l = list(a);
        // Recents are newest first: Bravo, then Alpha.
        assertEquals(Arrays.asList("Bravo", "Alpha"), titles(StaticVariablesLists.recentList));
        tapRow(l, 1);
        assertPlaying("Alpha");
        // Playing from recents does not load recentList as the queue.
        assertNotSame(StaticVariablesLists.recentList, StaticVariablesPlayerComps.loadedList);
        // The replayed Alpha moves to the front of recents, making row 1 Bravo.
        waitFor(() -> "Alpha".equals(StaticVariablesLists.recentList.get(0).getSongTitle()));
        longPressRow(l, 1);
        click(a, R.drawable.share_dialog);
        // Share sends the pressed song, Bravo, songList index 1.
        assertEquals(sharedUri(1), sharedIntent(a).getParcelableExtra(Intent.EXTRA_STREAM));
        click(a, R.drawable.clear_dialog);
        // Clear empties recents, yet the open dialog still shares Bravo, and RECENT is saved as an
        // empty JSON list.
        assertEquals(0, StaticVariablesLists.recentList.size());
        click(a, R.drawable.share_dialog);
        assertEquals(sharedUri(1), sharedIntent(a).getParcelableExtra(Intent.EXTRA_STREAM));
        waitForPref("RECENT", s -> s.equals("[]"));
    }
}
