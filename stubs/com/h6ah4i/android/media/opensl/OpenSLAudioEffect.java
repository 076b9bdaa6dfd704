// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): one audio effect, handed
// on to an android.media.audiofx effect (the pre-amp to LoudnessEnhancer, the HQ equaliser to
// DynamicsProcessing's pre-EQ), or, refused, keeping its settings.
package com.h6ah4i.android.media.opensl;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.Virtualizer;
import android.os.Build;

import com.h6ah4i.android.media.audiofx.IBassBoost;
import com.h6ah4i.android.media.audiofx.IEqualizer;
import com.h6ah4i.android.media.audiofx.IPreAmp;
import com.h6ah4i.android.media.audiofx.IPresetReverb;
import com.h6ah4i.android.media.audiofx.IVirtualizer;

public class OpenSLAudioEffect implements IBassBoost, IVirtualizer, IPreAmp, IPresetReverb, IEqualizer {

    // Kept and HQ equaliser: ten octave bands (milliHertz), levels in millibels.
    static final int[] CENTER_FREQS = {31000, 62000, 125000, 250000, 500000,
            1000000, 2000000, 4000000, 8000000, 16000000};
    private static final short[] LEVEL_RANGE = {-1500, 1500};

    private final AudioEffect effect;
    private final Equalizer equalizer;
    private final short[] bandLevels = new short[CENTER_FREQS.length];
    private boolean enabled;
    private short strength;
    private float level = 1.0f;

    OpenSLAudioEffect(AudioEffect effect) {
        this.effect = effect;
        equalizer = effect instanceof Equalizer ? (Equalizer) effect : null;
    }

    public int setEnabled(boolean enabled) {
        this.enabled = enabled;
        return effect != null ? effect.setEnabled(enabled) : AudioEffect.SUCCESS;
    }

    public int getId() {
        return effect != null ? effect.getId() : 0;
    }

    public void setStrength(short strength) {
        this.strength = strength;
        if (effect instanceof BassBoost) ((BassBoost) effect).setStrength(strength);
        if (effect instanceof Virtualizer) ((Virtualizer) effect).setStrength(strength);
    }

    // A linear gain (1.5 = +3.5 dB) as the enhancer's target gain in millibels.
    public void setLevel(float level) {
        this.level = level;
        if (effect instanceof LoudnessEnhancer) ((LoudnessEnhancer) effect).setTargetGain((int) (2000 * Math.log10(level)));
    }

    public short getNumberOfBands() {
        return equalizer != null ? equalizer.getNumberOfBands() : (short) bandLevels.length;
    }

    public short[] getBandLevelRange() {
        return equalizer != null ? equalizer.getBandLevelRange() : LEVEL_RANGE.clone();
    }

    // DynamicsProcessing is named only where the platform has it (API 28+).
    public void setBandLevel(short band, short level) {
        if (equalizer != null) equalizer.setBandLevel(band, level);
        else bandLevels[band] = level;
        if (Build.VERSION.SDK_INT >= 28 && effect instanceof DynamicsProcessing) {
            ((DynamicsProcessing) effect).setPreEqBandAllChannelsTo(band, preEqBand(band, level));
        }
    }

    // A pre-EQ band reaches up to its cutoff (Hz): half an octave above the band's centre. Gain in dB.
    static DynamicsProcessing.EqBand preEqBand(int band, short level) {
        return new DynamicsProcessing.EqBand(true, CENTER_FREQS[band] / 1000f * 1.4142f, level / 100f);
    }

    public short getBandLevel(short band) {
        return equalizer != null ? equalizer.getBandLevel(band) : bandLevels[band];
    }

    public int getCenterFreq(short band) {
        return equalizer != null ? equalizer.getCenterFreq(band) : CENTER_FREQS[band];
    }

    public short getNumberOfPresets() {
        return equalizer != null ? equalizer.getNumberOfPresets() : 0;
    }

    public String getPresetName(short preset) {
        return equalizer.getPresetName(preset);
    }

    public void usePreset(short preset) {
        equalizer.usePreset(preset);
    }
}
