/*
 * Shared setup and helpers for the music tests. setUp must run first in each test. It clears the
 * rows, the query counter and the gate, registers MediaProvider, makes every file report PLAY_MS
 * to the platform player and resets the statics. song adds a WAV file and its row. open then
 * creates Page2Activity and polls the query counter and the scan flags until the library scan,
 * which runs off the test thread, is done; only then does it resume and show the activity. The
 * assertions read the app's statics and the shadow of the MediaPlayer held inside the app's
 * player.
 */
package com.code.amiles.sally.window_services.music_tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FristScreenCompsVariables;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.DemoWaterMark;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils.StaticEnhanceVariables;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.StaticVariablesFullMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.VisualChanger;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The host's part for the music tests: songs written as WAV files with their rows in a small
 * MediaStore provider, the platform player's media info, the music statics reset, and the music
 * UI opened the way the launcher opens it (Page2Activity with "index" 1).
 */
public final class MusicTestHost {

    /**
     * W and H become MainPage's screen size in resetStatics; PLAY_MS is the duration in ms that
     * every file reports to the platform player.
     */
    public static final int W = 1080, H = 1920;
    public static final int PLAY_MS = 2000;
    /**
     * One map per song, from column name to value, kept in insertion order and read by the
     * provider on the scan's threads.
     */
    static final List<Map<String, Object>> rows = new ArrayList<>();
    /**
     * Counts provider queries; open compares it before and after to know the scan has run.
     */
    static final AtomicInteger queries = new AtomicInteger();
    /**
     * When set, each query waits on it for up to 10 s before answering, which holds the scan back;
     * it is volatile because queries run on other threads.
     */
    static volatile CountDownLatch gate;
    static Context app;

