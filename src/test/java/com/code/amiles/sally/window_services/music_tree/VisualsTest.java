/*
 * Drives the music player's full-screen visualiser and its small bar visualiser under Robolectric,
 * then checks what the user sees. fullScreen opens the player through MusicTestHost and presses
 * play and then full screen. player, watermark and touch then find the surface's container, read
 * the lock overlay's visibility and press on the screen for a chosen time. The tests feed a
 * synthetic waveform through the shadow Visualizer into the static CalculateData buffers. They
 * step through visuals, checking the overlay against the static
 * VisualChanger.unlockedVisualIndexes, and cover the persisted unlocked list and the share and
 * store flows. MusicTestHost.setUp and threeSongs run before every test, so static player state
 * starts the same each time.
 */
package com.code.amiles.sally.window_services.music_tree;

import static com.code.amiles.sally.window_services.music_tree.MusicTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.BarVizual;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.VisualSelectorAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.CalculateData;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.FullPlayerSurfaceView;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.StaticVariablesFullMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.VisualChanger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTestHost.DeviceEqualizer.class)
public class VisualsTest {

    @Before
    public void setUp() throws Exception {
        MusicTestHost.setUp();
        threeSongs();
    }

    static Activity fullScreen() {
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        click(a, R.drawable.music_fullscreen_circular);
        return a;
    }

    static View player(Activity a) {
        // Returns the parent of the first FullPlayerSurfaceView, because touches and child
        // searches in the tests go to that container rather than to the surface itself.
        return (View) find(a.getWindow().getDecorView(), FullPlayerSurfaceView.class, v -> true).getParent();
    }

    /**
     * The parent of the share page view acts as the lock overlay: VISIBLE means the current visual
     * is shown as locked and GONE means it is unlocked.
     */
    static int watermark(Activity a) {
        return ((View) a.findViewById(R.id.facebook_share_page).getParent()).getVisibility();
    }

