// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): creates the player on
// android.media.MediaPlayer and its effects on that player's audio session (android.media.audiofx).
package com.h6ah4i.android.media.opensl;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.DynamicsProcessing;
import android.media.audiofx.Equalizer;
import android.media.audiofx.LoudnessEnhancer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.os.Build;

import com.h6ah4i.android.media.IBasicMediaPlayer;
import com.h6ah4i.android.media.audiofx.IBassBoost;
import com.h6ah4i.android.media.audiofx.IEqualizer;
import com.h6ah4i.android.media.audiofx.IHQVisualizer;
import com.h6ah4i.android.media.audiofx.IPreAmp;
import com.h6ah4i.android.media.audiofx.IPresetReverb;
import com.h6ah4i.android.media.audiofx.IVirtualizer;

public class OpenSLMediaPlayerFactory {

    private IBasicMediaPlayer player;

    public OpenSLMediaPlayerFactory(Context context) {
    }

    public IBasicMediaPlayer createMediaPlayer() {
        player = new OpenSLMediaPlayer();
        return player;
    }

    // A device (or test host) may refuse an effect: the stand-in then only keeps its settings.
    public IBassBoost createBassBoost(IBasicMediaPlayer player) {
        AudioEffect effect = null;
        try { effect = new BassBoost(0, player.getAudioSessionId()); } catch (RuntimeException e) { }
        return new OpenSLAudioEffect(effect);
    }

    public IVirtualizer createVirtualizer(IBasicMediaPlayer player) {
        AudioEffect effect = null;
        try { effect = new Virtualizer(0, player.getAudioSessionId()); } catch (RuntimeException e) { }
        return new OpenSLAudioEffect(effect);
    }

    public IPresetReverb createPresetReverb() {
        AudioEffect effect = null;
        try { effect = new PresetReverb(0, player.getAudioSessionId()); } catch (RuntimeException e) { }
        return new OpenSLAudioEffect(effect);
    }

    public IEqualizer createEqualizer(int audioSessionId) {
        AudioEffect effect = null;
        try { effect = new Equalizer(0, audioSessionId); } catch (RuntimeException e) { }
        return new OpenSLAudioEffect(effect);
    }

    public IPreAmp createPreAmp() {
        AudioEffect effect = null;
        try { effect = new LoudnessEnhancer(player.getAudioSessionId()); } catch (RuntimeException e) { }
        return new OpenSLAudioEffect(effect);
    }

    // The HQ equaliser: DynamicsProcessing (API 28+) with only its pre-EQ stage, one flat band per HQ band;
    // the one channel configured is copied by the platform to each of the session's channels.
    public IEqualizer createHQEqualizer() {
        AudioEffect effect = null;
        if (Build.VERSION.SDK_INT >= 28) {
            int n = OpenSLAudioEffect.CENTER_FREQS.length;
            DynamicsProcessing.Eq eq = new DynamicsProcessing.Eq(true, true, n);
            for (int b = 0; b < n; b++) eq.setBand(b, OpenSLAudioEffect.preEqBand(b, (short) 0));
            try {
                effect = new DynamicsProcessing(0, player.getAudioSessionId(), new DynamicsProcessing.Config.Builder(
                        DynamicsProcessing.VARIANT_FAVOR_FREQUENCY_RESOLUTION, 1, true, n, false, 0, false, 0, false)
                        .setPreEqAllChannelsTo(eq).build());
            } catch (RuntimeException e) { }
        }
        return new OpenSLAudioEffect(effect);
    }

    public IHQVisualizer createHQVisualizer() {
        return new OpenSLHQVisualizer(player.getAudioSessionId());
    }
}