    /** MediaStore's audio tables, built from the rows the test adds. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Read once into a local, so a gate cleared in the meantime cannot turn null between
            // the check and the wait.
            CountDownLatch g = gate;
            try {
                if (g != null) g.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the query still answers.
                Thread.currentThread().interrupt();
            }
            List<Map<String, Object>> table = new ArrayList<>();
            String path = uri.getPath();
            // Paths ending in /media are the song table; any other path is grouped by album_id if
            // it ends in /albums, otherwise by artist_id.
            if (path.endsWith("/media")) {
                table.addAll(rows);
            } else {
                String key = path.endsWith("/albums") ? "album_id" : "artist_id";
                HashSet<Object> seen = new HashSet<>();
                for (Map<String, Object> r : rows) {
                    // The first row for each id wins; threeSongs gives two album rows, ids 1 and
                    // 2, and two artist rows.
                    if (!seen.add(r.get(key))) continue;
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("_id", r.get(key));
                    t.put("album", r.get("album"));
                    t.put("artist", r.get("artist"));
                    t.put("album_art", null);
                    // The counts are fixed at 1, however many rows share the id.
                    t.put("numsongs", "1");
                    t.put("number_of_tracks", "1");
                    t.put("number_of_albums", "1");
                    table.add(t);
                }
            }
            // With no projection the song columns are used; a column a row lacks comes out as
            // null.
            String[] cols = projection != null ? projection : new String[]{"_id", "title", "artist", "artist_id",
                    "album", "album_id", "duration", "_data"};
            MatrixCursor c = new MatrixCursor(cols);
            for (Map<String, Object> r : table) {
                Object[] values = new Object[cols.length];
                for (int i = 0; i < cols.length; i++) values[i] = r.get(cols[i]);
                c.addRow(values);
            }
            // Counted only once the cursor is built, so open never sees a query as done before its
            // rows exist.
            queries.incrementAndGet();
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A device equaliser (Robolectric's has no level range nor band levels until set). Every music
     * test class names it, so they share one sandbox.
     */
    @Implements(Equalizer.class)
    public static class DeviceEqualizer extends ShadowEqualizer {
        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // The parameter id is the key's first int, read in the device's byte order.
            int param = key.order(ByteOrder.nativeOrder()).getInt(0);
            ByteBuffer value = ByteBuffer.allocate(4).order(ByteOrder.nativeOrder());
            // The level range is -1500 to 1500 millibels, a band level reads as 0 from two zero
            // bytes, and any other parameter goes to Robolectric's default.
            if (param == Equalizer.PARAM_LEVEL_RANGE) value.putShort((short) -1500).putShort((short) 1500);
            else if (param == Equalizer.PARAM_BAND_LEVEL) value = ByteBuffer.allocate(2);
            else return super.getDefaultParameter(key);
            // Wrapping the array gives a buffer read from position 0, while the filled buffer's
            // own position sits at its end.
            return Optional.of(ByteBuffer.wrap(value.array()));
        }
    }

    /** Grants, media store, player host part, and the music statics back at their start values. */
    public static Context setUp() throws IOException {
        app = TestHost.grantAll();
        rows.clear();
        queries.set(0);
        gate = null;
        // Queries for MediaStore's authority reach MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Every data source gets PLAY_MS as its duration and no preparation delay, so songs
        // prepare at once and end after PLAY_MS of looper time.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(PLAY_MS, 0));
        // The SDK's init fields are cleared so each test initialises it afresh.
        ReflectionHelpers.setStaticField(FacebookSdk.class, "sdkInitialized", false);
        ReflectionHelpers.setStaticField(FacebookSdk.class, "applicationId", null);
        // offline: the SDK's background requests never run and its logged events are never sent
        FacebookSdk.setExecutor(task -> { });
        AppEventsLogger.setFlushBehavior(AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
        resetStatics();
        return app;
    }

    /** The music statics as a new process has them. */
    public static void resetStatics() {
        StaticUIWatcherVariables.isOpenPhotoTree = false;
        StaticUIWatcherVariables.isOpenVideoTree = false;
        MainPage.width = W;
        MainPage.height = H;
        StaticVariablesLists.albumList = new ArrayList<>();
        StaticVariablesLists.artistList = new ArrayList<>();
        StaticVariablesLists.songList = new ArrayList<>();
        StaticVariablesLists.favorList = new ArrayList<>();
        StaticVariablesLists.recentList = new ArrayList<>();
        StaticVariablesPlayerComps.factory = null;
        StaticVariablesPlayerComps.player = null;
        StaticVariablesPlayerComps.loadedList = null;
        // A null list with index -1 means no queue is loaded.
        StaticVariablesPlayerComps.loadedListIndex = -1;
        StaticVariablesPlayerComps.repeatModeOFF = true;
        StaticVariablesPlayerComps.repeatModeONE = false;
        StaticVariablesPlayerComps.repeatModeALL = false;
        StaticVariablesPlayerComps.vizDataGrabber = null;
        StaticVariablesPlayerComps.fullScreenVizDataGrabber = null;
        MediaPlayerControlInitializers.isPlaying = false;
        MediaPlayerControlInitializers.isPaused = false;
        MediaPlayerControlInitializers.isStopped = true;
        MediaPlayerControlInitializers.playerController = null;
        StaticVariablesMediaPlayerStarter.isSearchingMediaFiles = false;
        StaticVariablesMediaPlayerStarter.isSearchingNewMediaFiles = false;
        StaticVariablesMediaPlayerStarter.isGrabbingMediaLists = false;
        StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen = false;
        StaticVariablesMediaPlayerStarter.isDisplayingNoMusicScreen = false;
        StaticVariablesMediaPlayerStarter.isDataEmpty = false;
        StaticVariablesMediaPlayerStarter.searchInfo = null;
        StaticVariablesMusicPlayer.isOpenMusicScreen1 = false;
        StaticVariablesMusicPlayer.songsOpenedFromFullscreen = false;
        StaticVariablesMusicPlayer.isOpenFullScreen = false;
        StaticVariablesMusicPlayer.isOpenSongScreen = false;
        StaticVariablesMusicPlayer.isOpenRecentScreen = false;
        StaticVariablesMusicPlayer.isOpenFavorScreen = false;
        StaticVariablesMusicPlayer.isOpenAlbumScreen = false;
        StaticVariablesMusicPlayer.isOpenArtistScreen = false;
        StaticVariablesMusicPlayer.isOpenEnhanceScreen = false;
        StaticVariablesMusicPlayer.isOpenListsScreen = false;
        StaticEnhanceVariables.enhanceToogles = new ArrayList<>();
        StaticEnhanceVariables.tooglesData = new ArrayList<>();
        StaticEnhanceVariables.eqData = new ArrayList<>();
        StaticEnhanceVariables.hqEqData = new ArrayList<>();
        StaticEnhanceVariables.isViewingHqEq = false;
        StaticVariablesFullMusicPlayer.counter = 23;
        VisualChanger.unlockedVisualIndexes = null;
        DemoWaterMark.demoWaterMark = null;
        FullScreenPlayer.data = null;
        FristScreenCompsVariables.smallVizIndex = 0;
    }

    /** A song file of the given size (none for 0) and its MediaStore row; 185 s long. */
    public static File song(String title, String album, long albumId, String artist, long artistId, int bytes)
            throws IOException {
        // Files go under the app's files dir in Music, named after the title, so two songs with
        // one title share a file.
        File dir = new File(app.getFilesDir(), "Music");
        dir.mkdirs();
        File f = new File(dir, title + ".wav");
        // A size of 0 writes nothing, so the row points at a missing file.
        if (bytes > 0) {
            // 8 kHz mono 8-bit PCM silence
            ByteBuffer wav = ByteBuffer.allocate(Math.max(bytes, 44)).order(ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(wav.capacity() - 8).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1)
                    .putShort((short) 8).put("data".getBytes()).putInt(wav.capacity() - 44);
            while (wav.hasRemaining()) wav.put((byte) 128);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(wav.array());
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        // _id counts from 1 in insertion order.
        r.put("_id", (long) rows.size() + 1);
        r.put("title", title);
        r.put("artist", artist);
        r.put("artist_id", artistId);
        r.put("album", album);
        r.put("album_id", albumId);
        // The row's duration is a string, and it differs from the PLAY_MS that the platform player
        // reports for the same file.
        r.put("duration", "185000");
        r.put("_data", f.getAbsolutePath());
        rows.add(r);
        return f;
    }

    /** Three songs: "Alpha" and "Bravo" on album 1 by artist 1, "Charlie" on album 2 by artist 2. */
    public static void threeSongs() throws IOException {
        song("Alpha", "First", 1, "Ann", 1, 20000);
        song("Bravo", "First", 1, "Ann", 1, 20000);
        song("Charlie", "Second", 2, "Bob", 2, 20000);
    }

    /** Opens the music UI as the launcher does, once the library's one scan has run. */
    public static ActivityController<Page2Activity> open() {
        return open(musicIntent());
    }

    /** Opens Page2Activity with the given intent, once the library's one scan has run. */
    public static ActivityController<Page2Activity> open(Intent intent) {
        // The snapshot is taken before create, since the scan's queries can start during it.
        int before = queries.get();
        int albums = distinct("album_id"), artists = distinct("artist_id");
        ActivityController<Page2Activity> c = Robolectric.buildActivity(Page2Activity.class, intent).create();
        // Waits for 3 queries plus one per album and per artist; threeSongs gives 3 + 2 + 2 = 7.
        // The three flags must also be clear, since the queries can finish before the lists are
        // built.
        waitFor(() -> queries.get() - before >= 3 + albums + artists
                && !StaticVariablesMediaPlayerStarter.isSearchingMediaFiles
                && !StaticVariablesMediaPlayerStarter.isGrabbingMediaLists
                && !StaticVariablesMediaPlayerStarter.isSearchingNewMediaFiles);
        // The activity starts, resumes and becomes visible only after the scan, and idle runs what
        // those steps posted.
        c.start().resume().visible();
        idle();
        return c;
    }

    /** Leaves the music UI, then opens it again in a new process (saved data kept). */
    public static ActivityController<Page2Activity> restart(ActivityController<Page2Activity> c) {
        // Preferences, files and rows are kept, so the reopened UI sees the same library and the
        // saved settings.
        c.pause().stop().destroy();
        resetStatics();
        return open();
    }

    public static void back(Activity a) {
        // Calls onKeyDown directly instead of dispatching the key, then runs what it posted.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    public static String toastText() {
        // Works only when the latest toast's view is a TextView; otherwise the cast throws.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** The ACTION_SEND inside the chooser the activity started last. */
    public static Intent sharedIntent(Activity a) {
        // Taking the chooser removes it from the queue of started activities, so each call sees
        // the next one.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static int distinct(String key) {
        HashSet<Object> s = new HashSet<>();
        // A null value counts as one distinct value.
        for (Map<String, Object> r : rows) s.add(r.get(key));
        return s.size();
    }

    public static void waitFor(BooleanSupplier done) {
        // Polls every 5 ms by wall clock for at most 10 s without running the main looper, so only
        // other threads can make the condition true.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for a saved key to hold the given text. */
    public static void waitForPref(String key, Predicate<String> ok) {
        // A missing key reads as null.
        waitFor(() -> ok.test(PreferenceManager.getDefaultSharedPreferences(app).getString(key, null)));
    }

    public static void idle() {
        // Runs the main-looper tasks due now without moving the clock; idleFor also advances the
        // clock so that delayed tasks fire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** First shown view under root that matches. */
    public static <T extends View> T find(View root, Class<T> type, Predicate<View> p) {
        // Depth-first, with the root before its children and the children in order; isShown needs
        // the view and all its ancestors visible.
        if (type.isInstance(root) && root.isShown() && p.test(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int k = 0; k < g.getChildCount(); k++) {
                T t = find(g.getChildAt(k), type, p);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The shown view with this drawable as background, clicked. */
    public static void click(Activity a, int drawable) {
        // Matches the resource a view's background was created from, so a button is found by the
        // icon it shows now; the first shown match wins.
        View v = find(a.getWindow().getDecorView(), View.class, x -> x.getBackground() != null
                && shadowOf(x.getBackground()).getCreatedFromResId() == drawable);
        if (v == null) fail("no button " + a.getResources().getResourceEntryName(drawable));
        v.performClick();
        idle();
    }

    public static ListView list(Activity a) {
        return find(a.getWindow().getDecorView(), ListView.class, x -> true);
    }

    public static void tapRow(ListView l, int pos) {
        // The row view is a fresh one from the adapter, and the position doubles as the id.
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        idle();
    }

    public static void longPressRow(ListView l, int pos) {
        // Calls the long-click listener directly, passing over the view's own long-press handling.
        l.getOnItemLongClickListener().onItemLongClick(l, l.getAdapter().getView(pos, null, l), pos, pos);
        idle();
    }

    public static ShadowMediaPlayer platform() {
        // The app's player keeps its MediaPlayer in a field named player, which is read by
        // reflection.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(StaticVariablesPlayerComps.player, "player"));
    }

    /** The queue's current song is the one the platform player has started. */
    public static void assertPlaying(String title) {
        assertEquals(title, title());
        assertTrue(MediaPlayerControlInitializers.isPlaying);
        assertEquals(ShadowMediaPlayer.State.STARTED, platform().getState());
        // The platform player's data source must be the file of the queue's current song.
        assertEquals(DataSource.toDataSource(StaticVariablesPlayerComps.loadedList
                .get(StaticVariablesPlayerComps.loadedListIndex).getPath()), platform().getDataSource());
    }

    public static List<String> titles(List<Song> songs) {
        List<String> t = new ArrayList<>();
        for (Song s : songs) t.add(s.getSongTitle());
        return t;
    }

    public static Intent musicIntent() {
        return new Intent(app, Page2Activity.class).putExtra("index", 1);
    }

    /**
     * Throws when no list is loaded, that is with a null list or index -1.
     */
    public static String title() {
        return StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle();
    }
}