    /**
     * Both events carry the same down time t, and the up event's time comes after idleFor(holdMs).
     * A holdMs of 1000 therefore reads as a long press and 0 as a tap, both at (50, 50) inside the
     * view.
     */
    static void touch(View v, long holdMs) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        idleFor(holdMs);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 50, 50, 0));
        // Lets handlers posted by the release run before the caller asserts.
        idle();
    }

    /**
     * The overlay must be GONE exactly when the visual is in the unlocked list. For example, 23 is
     * in the default list and so gives GONE, while 22 is not and gives VISIBLE.
     */
    static void assertLockShownFor(Activity a, int visual) {
        assertEquals(visual, StaticVariablesFullMusicPlayer.counter);
        assertEquals(VisualChanger.unlockedVisualIndexes.contains(visual) ? View.GONE : View.VISIBLE, watermark(a));
    }

    @Test
    public void capturedSoundReachesTheFullScreenData() throws Exception {
        fullScreen();
        // Reads the private visualizer field so that its Robolectric shadow can be given a source
        // and made to capture.
        Visualizer v = ReflectionHelpers.getField(StaticVariablesPlayerComps.HQvisualizer, "visualizer");
        byte[] wave = new byte[1024];
        // This is a sine of 32 cycles over 1024 samples, centred on 128 with amplitude 100. Sample
        // 10 is 128 + 100·sin(2π·0.3125) ≈ 220.4, which casts to 220, stored as a signed byte of
        // -36.
        for (int i = 0; i < wave.length; i++) wave[i] = (byte) (128 + 100 * Math.sin(2 * Math.PI * 32 * i / 1024));
        shadowOf(v).setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] out) {
                // Copies only out.length bytes, so the capture size must not exceed the 1024
                // samples in wave.
                System.arraycopy(wave, 0, out, 0, out.length);
                return Visualizer.SUCCESS;
            }
        });
        // frames as the renderer draws them (the first one smooths on its own thread), until settled
        waitFor(() -> {
            shadowOf(v).triggerDataCapture();
            FullScreenPlayer.data.updateData();
            // Stops once bin 64 has risen above 1, so the first smoothed frame, which is built on
            // another thread, has had time to settle.
            return CalculateData.fftDataBuffer[64] > 1;
        });
        float[] fft = CalculateData.fftDataBuffer;
        int peak = 0;
        for (int i = 1; i < fft.length; i++) if (fft[i] > fft[peak]) peak = i;
        // The peak is expected at index 64, twice the 32 cycles, give or take 2 bins.
        assertEquals(64, peak, 2);
        // Bin 200 lies far from the tone and must stay under a tenth of the peak, which shows the
        // energy is concentrated in one place.
        assertTrue(fft[200] < fft[peak] / 10);
        // Wave buffer entry 5 comes from sample 10, unsigned, minus 128 and divided by 128. With
        // sample 10 at 220, that gives 92 / 128 = 0.71875.
        assertEquals(((wave[10] & 0xFF) - 128) / 128f, CalculateData.waveDataBuffer[5], 1e-6);
    }

    @Test
    public void choosingVisualsShowsTheLockOnLockedOnes() throws Exception {
        Activity a = fullScreen();
        assertLockShownFor(a, 23);
        assertEquals(View.GONE, watermark(a));
        // The default unlocked list is saved as soon as full screen opens.
        assertEquals("[23,1,2,3,4,5]",
                PreferenceManager.getDefaultSharedPreferences(a).getString("UNLOCKEDVISUALINDEXES", null));
        View screen = player(a);
        // The long press brings up the prev and next controls that the following click needs.
        touch(screen, 1000);
        click(a, R.drawable.music_full_viz_prev);
        assertLockShownFor(a, 22);
        assertEquals(View.VISIBLE, watermark(a));
        // A locked visual shows the lock_info text that mentions the pro version.
        assertTrue(((TextView) a.findViewById(R.id.lock_info)).getText().toString().contains("pro version"));
        click(a, R.drawable.music_full_viz_next);
        assertLockShownFor(a, 23);
        // random reaches the last visual too
        for (int i = 0; i < 1000 && StaticVariablesFullMusicPlayer.counter != 45; i++) click(a, R.drawable.music_full_viz_rand);
        assertLockShownFor(a, 45);
        touch(screen, 1000);
        // After another long press, no view in the player has the next button's background.
        assertNull(find(screen, View.class, v -> v.getBackground() != null
                && shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.music_full_viz_next));
        // A tap, with no hold, opens the list backed by VisualSelectorAdapter.
        touch(screen, 0);
        ListView visuals = find(screen, ListView.class, v -> ((ListView) v).getAdapter() instanceof VisualSelectorAdapter);
        // The list has 46 rows, one for each visual index from 0 to 45.
        assertEquals(46, visuals.getCount());
        // Row positions map straight to visual indexes: row 4 selects visual 4 and row 45 selects
        // visual 45.
        tapRow(visuals, 4);
        assertLockShownFor(a, 4);
        assertEquals(View.GONE, watermark(a));
        tapRow(visuals, 45);
        assertLockShownFor(a, 45);
        // The tap closes the list and the long press brings the prev and next controls back.
        touch(screen, 0);
        touch(screen, 1000);
        click(a, R.drawable.music_full_viz_next);
        // Next from the last visual, 45, wraps round to 0, and prev from 0 wraps back to 45.
        assertLockShownFor(a, 0);
        click(a, R.drawable.music_full_viz_prev);
        assertLockShownFor(a, 45);
    }

    @Test
    public void unlockedListSavedAndEmptyOneGivesTheDefaults() throws Exception {
        // An empty stored list is replaced by the defaults, and the defaults are written back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("UNLOCKEDVISUALINDEXES", "[]").commit();
        VisualChanger.getUnLockedIndexes(app);
        assertEquals(Arrays.asList(23, 1, 2, 3, 4, 5), VisualChanger.unlockedVisualIndexes);
        assertEquals("[23,1,2,3,4,5]", PreferenceManager.getDefaultSharedPreferences(app).getString("UNLOCKEDVISUALINDEXES", null));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("UNLOCKEDVISUALINDEXES", "[9]").commit();
        // A non-empty stored list is loaded exactly as stored.
        VisualChanger.getUnLockedIndexes(app);
        assertEquals(Arrays.asList(9), VisualChanger.unlockedVisualIndexes);
        VisualChanger.unlockedVisualIndexes.clear();
        // Storing an empty in-memory list leaves the saved value as it was.
        VisualChanger.storeUnlockedIndexes(app);
        assertEquals("[9]", PreferenceManager.getDefaultSharedPreferences(app).getString("UNLOCKEDVISUALINDEXES", null));
    }

    @Test
    public void shareWithoutCompletedLoginKeepsTheVisualLocked() throws Exception {
        Activity a = fullScreen();
        touch(player(a), 1000);
        // Steps back to visual 22, which is not in the default list and so is locked.
        click(a, R.drawable.music_full_viz_prev);
        assertEquals(View.VISIBLE, watermark(a));
        click(a, R.drawable.share_fb);
        // The share button starts the login activity for a result.
        ShadowActivity.IntentForResult login = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", login.intent.getComponent().getClassName());
        // Cancelling the login shows a "Cancelled" toast and unlocks nothing, neither in memory
        // nor in preferences.
        shadowOf(a).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("Cancelled", toastText());
        assertEquals(View.VISIBLE, watermark(a));
        assertEquals(Arrays.asList(23, 1, 2, 3, 4, 5), VisualChanger.unlockedVisualIndexes);
        assertEquals("[23,1,2,3,4,5]",
                PreferenceManager.getDefaultSharedPreferences(a).getString("UNLOCKEDVISUALINDEXES", null));
        // all twelve used up: no login at all
        VisualChanger.unlockedVisualIndexes.addAll(Arrays.asList(6, 7, 8, 9, 10, 11));
        // Once the list holds the added indexes, sharing only shows the limit toast and starts no
        // activity.
        click(a, R.drawable.share_fb);
        assertEquals("Limit reached.Sorry no unlockables remain.", toastText());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, watermark(a));
    }

    @Test
    public void smallVisualiserCyclesWithTheProOverlayOnTheLastThree() throws Exception {
        Activity a = open().get();
        View screen = a.getWindow().getDecorView();
        // Clicks go to the parent of the BarVizual, which is the view that switches visuals.
        View band = (View) find(screen, BarVizual.class, v -> true).getParent();
        assertNull(find(screen, TextView.class, t -> ((TextView) t).getText().toString().startsWith("Only available")));
        // Each of the next three clicks shows the "Only available" overlay.
        for (int k = 1; k <= 3; k++) {
            band.performClick();
            idle();
            assertNotNull(find(screen, TextView.class, t -> ((TextView) t).getText().toString().startsWith("Only available")));
        }
        click(a, R.drawable.get_pro);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The get-pro button opens the app's store page through a market URI.
        assertEquals("market://details?id=com.code.amiles.sally", store.getDataString());
        // A fourth click wraps back to the bar visual and removes the overlay.
        band.performClick();
        idle();
        assertNotNull(find(screen, BarVizual.class, v -> true));
        assertNull(find(screen, TextView.class, t -> ((TextView) t).getText().toString().startsWith("Only available")));
    }
}
