/*
 * Robolectric tests that drive the full-screen player through the fixtures in VideoPlayerTest.
 * setUp resets the shared static state, adds two one-minute videos to the Movies folder and goes
 * full screen on the first, keeping the VideoSurfaceView that every synthesized touch targets.
 * Results are read from the MediaPlayer the create listener last captured, from flags in
 * staticUIVariables and staticVariablesColorModes, from system settings and from visible
 * TextViews. Each action is followed by a pass before its effect is checked, and the After method
 * clears the tree-open flags, which are static and persist between tests.
 */
package com.code.amiles.sally.window_services.videos_tree;

import static com.code.amiles.sally.window_services.Screens.all;
import static com.code.amiles.sally.window_services.Screens.button;
import static com.code.amiles.sally.window_services.Screens.first;
import static com.code.amiles.sally.window_services.Screens.pass;
import static com.code.amiles.sally.window_services.Screens.touch;
import static com.code.amiles.sally.window_services.videos_tree.VideoPlayerTest.player;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.MediaRows;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.staticVariablesColorModes;
import com.code.amiles.sally.window_services.videos_tree.UI.staticUIVariables;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSeekView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;

/**
 * The full-screen player: its panel of controls, the swipes for seek, brightness and volume, the
 * two-finger stretch and colour-mode tap, and the volume keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoFullscreenTest {

    private Page2Activity activity;
    private VideoSurfaceView video;
    /**
     * Paths of the two rows, compared with the player's data source after a next.
     */
    private File one, two;

    @After
    public void closeTrees() {
        // The flags are static, so without this a later test class would start with the photo or
        // video tree marked open.
        StaticUIWatcherVariables.isOpenPhotoTree = StaticUIWatcherVariables.isOpenVideoTree = false;
    }

    @Before
    public void setUp() throws Exception {
        // reset must come first: it reinstalls the media rows, which would drop any videos added
        // before it.
        VideoPlayerTest.reset();
        one = MediaRows.video("Movies", "one.mp4", MediaRows.PLAY_MS);
        two = MediaRows.video("Movies", "two.mp4", MediaRows.PLAY_MS);
        // On return the first video of the first folder plays full screen, and player refers to
        // that MediaPlayer.
        activity = VideoPlayerTest.fullScreen();
        video = first(root(), VideoSurfaceView.class);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    /**
     * Only shown views with an exact text match count, so a hidden overlay fails the check; the
     * swipe and key tests use this to see an overlay disappear.
     */
    private boolean shows(String text) {
        return all(root(), TextView.class).stream().anyMatch(t -> t.isShown() && text.equals(t.getText().toString()));
    }

    private AudioManager audio() {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    private ContentResolver settings() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * The finger stays down so the overlay a swipe raises can be checked before lift ends the
     * gesture; the 100 ms pass comes before that check.
     */
    private void drag(float x0, float y0, float x1, float y1) throws InterruptedException {
        touch(video, MotionEvent.ACTION_DOWN, x0, y0);
        touch(video, MotionEvent.ACTION_MOVE, x1, y1);
        pass(100);
    }

    private void lift() {
        touch(video, MotionEvent.ACTION_UP, 0, 0);
    }

    /**
     * Builds one two-pointer event with the first finger fixed at (200,400) and the second at
     * (500+dx, 400+dy); for example dx 0 and dy 320 put it at (500,720). Pointer 0 keeps the
     * default id 0.
     */
    private void twoFingers(int action, float dx, float dy) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[0].x = 200;
        c[0].y = 400;
        c[1].x = 500 + dx;
        c[1].y = 400 + dy;
        long t = SystemClock.uptimeMillis();
        // The pointer index 1 is OR'd into the action so POINTER_DOWN and POINTER_UP name the
        // second finger; after the arrays come meta state 0, button state 0, precision 1 and 1,
        // then device, edge flags, source and flags all 0.
        MotionEvent e = MotionEvent.obtain(t, t, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
        video.dispatchTouchEvent(e);
        // The event is recycled right after dispatch and never touched again.
        e.recycle();
    }

    /**
     * A complete gesture: first finger down, second down, second moved by dx and dy, second up,
     * first up. stretch(0, 0) is a two-finger tap, which the swipe test uses to step the colour
     * mode.
     */
    private void stretch(float dx, float dy) {
        touch(video, MotionEvent.ACTION_DOWN, 200, 400);
        twoFingers(MotionEvent.ACTION_POINTER_DOWN, 0, 0);
        twoFingers(MotionEvent.ACTION_MOVE, dx, dy);
        twoFingers(MotionEvent.ACTION_POINTER_UP, dx, dy);
        touch(video, MotionEvent.ACTION_UP, 200, 400);
    }

    @Test
    public void panelPlaysPausesStopsStepsSeeksAndShowsInfo() throws Exception {
        assertTrue(player.isPlaying());
        // The panel shows the file name and the one-minute duration.
        assertTrue(shows("one.mp4") && shows("00:01:00"));
        // The pause and play controls are looked up by drawable, so finding the play button after
        // the click also proves the icon swapped.
        button(root(), R.drawable.video_full_pause_button).performClick();
        assertFalse(player.isPlaying());
        pass(200);
        button(root(), R.drawable.video_full_play_button).performClick();
        assertTrue(player.isPlaying());

        button(root(), R.drawable.video_full_next_button).performClick();
        pass(200);
        // The check goes by data source, since the create listener may have pointed player at a
        // new MediaPlayer.
        assertEquals(DataSource.toDataSource(two.getAbsolutePath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying() && shows("two.mp4"));
        button(root(), R.drawable.video_full_next_button).performClick();
        pass(200);
        // Next from the second and last file of the folder wraps the file index back to 0.
        assertEquals(0, staticUIVariables.fileIndex);

        // A press at y 320 on the seek view, released at y 640, must land within 300 ms of 15 s.
        touch(first(root(), VideoSeekView.class), MotionEvent.ACTION_DOWN, 50, 320);
        touch(first(root(), VideoSeekView.class), MotionEvent.ACTION_UP, 50, 640);
        pass(100);
        assertEquals(15000, player.getCurrentPosition(), 300);

        button(root(), R.drawable.video_full_stop_button).performClick();
        pass(200);
        // Stop halts playback, and the panel shows an elapsed 00:00:00 beside the unchanged
        // duration.
        assertTrue(staticUIVariables.isStopped && !player.isPlaying());
        assertTrue(shows("00:00:00") && shows("00:01:00"));
        button(root(), R.drawable.video_full_play_button).performClick();
        pass(200);
        assertTrue(player.isPlaying());

        // The panel is the seek view's parent. A tap at the screen centre slides it to -240 and a
        // second tap slides it back, with 500 ms left for each move.
        View panel = (View) first(root(), VideoSeekView.class).getParent();
        touch(video, MotionEvent.ACTION_DOWN, 360, 640);
        touch(video, MotionEvent.ACTION_UP, 360, 640);
        pass(500);
        assertEquals(-240, panel.getTranslationX(), 1);
        touch(video, MotionEvent.ACTION_DOWN, 360, 640);
        touch(video, MotionEvent.ACTION_UP, 360, 640);
        pass(500);
        assertEquals(0, panel.getTranslationX(), 1);

        button(root(), R.drawable.video_full_info_button).performClick();
        pass(500);
        // The info text opens with title, folder, the 320x240 resolution and duration, and opening
        // it moves the picture to about 0.35 in the surface's own translation.
        assertTrue(all(root(), TextView.class).stream().anyMatch(t -> t.getText().toString()
                .startsWith("TITLE :     one.mp4\n\nDIRECTORY :     Movies\n\nRESOLUTION :     320x240\n\nDURATION :     00:01:00")));
        assertEquals(0.35f, video.getTransInX(), 0.03f);

        button(root(), R.drawable.video_full_pause_button).performClick();
        int at = player.getCurrentPosition();
        // Pausing the activity leaves the player unprepared; after resume the position is exactly
        // the saved one and the paused flag still holds.
        VideoPlayerTest.screen.pause();
        assertFalse(shadowOf(player).isPrepared());
        VideoPlayerTest.screen.resume();
        pass(300);
        assertEquals(at, player.getCurrentPosition());
        assertTrue(staticUIVariables.isPaused && !player.isPlaying());

        // Exit returns to the small player on screen 2 rather than leaving the tree.
        button(root(), R.drawable.video_full_exit_button).performClick();
        pass(300);
        assertTrue(staticUIVariables.isOpenScreen2 && !staticUIVariables.isOpenScreen3);
    }

    @Test
    public void nextPastAnUnreadableFileGoesOnToTheNext() throws Exception {
        // Setting two.mp4 as data source now throws IOException, and EMULATE has the shadow player
        // mimic a device's handling of calls made in a wrong state.
        ShadowMediaPlayer.addException(DataSource.toDataSource(two.getAbsolutePath()), new IOException("unreadable"));
        shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        button(root(), R.drawable.video_full_next_button).performClick();
        pass(200);
        button(root(), R.drawable.video_full_next_button).performClick();
        pass(200);
        // With only two files in the folder, after the two presses the player is back on one.mp4
        // and playing.
        assertTrue(player.isPlaying() && shows("one.mp4"));
    }

    @Test
    public void swipesSeekLightAndLoudenAndTwoFingersStretchAndRecolour() throws Exception {
        // Dragging 100 px down in the middle column moves playback about 10 s forward, within 500
        // ms.
        int at = player.getCurrentPosition();
        drag(360, 300, 360, 400);
        assertEquals(at + 10000, player.getCurrentPosition(), 500);
        lift();

        // A 300 px swipe right at y 300 raises brightness from the 102 that reset sets to 202, and
        // the mode switches to manual; 202/255 is 0.792, shown as 79%.
        drag(100, 300, 400, 300);
        assertEquals(202, Settings.System.getInt(settings(), Settings.System.SCREEN_BRIGHTNESS));
        assertTrue(shows(" LIGHT 79% "));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(settings(), Settings.System.SCREEN_BRIGHTNESS_MODE));
        lift();
        // Lifting the finger hides the brightness overlay.
        assertFalse(shows(" LIGHT 79% "));

        // A 250 px swipe right at y 900 adds 0.5 to the player volume, which starts at 7/15
        // (0.467); the resulting 0.967 is shown as 96%.
        drag(150, 900, 400, 900);
        assertEquals(7 / 15f + 0.5f, shadowOf(player).getLeftVolume(), 0.01f);
        assertTrue(shows(" VOLUME 96% "));
        lift();

        // Moving the second finger 320 px down sets the X scale to 1.25 (125%); moving it 360 px
        // left then sets the Y scale to 0.5 and leaves X alone.
        stretch(0, 320);
        assertEquals(1.25f, video.getScaleIncX(), 0.01f);
        assertTrue(shows("X SCALE : 125%"));
        stretch(-360, 0);
        assertEquals(0.5f, video.getScaleIncY(), 0.01f);
        assertEquals(1.25f, video.getScaleIncX(), 0.01f);

        // A two-finger tap steps the colour mode from 0 to 1, VIVID, whose effect has green 1.35.
        stretch(0, 0);
        assertEquals(1, staticVariablesColorModes.colorModeIndex);
        assertTrue(shows("COLOR MODE : VIVID"));
        videoEffects vivid = ReflectionHelpers.getField(video, "effect");
        assertEquals(1.35f, vivid.getGreenValue(), 0f);
        // Seven more taps, eight in all from mode 0, bring back NORMAL, and the effect field no
        // longer holds a videoEffects.
        for (int i = 0; i < 7; i++) stretch(0, 0);
        assertTrue(shows("COLOR MODE : NORMAL"));
        assertFalse(ReflectionHelpers.getField(video, "effect") instanceof videoEffects);

        // Pausing the activity puts brightness back into automatic mode.
        VideoPlayerTest.screen.pause();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(settings(), Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void volumeKeysStepTheVideoVolumeOnlyOnFullScreen() throws Exception {
        pass(100);
        float was = shadowOf(player).getLeftVolume();
        // The player's volume starts at 7/15 while the music stream reads 15, so the level that
        // reset set now lives in the player.
        assertEquals(7 / 15f, was, 0.001f);
        assertEquals(15, audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP);
        // A volume-up press is consumed and adds 0.04: 7/15 + 0.04 is 0.507, shown as 50%.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, up);
        pass(100);
        assertEquals(was + 0.04f, shadowOf(player).getLeftVolume(), 0.001f);
        assertTrue(shows(" VOLUME " + (int) ((was + 0.04f) * 100) + "% "));

        // Two key-downs with the same event and 200 ms of holding lower the volume by about 0.2 in
        // all, so a held key keeps stepping; after the key-up the level stays put.
        KeyEvent hold = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, hold);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, hold);
        pass(200);
        activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        float held = shadowOf(player).getLeftVolume();
        assertEquals(was + 0.04f - 0.2f, held, 0.03f);
        pass(100);
        assertEquals(held, shadowOf(player).getLeftVolume(), 0f);
        // 2.5 s after release the volume overlay is gone.
        pass(2500);
        assertFalse(shows(" VOLUME " + (int) (held * 100) + "% "));

        // Back leaves full screen and writes the player level onto the 15-step stream, truncated:
        // 0.307 × 15 = 4.6 gives 4. Once off full screen, the volume key is no longer consumed.
        VideoPlayerTest.back(activity);
        assertEquals((int) (held * 15), audio().getStreamVolume(AudioManager.STREAM_MUSIC));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
    }
}
