/*
 * Applies one of eight preset looks to a video surface, chosen by the shared static
 * colorModeIndex. Mode 0 installs a NoEffect; modes 1 to 7 reset the single videoEffects object,
 * switch on a preset mix of its filters and values, and install it on the view. The index is read
 * only when changeColorMode runs, so it must be called again after the index changes.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.staticVariablesColorModes;
import com.code.amiles.sally.window_services.videos_tree.UI.view.NoEffect;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;

public class DirectColorModeChanger {
    /**
     * One effects object reused by every mode; each preset rewrites its settings rather than
     * creating a new one.
     */
    videoEffects enhance;
    VideoSurfaceView videoView;

    public DirectColorModeChanger(VideoSurfaceView videoView, videoEffects enhance) {
        this.videoView = videoView;
        this.enhance = enhance;
    }

    /**
     * An index outside 0 to 7 matches no branch and leaves the view's current effect unchanged.
     */
    public void changeColorMode() {
        if (staticVariablesColorModes.colorModeIndex == 0) {
            // Mode 0 only swaps in a NoEffect; the settings left in enhance stay as they were
            // until another mode resets them.
            videoView.setEffect(new NoEffect());
        }
        if (staticVariablesColorModes.colorModeIndex == 1) {
            // Clearing first stops filters from a previous mode carrying over, e.g. mode 1's RGB
            // gains would otherwise remain under mode 2's sharpness.
            enhance.disableAllEffects();
            enhance.setRGBEnabled(true);
            enhance.setRValue(1.2f);
            enhance.setGValue(1.35f);
            enhance.setBValue(1.28f);

            enhance.setContrastEnabled(true);
            enhance.setContrastValue(1.15f);

            enhance.setBrightnessEnabled(true);
            enhance.setBrightnessValue(1.05f);
            videoView.setEffect(enhance);
        }
        if (staticVariablesColorModes.colorModeIndex == 2) {
            enhance.disableAllEffects();
            enhance.setSharpnessEnabled(true);
            enhance.setSharpnessValue(0.15f);

            enhance.setContrastEnabled(true);
            enhance.setContrastValue(1.05f);

            enhance.setBrightnessEnabled(true);
            enhance.setBrightnessValue(1.05f);
            videoView.setEffect(enhance);
        }
        if (staticVariablesColorModes.colorModeIndex == 3) {
            enhance.disableAllEffects();
            enhance.setSaturationEnabled(true);
            enhance.setSaturationValue(0.4f);
            enhance.setBrightnessEnabled(true);
            enhance.setBrightnessValue(1.1f);
            enhance.setSharpnessEnabled(true);
            enhance.setSharpnessValue(0.35f);
            videoView.setEffect(enhance);
        }
        if (staticVariablesColorModes.colorModeIndex == 4) {
            enhance.disableAllEffects();
            // Modes 4 and 5 differ only in the temperature value, 0.6 against 0.3.
            enhance.setTemperatureEnabled(true);
            enhance.setTemperatureValue(0.6f);
            videoView.setEffect(enhance);
        }
        if (staticVariablesColorModes.colorModeIndex == 5) {
            enhance.disableAllEffects();
            enhance.setTemperatureEnabled(true);
            enhance.setTemperatureValue(0.3f);
            videoView.setEffect(enhance);
        }
        if (staticVariablesColorModes.colorModeIndex == 6) {
            enhance.disableAllEffects();
            // Mode 6 pairs movie mode with a contrast below 1, at 0.85.
            enhance.setEnabledMovieMode(true);
            enhance.setBrightnessEnabled(true);
            enhance.setBrightnessValue(1.1f);
            enhance.setContrastEnabled(true);
            enhance.setContrastValue(0.85f);
            videoView.setEffect(enhance);
        }
        if (staticVariablesColorModes.colorModeIndex == 7) {
            enhance.disableAllEffects();
            // Mode 7 sets an equal gain of 1.21 on all three channels, with the highest contrast
            // and brightness of any preset.
            enhance.setRGBEnabled(true);
            enhance.setRValue(1.21f);
            enhance.setGValue(1.21f);
            enhance.setBValue(1.21f);
            enhance.setContrastEnabled(true);
            enhance.setContrastValue(1.35f);
            enhance.setBrightnessEnabled(true);
            enhance.setBrightnessValue(1.20f);
            videoView.setEffect(enhance);
        }
    }
}
