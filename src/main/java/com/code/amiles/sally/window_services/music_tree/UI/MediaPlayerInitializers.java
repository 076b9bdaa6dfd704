/*
 * Builds the shared audio player and its effect chain once, then hands the display-ready
 * visualizer data to whichever screen is listening. initialize creates the player and every effect
 * through one factory and stores them in the shared static holder, so the other player classes
 * reach the same instances. Right after creation all effects are switched off and the volume is
 * reset, and then a background thread reloads the saved enhancement settings and applies them when
 * loading completes. The two visualizer starters differ only in their target: one feeds the
 * full-screen grabber while the full-screen flag is set, the other feeds the normal grabber while
 * it is clear.
 */
package com.code.amiles.sally.window_services.music_tree.UI;

import android.content.Context;

import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils.EnhanceDataHelper;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils.StaticEnhanceVariables;
import com.h6ah4i.android.media.audiofx.IHQVisualizer;
import com.h6ah4i.android.media.opensl.OpenSLMediaPlayerFactory;

public class MediaPlayerInitializers {

    /**
     * Kept to build the player factory; enableAllEffects receives it as a parameter instead.
     */
    Context context;

    public MediaPlayerInitializers(Context context) {
        this.context = context;
    }

    /**
     * Only the first call does any work, because the factory is null only until this method has
     * run once. Every later call leaves the existing player and effects untouched.
     */
    public void initialize() {

        if (StaticVariablesPlayerComps.factory == null) {
            StaticVariablesPlayerComps.factory = new OpenSLMediaPlayerFactory(context);
            StaticVariablesPlayerComps.player
                    = StaticVariablesPlayerComps.factory.createMediaPlayer();
            // Bass boost and virtualizer are created against the player, and the equalizer against
            // its audio session. Preamp, reverb, HQ equalizer and HQ visualizer are created with
            // no player argument.
            StaticVariablesPlayerComps.bass = StaticVariablesPlayerComps.factory
                    .createBassBoost(StaticVariablesPlayerComps.player);
            StaticVariablesPlayerComps.virtualizer = StaticVariablesPlayerComps.factory
                    .createVirtualizer(StaticVariablesPlayerComps.player);
            StaticVariablesPlayerComps.preamp = StaticVariablesPlayerComps.factory.createPreAmp();

            StaticVariablesPlayerComps.reverb = StaticVariablesPlayerComps.factory.createPresetReverb();
            StaticVariablesPlayerComps.equalizer = StaticVariablesPlayerComps.factory
                    .createEqualizer(StaticVariablesPlayerComps.player.getAudioSessionId());
            StaticVariablesPlayerComps.HQequalizer = StaticVariablesPlayerComps.factory
                    .createHQEqualizer();
            StaticVariablesPlayerComps.HQvisualizer = StaticVariablesPlayerComps.factory
                    .createHQVisualizer();

            // Six effects are attached as aux effects. The HQ visualizer is not attached; it only
            // captures data.
            StaticVariablesPlayerComps.player.attachAuxEffect(StaticVariablesPlayerComps.bass.getId());
            StaticVariablesPlayerComps.player.attachAuxEffect(StaticVariablesPlayerComps.virtualizer.getId());
            StaticVariablesPlayerComps.player.attachAuxEffect(StaticVariablesPlayerComps.preamp.getId());
            StaticVariablesPlayerComps.player.attachAuxEffect(StaticVariablesPlayerComps.reverb.getId());
            StaticVariablesPlayerComps.player.attachAuxEffect(StaticVariablesPlayerComps.equalizer.getId());
            StaticVariablesPlayerComps.player.attachAuxEffect(StaticVariablesPlayerComps.HQequalizer.getId());
            // One send level of 1.0 applies to all the attached effects.
            StaticVariablesPlayerComps.player.setAuxEffectSendLevel(1.0f);
            StaticVariablesPlayerComps.player.setVolume(StaticVariablesPlayerComps.playerLeftVolume,
                    StaticVariablesPlayerComps.playerRightVolume);
            // This order matters. disableAllEffects overwrites the stored volumes just applied
            // with 1.0 and switches off bass, virtualizer, preamp and reverb. enableAllEffects
            // then turns on the ones the saved settings ask for.
            disableAllEffects();
            enableAllEffects(context);
            // The flag is set as soon as enableAllEffects has started its thread, so saved levels
            // may not be applied yet when other code sees it.
            StaticVariablesPlayerComps.isMediaComponentsInitialized = true;
        }
    }

