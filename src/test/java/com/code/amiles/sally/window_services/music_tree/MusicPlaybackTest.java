/*
 * Drives the music UI through Robolectric as a user would: play, pause, stop, next and prev,
 * repeat modes, seeking on the wave bar, and the enhance screen's effects. Each test checks both
 * the app's statics and the shadow of the platform player. Each test starts from
 * MusicTestHost.setUp, adds songs as WAV files with MediaStore rows, and opens Page2Activity.
 * Buttons are found by their current background drawable, so a button whose icon changes is
 * clicked next time by its new drawable. Time moves only through idle and idleFor on the main
 * looper. Every file reports PLAY_MS, so idleFor(PLAY_MS) ends a song.
 */
package com.code.amiles.sally.window_services.music_tree;

import static com.code.amiles.sally.window_services.music_tree.MusicTestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.LoudnessEnhancer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils.StaticEnhanceVariables;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import com.h6ah4i.android.media.audiofx.IEqualizer;

import java.io.File;
import java.io.IOException;

import rm.com.audiowave.AudioWaveView;

/**
 * Runs with the DeviceEqualizer shadow so the app's equalizer has a level range and band levels;
 * the enhance test relies on the range's low end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTestHost.DeviceEqualizer.class)
public class MusicPlaybackTest {

    @Before
    public void setUp() throws Exception {
        MusicTestHost.setUp();
    }

    @Test
    public void playPauseStopNextAndPrevWrapAround() throws Exception {
        threeSongs();
        Activity a = open().get();
        // Play with nothing loaded starts the first song, Alpha; assertPlaying also checks that
        // the platform player was given Alpha's file.
        click(a, R.drawable.music_play_circular);
        assertPlaying("Alpha");
        // The 100 ms let the UI's posted updates run before its labels are read.
        idleFor(100);
        View screen = a.getWindow().getDecorView();
        assertNotNull(find(screen, TextView.class, t -> "Alpha".equals(((TextView) t).getText().toString())));
        // The label shows 00:02 because the platform player reports PLAY_MS (2000 ms) for every
        // file, not the 185000 ms in the MediaStore row.
        assertNotNull(find(screen, TextView.class, t -> "00:00/00:02".equals(((TextView) t).getText().toString())));
        click(a, R.drawable.music_pause_circular);
        assertTrue(MediaPlayerControlInitializers.isPaused);
        assertEquals(ShadowMediaPlayer.State.PAUSED, platform().getState());
        idleFor(100);
        // After a pause the play icon is back, and play resumes the same song instead of moving
        // on.
        click(a, R.drawable.music_play_circular);
        assertPlaying("Alpha");
        // Prev from Alpha, the first of three, wraps to Charlie, the last; next from Charlie wraps
        // back to Alpha.
        click(a, R.drawable.music_prev_circular);
        assertPlaying("Charlie");
        click(a, R.drawable.music_next_circular);
        assertPlaying("Alpha");
        click(a, R.drawable.music_next_circular);
        assertPlaying("Bravo");
        // Stop takes the platform player back to IDLE, not to its STOPPED state.
        click(a, R.drawable.music_stop_circular);
        assertTrue(MediaPlayerControlInitializers.isStopped);
        assertEquals(ShadowMediaPlayer.State.IDLE, platform().getState());
    }

    @Test
    public void missingAndTinyFilesAreSkipped() throws Exception {
        // Alpha has 20000 bytes and plays, Bravo's 9999 bytes get it skipped, and Charlie's 0
        // writes no file, so its row points at a missing path.
        File alpha = song("Alpha", "First", 1, "Ann", 1, 20000);
        song("Bravo", "First", 1, "Ann", 1, 9999);
        song("Charlie", "Second", 2, "Bob", 2, 0);
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        // Next from Alpha passes over Bravo and Charlie and lands on Alpha again, so the index
        // stays 0.
        click(a, R.drawable.music_next_circular);
        assertPlaying("Alpha");
        assertEquals(0, StaticVariablesPlayerComps.loadedListIndex);
        // an album whose only song is gone falls back to all songs
        click(a, R.drawable.album_button);
        // Row 1 is album Second, whose only song is Charlie; tapping its row 0 tries to play
        // Charlie.
        tapRow(list(a), 1);
        tapRow(list(a), 0);
        // The queue becomes the very list of all songs, not a copy.
        assertSame(StaticVariablesLists.songList, StaticVariablesPlayerComps.loadedList);
        assertPlaying("Alpha");
        // with no playable song left the player stops
        alpha.delete();
        // With Alpha deleted, Bravo too small and Charlie missing, key_right finds no song to
        // play.
        a.findViewById(R.id.key_right).performClick();
        assertTrue(MediaPlayerControlInitializers.isStopped);
    }

    @Test
    public void aSongThePlayerCannotOpenIsSkippedAndAnErrorMovesOnOnce() throws Exception {
        threeSongs();
        // Only Alpha's path throws IOException when set as the data source, so play moves on to
        // Bravo.
        ShadowMediaPlayer.addException(DataSource.toDataSource((String) rows.get(0).get("_data")), new IOException());
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        assertPlaying("Bravo");
        // One error while Bravo plays moves the queue by exactly one song, to Charlie.
        platform().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        idle();
        assertPlaying("Charlie");
    }

    @Test
    public void repeatOffOneAllAtCompletion() throws Exception {
        threeSongs();
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        // After PLAY_MS, Alpha completes; with repeat off, completion moves on to Bravo and keeps
        // playing.
        idleFor(PLAY_MS);
        assertPlaying("Bravo");
        // The repeat button cycles off, one, all, off, and its drawable changes with each mode, so
        // each click names the icon the current mode shows.
        click(a, R.drawable.music_repeat_off_circular);
        assertTrue(StaticVariablesPlayerComps.repeatModeONE);
        idleFor(PLAY_MS);
        assertPlaying("Bravo");
        click(a, R.drawable.music_repeat_current_circular);
        assertTrue(StaticVariablesPlayerComps.repeatModeALL);
        // Next goes to Charlie; under repeat all, Charlie's completion wraps to Alpha.
        click(a, R.drawable.music_next_circular);
        idleFor(PLAY_MS);
        assertPlaying("Alpha");
        click(a, R.drawable.music_repeat_all_circular);
        assertTrue(StaticVariablesPlayerComps.repeatModeOFF);
        // Prev from Alpha wraps to Charlie; when the last song completes with repeat off, the
        // queue moves to Alpha but the player stops.
        click(a, R.drawable.music_prev_circular);
        idleFor(PLAY_MS);
        assertEquals("Alpha", title());
        assertTrue(MediaPlayerControlInitializers.isStopped);
    }

    @Test
    public void seekOnTheWaveBar() throws Exception {
        threeSongs();
        Activity a = open().get();
        click(a, R.drawable.music_play_circular);
        AudioWaveView wave = find(a.getWindow().getDecorView(), AudioWaveView.class, v -> true);
        long t = SystemClock.uptimeMillis();
        // A tap a quarter across the bar should seek to a quarter of PLAY_MS, 500 ms, within 20
        // ms.
        float x = wave.getWidth() / 4f;
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        wave.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 5, 0));
        idle();
        assertEquals(PLAY_MS / 4, StaticVariablesPlayerComps.player.getCurrentPosition(), 20);
    }

    @Test
    public void enhanceSettingsSavedAndReappliedInANewProcess() throws Exception {
        threeSongs();
        ActivityController<Page2Activity> c = open();
        Activity a = c.get();
        click(a, R.drawable.music_play_circular);
        click(a, R.drawable.music_enhance_circular);
        idleFor(100);
        View screen = a.getWindow().getDecorView();
        // The first shown toggle and seek bar are taken as the bass pair; the bar is enabled once
        // the toggle is on.
        find(screen, ToggleButton.class, v -> true).performClick();
        SeekBar bass = find(screen, SeekBar.class, v -> true);
        assertTrue(bass.isEnabled());
        bass.setProgress(600);
        // Band 2 is the bar with id 2 other than the bass bar; its progress of max/4 is checked
        // again after the restart.
        SeekBar band = find(screen, SeekBar.class, v -> v.getId() == 2 && v != bass);
        band.setProgress(band.getMax() / 4);
        // The pre-amp bar is the one whose max is 20; its toggle sits two levels up, in the bar's
        // row.
        SeekBar preAmp = find(screen, SeekBar.class, v -> ((SeekBar) v).getMax() == 20);
        find((View) preAmp.getParent().getParent(), ToggleButton.class, v -> true).performClick();
        preAmp.setProgress(15);
        // The HQ button swaps in the HQ equaliser bars, which are found by their ids 3 and 7.
        click(a, R.drawable.hq_equalizer);
        find(screen, SeekBar.class, v -> v.getId() == 3).setProgress(750);
        find(screen, SeekBar.class, v -> v.getId() == 7).setProgress(3000);
        // the platform effects behind the stand-ins: 1.5 is +3.52 dB; -7.5 and +15 dB on each channel
        LoudnessEnhancer loud = ReflectionHelpers.getField(StaticVariablesPlayerComps.preamp, "effect");
        assertTrue(loud.getEnabled());
        assertEquals(352, loud.getTargetGain(), 0);
        DynamicsProcessing hq = ReflectionHelpers.getField(StaticVariablesPlayerComps.HQequalizer, "effect");
        assertTrue(hq.getEnabled());
        for (int ch = 0; ch < hq.getChannelCount(); ch++) {
            assertEquals(-7.5f, hq.getPreEqBandByChannelIndex(ch, 3).getGain(), 0);
            assertEquals(15f, hq.getPreEqBandByChannelIndex(ch, 7).getGain(), 0);
        }
        // The saved keys are polled for because they are written off the test thread.
        back(a);
        assertTrue(StaticVariablesMusicPlayer.isOpenMusicScreen1);
        // [1,0,1] records the three toggles with the two turned on as 1; TOOGLE DATA starts with
        // the bass strength 600.
        waitForPref("EN TOOGLES", s -> "[1,0,1]".equals(s));
        waitForPref("TOOGLE DATA", s -> s != null && s.startsWith("[600,"));
        waitForPref("EQ DATA", s -> s != null);
        // restart clears every static as a new process would but keeps SharedPreferences, so
        // whatever comes back was loaded from the saved keys.
        a = restart(c).get();
        // The saved data is applied off the test thread, so the test polls until the three toggles
        // and strength 600 are back.
        waitFor(() -> StaticEnhanceVariables.tooglesData.size() == 3);
        waitFor(() -> (short) 600 == (short) ReflectionHelpers.getField(StaticVariablesPlayerComps.bass, "strength"));
        assertTrue(ReflectionHelpers.getField(StaticVariablesPlayerComps.bass, "enabled"));
        IEqualizer eq = StaticVariablesPlayerComps.equalizer;
        // Bar progress counts from the range's low end: with DeviceEqualizer's -1500..1500 range,
        // progress max/4 means level max/4 - 1500.
        assertEquals(band.getMax() / 4 + eq.getBandLevelRange()[0], eq.getBandLevel((short) 2));
        click(a, R.drawable.music_enhance_circular);
        idleFor(100);
        screen = a.getWindow().getDecorView();
        // The reopened enhance screen shows the bass toggle on and its bar at 600.
        assertTrue(find(screen, ToggleButton.class, v -> true).isChecked());
        assertEquals(600, find(screen, SeekBar.class, v -> true).getProgress());
    }
}
