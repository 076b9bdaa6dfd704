/*
 * Shared fixtures for the video tests, plus tests of the video tree as a whole. reset puts the
 * tree's static state, the screen size, the music volume and the brightness settings into a known
 * start and empties the media rows. openVideos builds Page2Activity and keeps its controller in
 * screen for lifecycle calls, and fullScreen chains opening, entering the first folder, preparing
 * the small player and pressing the full-screen button. VideoFullscreenTest and VideoOptionsTest
 * call these statics, so changing a step or a wait here shifts their results too.
 */
package com.code.amiles.sally.window_services.videos_tree;

import static com.code.amiles.sally.window_services.Screens.all;
import static com.code.amiles.sally.window_services.Screens.button;
import static com.code.amiles.sally.window_services.Screens.first;
import static com.code.amiles.sally.window_services.Screens.pass;
import static com.code.amiles.sally.window_services.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.MediaRows;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.staticVariablesColorModes;
import com.code.amiles.sally.window_services.videos_tree.UI.staticUIVariables;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;

import it.moondroid.coverflow.components.ui.containers.HorizontalList;
import rm.com.audiowave.AudioWaveView;

/**
 * The video tree as the user meets it: the folder wheel (or the empty screen), the small player
 * with its thumbnail strip, and the way into and back out of full screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoPlayerTest {

    /** The last MediaPlayer the app made: the full-screen player. */
    static MediaPlayer player;
    /**
     * Controller from the most recent openVideos call, used by the tests to pause, resume and
     * destroy the activity.
     */
    static ActivityController<Page2Activity> screen;
    private Page2Activity activity;
    /**
     * Two rows in Movies and one in Clips, added by setUp.
     */
    private File one, two, three;

    /**
     * Must run before any rows are added: MediaRows.install empties the store, which the
     * empty-screen test relies on.
     */
    static void reset() throws Exception {
        TestHost.grantAll();
        MediaRows.install();
        // Each new MediaPlayer overwrites player, so it names the latest one. prepared creates one
        // too, which is why backLeaves keeps the full-screen player in a local.
        ShadowMediaPlayer.setCreateListener((p, s) -> player = p);
        // The stretch and scale figures in the other tests are measured against this 720 by 1280
        // size.
        MainPage.width = 720;
        MainPage.height = 1280;
        StaticUIWatcherVariables.isOpenMainTree = StaticUIWatcherVariables.isOpenPhotoTree = false;
        StaticUIWatcherVariables.isOpenVideoTree = StaticUIWatcherVariables.isOpenMusicTree = false;
        staticVariablesVideo.allVideos = new ArrayList<>();
        staticVariablesVideo.volUpPressedFromVideo = staticVariablesVideo.isVolClickUpFromVideo = false;
        staticVariablesVideo.volDownPressedFromVideo = staticVariablesVideo.isVolClickDownFromVideo = false;
        staticUIVariables.folderInd = staticUIVariables.fileIndex = 0;
        staticUIVariables.isPlaying = staticUIVariables.isPaused = staticUIVariables.isStopped = false;
        staticUIVariables.isOpenScreen1 = staticUIVariables.isOpenScreen2 = staticUIVariables.isOpenScreen3 = false;
        // Colour mode 0 is the standard look, with no effect on the surface.
        staticVariablesColorModes.colorModeIndex = 0;
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // Brightness 102 in automatic mode; a brightness swipe switches to manual, and pausing the
        // activity returns to automatic.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    static Page2Activity openVideos() throws InterruptedException {
        return openVideos(new Intent(RuntimeEnvironment.getApplication(), Page2Activity.class).putExtra("index", 0));
    }

    static Page2Activity openVideos(Intent i) throws InterruptedException {
        // Each call builds a fresh Page2Activity through create, start and resume and replaces
        // screen; the 800 ms pass comes before any view is looked up.
        screen = Robolectric.buildActivity(Page2Activity.class, i).setup();
        pass(800);
        return screen.get();
    }

    /** The small player as the device's decoder finishes preparing its file. */
    static MediaPlayer prepared(VideoView v) throws Exception {
        // A separate shadowed player on the same path supplies the duration and the prepared
        // callback that the view's registered listener receives; creating it also moves player to
        // this instance.
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource(shadowOf(v).getVideoPath());
        mp.prepare();
        // The duration is copied to the view before the callback, so the info line can show it,
        // e.g. 01:02:05 for two.mp4.
        shadowOf(v).setDuration(mp.getDuration());
        shadowOf(v).getOnPreparedListener().onPrepared(mp);
        return mp;
    }

    /** Videos opened on the first folder, its first video played full screen. */
    static Page2Activity fullScreen() throws Exception {
        // Enter opens the first folder, prepared starts its first video, and the full-screen
        // button builds the player that player then names.
        Page2Activity a = openVideos();
        key(a, R.id.key_enter);
        prepared(first(a.getWindow().getDecorView(), VideoView.class));
        button(a.getWindow().getDecorView(), R.drawable.music_fullscreen_circular).performClick();
        pass(500);
        return a;
    }

    /**
     * Clicks a key view by id, then waits 800 ms before the caller checks its effect.
     */
    static void key(Page2Activity a, int id) throws InterruptedException {
        a.findViewById(id).performClick();
        pass(800);
    }

    /**
     * Sends only the key-down of BACK, straight to the activity's onKeyDown.
     */
    static void back(Page2Activity a) throws InterruptedException {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass(800);
    }

    @After
    public void closeTrees() {
        // Static flags outlive the test, so they are cleared for whichever class runs next.
        StaticUIWatcherVariables.isOpenPhotoTree = StaticUIWatcherVariables.isOpenVideoTree = false;
    }

    @Before
    public void setUp() throws Exception {
        reset();
        // 60000 ms shows as 00:01:00; 3725000 ms is 3725 s, that is 1 h 2 min 5 s, shown as
        // 01:02:05.
        one = MediaRows.video("Movies", "one.mp4", 60000);
        two = MediaRows.video("Movies", "two.mp4", 3725000);
        three = MediaRows.video("Clips", "three.mp4", 30000);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private boolean shows(String text) {
        return all(root(), TextView.class).stream().anyMatch(t -> t.isShown() && text.equals(t.getText().toString()));
    }

    /**
     * The wheel marks its current folder with the pressed state; this returns that row's title
     * from the visible children, or null when none is pressed.
     */
    private String pressedFolder() {
        ListView list = first(root(), ListView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).isPressed()) return ((TextView) list.getChildAt(i).findViewById(R.id.folder_title)).getText().toString();
        }
        return null;
    }

    @Test
    public void folderWheelOpensTheFolderItShows() throws Exception {
        activity = openVideos();
        // Two folders, with Movies first and holding two videos.
        assertEquals(2, staticVariablesVideo.allVideos.size());
        assertEquals(2, staticVariablesVideo.allVideos.get(0).getFolderVideos().size());
        assertTrue(shows("VIDEOS ") && shows("2 Folders") && shows("2 videos") && shows("(2) "));
        assertEquals("Movies", pressedFolder());

        key(activity, R.id.key_down);
        assertEquals("Clips", pressedFolder());
        // With two folders the wheel wraps: two steps up from Clips come back to Clips.
        key(activity, R.id.key_up);
        key(activity, R.id.key_up);
        assertEquals("Clips", pressedFolder());
        // Enter opens Clips, folder index 1, in the small player on three.mp4.
        key(activity, R.id.key_enter);
        assertTrue(staticUIVariables.isOpenScreen2 && !staticUIVariables.isOpenScreen1);
        assertEquals(1, staticUIVariables.mainFolderIndex);
        assertEquals(three.getAbsolutePath(), shadowOf(first(root(), VideoView.class)).getVideoPath());

        back(activity);
        assertEquals("Clips", pressedFolder());
        ListView list = first(root(), ListView.class);
        // Clicks the fourth visible row; the expected folder index is that row's position modulo
        // 2, the number of folders.
        int row = list.getFirstVisiblePosition() + 3;
        list.performItemClick(list.getChildAt(3), row, 0);
        pass(300);
        assertEquals(row % 2, staticUIVariables.mainFolderIndex);
        back(activity);
        // The folder chosen there is still pressed when the page opens again after being left.
        String chosen = pressedFolder();
        back(activity);
        activity = openVideos();
        assertEquals(chosen, pressedFolder());
    }

    @Test
    public void videosWithoutABucketShareOneFolder() throws Exception {
        // Rows with a null bucket are grouped into a single third folder, at index 2 after Movies
        // and Clips.
        MediaRows.video(null, "a.mp4", 1000);
        MediaRows.video(null, "b.mp4", 1000);
        activity = openVideos();
        assertEquals(2, staticVariablesVideo.allVideos.get(2).getFolderVideos().size());
    }

    @Test
    public void noVideosShowsTheEmptyScreen() throws Exception {
        // With videos present, back from the folder list finishes the activity.
        activity = openVideos();
        back(activity);
        assertTrue(activity.isFinishing());
        // With the rows emptied, the page shows the no_videos image and no list; enter only marks
        // screen 1 open, and back still finishes.
        MediaRows.install();
        activity = openVideos();
        assertNull(first(root(), ListView.class));
        assertTrue(all(root(), ImageView.class).stream().anyMatch(v -> v.getDrawable() != null
                && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.no_videos));
        key(activity, R.id.key_enter);
        assertTrue(staticUIVariables.isOpenScreen1);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void smallPlayerPlaysSeeksPicksSharesAndGoesFullScreen() throws Exception {
        activity = openVideos();
        key(activity, R.id.key_enter);
        // Entering the first folder loads one.mp4, and the info line counts it 1 of 2 in Movies.
        VideoView video = first(root(), VideoView.class);
        assertEquals(one.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertTrue(prepared(video).isPlaying());
        pass(300);
        assertTrue(shows("one.mp4"));
        assertTrue(shows("Dir : Movies(1/2)\nResolution: 320x240\nSize: 0 MB\nDuration : 00:01:00"));

        AudioWaveView wave = first(root(), AudioWaveView.class);
        // A tap at x 540 on the wave seeks to 45000 ms, three quarters of the 60000 ms file, as
        // 540 is of 720.
        touch(wave, MotionEvent.ACTION_DOWN, 540, 10);
        touch(wave, MotionEvent.ACTION_UP, 540, 10);
        assertEquals(45000, video.getCurrentPosition());

        // The overlay is found by its drawable; clicking it pauses the video and swaps the
        // drawable, and enter resumes playback.
        ImageView overlay = all(root(), ImageView.class).stream().filter(v -> v.getDrawable() != null
                && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.small_video_overlay).findFirst().get();
        overlay.performClick();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        assertEquals(R.drawable.small_video_overlay_paused, shadowOf(overlay.getDrawable()).getCreatedFromResId());
        key(activity, R.id.key_enter);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // Activity pause and resume also pause and restart the small player.
        screen.pause();
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        screen.resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        HorizontalList strip = first(root(), HorizontalList.class);
        for (SimpleDraweeView thumb : all(strip, SimpleDraweeView.class)) {
            assertTrue(thumb.getHierarchy().hasImage());
        }
        // The second row of the strip's first child picks two.mp4, counted 2 of 2.
        View row = ((ViewGroup) strip.getChildAt(0)).getChildAt(1);
        row.performClick();
        assertEquals(two.getAbsolutePath(), shadowOf(video).getVideoPath());
        prepared(video);
        pass(300);
        assertTrue(shows("Dir : Movies(2/2)\nResolution: 320x240\nSize: 0 MB\nDuration : 01:02:05"));
        // Completion moves on to the next file, wrapping from two.mp4 to one.mp4; key_left then
        // steps back to two.mp4.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(one.getAbsolutePath(), shadowOf(video).getVideoPath());
        key(activity, R.id.key_left);
        assertEquals(two.getAbsolutePath(), shadowOf(video).getVideoPath());
        // An error also skips to the next file and raises the toast checked below.
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals(one.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertEquals("Failed to load Media playing Next", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The newly loaded file needs its prepared callback before the share and full-screen
        // steps.
        prepared(video);

        button(root(), R.drawable.video_share_button).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.code.amiles.sally.free.provider", one), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Full screen opens screen 3 with a surface view, and a new MediaPlayer plays one.mp4.
        button(root(), R.drawable.music_fullscreen_circular).performClick();
        pass(500);
        assertTrue(staticUIVariables.isOpenScreen3);
        assertNotNull(first(root(), VideoSurfaceView.class));
        assertEquals(DataSource.toDataSource(one.getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }

    @Test
    public void videoAgainAfterTheHomeKeyOpensAOneVideoFolder() throws Exception {
        // The Page2Activity intent that the home screen's video icon starts is passed to
        // openVideos.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        button(home.getWindow().getDecorView(), R.drawable.main_icon_video).performClick();
        activity = openVideos(shadowOf(home).getNextStartedActivity());
        key(activity, R.id.key_enter);
        // key_right after entering moves the small player on to two.mp4.
        key(activity, R.id.key_right);
        assertEquals(two.getAbsolutePath(), shadowOf(first(root(), VideoView.class)).getVideoPath());
        // the Home key finishes the Page2Activity above the singleTask home screen
        screen.pause().stop().destroy();
        button(home.getWindow().getDecorView(), R.drawable.main_icon_video).performClick();
        activity = openVideos(shadowOf(home).getNextStartedActivity());
        // On the second visit, one step down and enter open Clips on three.mp4, its only video.
        key(activity, R.id.key_down);
        key(activity, R.id.key_enter);
        VideoView video = first(root(), VideoView.class);
        assertEquals(three.getAbsolutePath(), shadowOf(video).getVideoPath());
        assertTrue(prepared(video).isPlaying());
        // The first back goes from the player to the folder list, and the second leaves the
        // activity.
        back(activity);
        assertTrue(staticUIVariables.isOpenScreen1 && !staticUIVariables.isOpenScreen2);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesFullScreenThenListThenVideos() throws Exception {
        activity = openVideos();
        key(activity, R.id.key_enter);
        prepared(first(root(), VideoView.class));
        button(root(), R.drawable.music_fullscreen_circular).performClick();
        pass(500);
        // Kept here because prepared below creates another MediaPlayer and overwrites player.
        MediaPlayer full = player;
        back(activity);
        assertTrue(staticUIVariables.isOpenScreen2 && !staticUIVariables.isOpenScreen3);
        // Back from full screen returns to the small player and stops the full-screen player.
        assertFalse(shadowOf(full).isReallyPlaying());
        prepared(first(root(), VideoView.class));
        button(root(), R.drawable.music_fullscreen_circular).performClick();
        pass(500);
        assertTrue(staticUIVariables.isOpenScreen3);
        // From full screen two backs reach the folder list, and a third finishes the activity and
        // clears the video-tree flag.
        back(activity);
        back(activity);
        assertTrue(staticUIVariables.isOpenScreen1);
        back(activity);
        assertTrue(activity.isFinishing());
        assertFalse(StaticUIWatcherVariables.isOpenVideoTree);
    }
}