    /**
     * Each start method disables capture first and re-enables it last, so the size, window
     * function and listener are set while capture is off. A later call to either method replaces
     * the listener set by the other.
     */
    public static void startHQVisualFromFullScreen() {
        StaticVariablesPlayerComps.HQvisualizer.setEnabled(false);
        StaticVariablesPlayerComps.HQvisualizer.setCaptureSize(2048);
        StaticVariablesPlayerComps.HQvisualizer.setWindowFunction(1);
        StaticVariablesPlayerComps.HQvisualizer.setDataCaptureListener(new IHQVisualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(IHQVisualizer visualizer, float[] waveform, int numChannels, int samplingRate) {
                // Data is forwarded only while a full-screen grabber exists and the full-screen
                // flag is set. Otherwise captured frames are dropped.
                if (StaticVariablesPlayerComps.fullScreenVizDataGrabber != null && StaticVariablesMusicPlayer.isOpenFullScreen) {
                    StaticVariablesPlayerComps.fullScreenVizDataGrabber.waveData(waveform);
                }
            }

            @Override
            public void onFftDataCapture(IHQVisualizer visualizer, float[] fft, int numChannels, int samplingRate) {
                if (StaticVariablesPlayerComps.fullScreenVizDataGrabber != null && StaticVariablesMusicPlayer.isOpenFullScreen) {
                    StaticVariablesPlayerComps.fullScreenVizDataGrabber.fftData(fft);
                }
            }
        }, StaticVariablesPlayerComps.HQvisualizer.getMaxCaptureRate(), true, true);
        StaticVariablesPlayerComps.HQvisualizer.setEnabled(true);
    }

    public static void startHQVisual() {
        StaticVariablesPlayerComps.HQvisualizer.setEnabled(false);
        StaticVariablesPlayerComps.HQvisualizer.setCaptureSize(2048);
        StaticVariablesPlayerComps.HQvisualizer.setWindowFunction(1);
        StaticVariablesPlayerComps.HQvisualizer.setDataCaptureListener(new IHQVisualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(IHQVisualizer visualizer, float[] waveform, int numChannels, int samplingRate) {
                // The flag test is the reverse of the full-screen variant, so at most one grabber
                // receives each frame.
                if (StaticVariablesPlayerComps.vizDataGrabber != null && !StaticVariablesMusicPlayer.isOpenFullScreen) {
                    StaticVariablesPlayerComps.vizDataGrabber.waveData(waveform);
                }
            }

            @Override
            public void onFftDataCapture(IHQVisualizer visualizer, float[] fft, int numChannels, int samplingRate) {
                if (StaticVariablesPlayerComps.vizDataGrabber != null && !StaticVariablesMusicPlayer.isOpenFullScreen) {
                    StaticVariablesPlayerComps.vizDataGrabber.fftData(fft);
                }
            }
        }, StaticVariablesPlayerComps.HQvisualizer.getMaxCaptureRate(), true, true);
        StaticVariablesPlayerComps.HQvisualizer.setEnabled(true);
    }

    /**
     * Passing a null listener with a zero rate stops both waveform and FFT callbacks after capture
     * is disabled.
     */
    public static void stopHQVisual() {
        StaticVariablesPlayerComps.HQvisualizer.setEnabled(false);
        StaticVariablesPlayerComps.HQvisualizer.setDataCaptureListener(null, 0, false, false);
    }

    /**
     * Settings are loaded off the calling thread. All effect changes happen inside
     * grabbingCompleted, after EnhanceDataHelper has filled the static lists.
     */
    private void enableAllEffects(final Context context) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                EnhanceDataHelper.getEnhanceData(new EnhanceDataHelper.eqDataGrabber() {
                    @Override
                    public void grabbingCompleted() {

                        //set bass, virtualizer and preamp levels from toogles data
                        if (StaticEnhanceVariables.tooglesData.size() == 3) {
                            // Strength and level values are applied only when exactly three values
                            // were loaded. Any other count leaves the current levels unchanged.
                            int basslevel = StaticEnhanceVariables.tooglesData.get(0);
                            StaticVariablesPlayerComps.bass.setStrength((short) basslevel);
                            int virlevel = StaticEnhanceVariables.tooglesData.get(1);
                            StaticVariablesPlayerComps.virtualizer.setStrength((short) virlevel);
                            int preamplevel = StaticEnhanceVariables.tooglesData.get(2);
                            // The stored preamp value is in tenths; for example, a stored 7
                            // becomes a level of 0.7.
                            StaticVariablesPlayerComps.preamp.setLevel(preamplevel / 10f);
                        }

                        //enable EQ and set the band levels from EQ list
                        StaticVariablesPlayerComps.equalizer.setEnabled(true);
                        // The equalizer is enabled even when the band count does not match. In
                        // that case the stored levels are skipped and the bands keep their current
                        // values.
                        if (StaticEnhanceVariables.eqData.size() == StaticVariablesPlayerComps.equalizer.getNumberOfBands()) {
                            for (short i = 0; i < StaticEnhanceVariables.eqData.size(); i++) {
                                // Stored values are offsets above the band's minimum level. For
                                // example, with a minimum of -1500 a stored 1200 sets the band to
                                // -300.
                                StaticVariablesPlayerComps.equalizer.setBandLevel(i,
                                        (short) (StaticEnhanceVariables.eqData.get(i) +
                                                StaticVariablesPlayerComps.equalizer.getBandLevelRange()[0]));
                            }
                        }

                        //enable H-Q EQ
                        StaticVariablesPlayerComps.HQequalizer.setEnabled(true);
                        // The HQ equalizer follows the same rule: it is enabled first, and its
                        // stored offsets are applied only when the count equals its band count.
                        if (StaticEnhanceVariables.hqEqData.size() == StaticVariablesPlayerComps.HQequalizer.getNumberOfBands()) {
                            for (short i = 0; i < StaticEnhanceVariables.hqEqData.size(); i++) {
                                StaticVariablesPlayerComps.HQequalizer.setBandLevel(i,
                                        (short) (StaticEnhanceVariables.hqEqData.get(i) +
                                                StaticVariablesPlayerComps.HQequalizer.getBandLevelRange()[0]));
                            }
                        }

                        //from check boxes data
                        if (StaticEnhanceVariables.enhanceToogles.size() == 3) {
                            //enable or disable bass
                            if (StaticEnhanceVariables.enhanceToogles.get(0) == 1) {
                                // A stored 1 enables the effect, and any other value disables it.
                                // These toggles are also applied only when exactly three values
                                // are stored.
                                StaticVariablesPlayerComps.bass.setEnabled(true);
                            } else {
                                StaticVariablesPlayerComps.bass.setEnabled(false);
                            }
                            //enable or disable virtualizer
                            if (StaticEnhanceVariables.enhanceToogles.get(1) == 1) {
                                StaticVariablesPlayerComps.virtualizer.setEnabled(true);
                            } else {
                                StaticVariablesPlayerComps.virtualizer.setEnabled(false);
                            }
                            //enable or disable preamp
                            if (StaticEnhanceVariables.enhanceToogles.get(2) == 1) {
                                StaticVariablesPlayerComps.preamp.setEnabled(true);
                            } else {
                                StaticVariablesPlayerComps.preamp.setEnabled(false);
                            }
                        }
                    }
                }, context);
            }
        });
        t.start();
    }

    /**
     * The equalizer and HQ equalizer are left as they are here. Reverb is switched off, and
     * enableAllEffects never turns it back on.
     */
    public static void disableAllEffects() {
        StaticVariablesPlayerComps.bass.setEnabled(false);
        StaticVariablesPlayerComps.virtualizer.setEnabled(false);
        StaticVariablesPlayerComps.preamp.setEnabled(false);
        StaticVariablesPlayerComps.reverb.setEnabled(false);
        // Both channels go back to full volume, and the shared fields are updated first so later
        // reads match what the player uses.
        StaticVariablesPlayerComps.playerLeftVolume = 1.0f;
        StaticVariablesPlayerComps.playerRightVolume = 1.0f;
        StaticVariablesPlayerComps.player.setVolume(StaticVariablesPlayerComps.playerLeftVolume,
                StaticVariablesPlayerComps.playerRightVolume);
    }

}
