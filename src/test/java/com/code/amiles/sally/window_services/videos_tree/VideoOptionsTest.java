/*
 * Robolectric tests of the full-screen player's option screens, run on a single one-minute video
 * opened with the VideoPlayerTest fixtures. Buttons are clicked by drawable, with a 400 ms pass
 * after each. Results are partly read through reflection: the surface's private effect and
 * scaleInX fields, and each Croller knob's private progress. The tests go in and out of the panels
 * with the back button, so the state the option screens leave behind is what the later stretch and
 * colour assertions see.
 */
package com.code.amiles.sally.window_services.videos_tree;

import static com.code.amiles.sally.window_services.Screens.all;
import static com.code.amiles.sally.window_services.Screens.button;
import static com.code.amiles.sally.window_services.Screens.first;
import static com.code.amiles.sally.window_services.Screens.pass;
import static com.code.amiles.sally.window_services.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.MediaRows;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.Screens;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.croller.Croller;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.customColorMode;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.staticVariablesColorModes;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The full-screen player's options: the colour modes and the scale panel with its knobs and
 * presets, each acting on the picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoOptionsTest {

    private Page2Activity activity;
    private VideoSurfaceView video;

    @After
    public void closeTrees() {
        // Static flags outlive the test, so they are cleared for whichever class runs next.
        StaticUIWatcherVariables.isOpenPhotoTree = StaticUIWatcherVariables.isOpenVideoTree = false;
    }

    @Before
    public void setUp() throws Exception {
        // reset empties the media rows, so the single video is added only after it.
        VideoPlayerTest.reset();
        MediaRows.video("Movies", "one.mp4", MediaRows.PLAY_MS);
        activity = VideoPlayerTest.fullScreen();
        video = first(root(), VideoSurfaceView.class);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private void click(int drawable) throws InterruptedException {
        button(root(), drawable).performClick();
        pass(400);
    }

    /**
     * Returns null both when no effect is set and when the field holds anything other than a
     * videoEffects, so assertNull stands for the standard look.
     */
    private videoEffects effect() {
        Object e = ReflectionHelpers.getField(video, "effect");
        return e instanceof videoEffects ? (videoEffects) e : null;
    }

    /**
     * Reads the knob's private progress field directly rather than through a getter.
     */
    private static int knob(Croller c) {
        return ReflectionHelpers.getField(c, "progress");
    }

    /**
     * A vertical stretch by the second finger. Pointer 0 stays at (0,0) and pointer 1 starts at
     * (500,400); only the MOVE step adds dy, and c is never reset, so POINTER_UP is sent at the
     * moved point too. For example, dy 320 leaves pointer 1 at (500,720).
     */
    private void stretchX(float dy) {
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        p[1].id = 1;
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        c[1].x = 500;
        c[1].y = 400;
        touch(video, MotionEvent.ACTION_DOWN, 0, 0);
        for (int action : new int[]{MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP}) {
            if (action == MotionEvent.ACTION_MOVE) c[1].y += dy;
            long t = SystemClock.uptimeMillis();
            // Pointer index 1 is OR'd into every action, so the pointer-down and pointer-up events
            // name the second finger.
            MotionEvent e = MotionEvent.obtain(t, t, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
            video.dispatchTouchEvent(e);
            e.recycle();
        }
        touch(video, MotionEvent.ACTION_UP, 0, 0);
    }

    @Test
    public void colourModesRecolourThePictureAndCustomLeadsToTheStore() throws Exception {
        // Opening the options shrinks the picture's scaleInX to 0.6 and shifts the surface 120 px
        // right.
        click(R.drawable.video_full_option_button);
        assertEquals(0.6f, (float) ReflectionHelpers.getField(video, "scaleInX"), 0f);
        assertEquals(120, video.getTranslationX(), 0);
        // In the colour panel the current mode's button is scaled to 0.9 and the others to 0.65;
        // at the start standard is current and no effect is set.
        click(R.drawable.video_full_color_button);
        assertEquals(0.9f, button(root(), R.drawable.video_color_standard).getScaleX(), 0.01f);
        assertEquals(0.65f, button(root(), R.drawable.video_color_vivid).getScaleX(), 0.01f);
        assertNull(effect());

        // Vivid becomes mode 1, takes the highlight, and sets green 1.35 and contrast 1.15.
        click(R.drawable.video_color_vivid);
        assertEquals(1, staticVariablesColorModes.colorModeIndex);
        assertEquals(0.9f, button(root(), R.drawable.video_color_vivid).getScaleX(), 0.01f);
        assertEquals(0.65f, button(root(), R.drawable.video_color_standard).getScaleX(), 0.01f);
        assertEquals(1.35f, effect().getGreenValue(), 0f);
        assertEquals(1.15f, effect().getContrastValue(), 0f);
        // Classic sets saturation 0.5 with green back at 1, so vivid's values do not carry over to
        // the next mode.
        click(R.drawable.video_color_classic);
        assertEquals(0.5f, effect().getSaturationValue(), 0f);
        assertEquals(1f, effect().getGreenValue(), 0f);
        click(R.drawable.video_color_cold);
        assertEquals(0.3f, effect().getTemperatureValue(), 0f);
        // samplerExternalOES is the GLSL sampler type for external OES textures, the kind video
        // frames arrive in, so the cold shader samples the video texture.
        assertTrue(effect().getShader(video).contains("samplerExternalOES"));

        // Custom starts the store page for the app's package instead of opening a panel, and still
        // sets the mode index to 5.
        click(R.drawable.video_color_custom);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.code.amiles.sally"), store.getData());
        assertEquals(5, staticVariablesColorModes.colorModeIndex);

        // The first back closes the colour panel and the second closes the options, which returns
        // scaleInX to 1 and the translation to 0.
        click(R.drawable.video_option_back_button);
        assertNull(button(root(), R.drawable.video_color_cold));
        click(R.drawable.video_option_back_button);
        assertNull(button(root(), R.drawable.video_full_color_button));
        assertEquals(1f, (float) ReflectionHelpers.getField(video, "scaleInX"), 0f);
        assertEquals(0, video.getTranslationX(), 0);
        click(R.drawable.video_full_option_button);
        click(R.drawable.video_full_color_button);
        // On reopening, cold is the highlighted mode even though custom set the index to 5;
        // choosing standard then clears the effect.
        assertEquals(0.9f, button(root(), R.drawable.video_color_cold).getScaleX(), 0.01f);
        click(R.drawable.video_color_standard);
        assertNull(effect());
    }

    @Test
    public void customKnobsGoDownToZeroAndResetToTheEffectValues() throws Exception {
        // A panel built with no effect first has its fourth to sixth knobs driven to 0. Then a
        // second panel, built on a default videoEffects, gets its first ImageButton clicked, and
        // its fifth knob must read 5.
        customColorMode bare = new customColorMode(activity, 720, 1280, video, null);
        bare.initialize();
        List<Croller> knobs = all(bare.getLayout(), Croller.class);
        for (int i = 3; i < 6; i++) knobs.get(i).setProgress(0);
        customColorMode panel = new customColorMode(activity, 720, 1280, video, new videoEffects());
        panel.initialize();
        first(panel.getLayout(), ImageButton.class).performClick();
        assertEquals(5, knob(all(panel.getLayout(), Croller.class).get(4)));
    }

    @Test
    public void scalePresetsMoveTheKnobsAndThePicture() throws Exception {
        // The scale panel has four knobs: the first reads 10 for a scale of 1, the fourth reads 0,
        // and the picture starts rotated -90.
        click(R.drawable.video_full_option_button);
        click(R.drawable.video_full_scale_button);
        List<Croller> knobs = all(root(), Croller.class);
        assertEquals(4, knobs.size());
        assertEquals(10, knob(knobs.get(0)));
        assertEquals(0, knob(knobs.get(3)));
        assertEquals(-90f, video.getRotation(), 0f);

        // Knob values are ten times the picture value: landscape crop sets zoom 1.4 and the third
        // knob to 14, and portrait crop sets X scale 2.6 and the first knob to 26.
        click(R.drawable.ls_crop_button);
        assertEquals(1.4f, video.getZoom(), 0.001f);
        assertEquals(14, knob(knobs.get(2)));
        // Portrait fit turns the picture to 0 degrees and the fourth knob to 90.
        click(R.drawable.pt_fit_button);
        assertEquals(0f, video.getRotation(), 0f);
        assertEquals(90, knob(knobs.get(3)));
        click(R.drawable.pt_crop_button);
        assertEquals(2.6f, video.getScaleIncX(), 0.001f);
        assertEquals(1.2f, video.getZoom(), 0.001f);
        assertEquals(26, knob(knobs.get(0)));
        // Mirror only negates the X scale, here from 2.6 to -2.6.
        click(R.drawable.mirror_video_button);
        assertEquals(-2.6f, video.getScaleIncX(), 0.001f);

        // After Screens.draw, a tap 10 px inside the zoom knob's right edge at mid-height lifts
        // zoom above 1.5, and zoom stays equal to the knob's progress divided by 10.
        Croller zoom = knobs.get(2);
        Screens.draw(zoom);
        touch(zoom, MotionEvent.ACTION_DOWN, zoom.getWidth() - 10, zoom.getHeight() / 2f);
        touch(zoom, MotionEvent.ACTION_UP, zoom.getWidth() - 10, zoom.getHeight() / 2f);
        assertTrue(video.getZoom() > 1.5f);
        assertEquals(knob(zoom) / 10f, video.getZoom(), 0.001f);

        // Landscape fit restores scale 1, zoom 1 and rotation -90, and puts the first and fourth
        // knobs back to 10 and 0.
        click(R.drawable.ls_fit_button);
        assertEquals(1f, video.getScaleIncX(), 0f);
        assertEquals(1f, video.getZoom(), 0f);
        assertEquals(-90f, video.getRotation(), 0f);
        assertEquals(10, knob(knobs.get(0)));
        assertEquals(0, knob(knobs.get(3)));
    }

    @Test
    public void stretchStartsFromThePictureTheScalePanelLeft() throws Exception {
        // A 320 px stretch sets the X scale to 1.25.
        stretchX(320);
        assertEquals(1.25f, video.getScaleIncX(), 0.01f);
        click(R.drawable.video_full_option_button);
        click(R.drawable.video_full_scale_button);
        click(R.drawable.video_full_reset_button);
        click(R.drawable.video_option_back_button);
        click(R.drawable.video_option_back_button);
        // After the scale panel's reset, a 128 px stretch gives 1.1, so it starts from 1 and not
        // from 1.25. The gains 0.25 and 0.1 both equal dy divided by the 1280 px height that reset
        // sets.
        stretchX(128);
        assertEquals(1.1f, video.getScaleIncX(), 0.01f);

        click(R.drawable.video_full_option_button);
        click(R.drawable.video_full_scale_button);
        // After portrait crop's 2.6, the same 128 px stretch gives 2.7, building on the preset.
        click(R.drawable.pt_crop_button);
        click(R.drawable.video_option_back_button);
        click(R.drawable.video_option_back_button);
        stretchX(128);
        assertEquals(2.7f, video.getScaleIncX(), 0.01f);
    }
}
