// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): creates the player on
// android.media.MediaPlayer and its effects on that player's audio session (android.media.audiofx).
package com.h6ah4i.android.media.opensl;

import android.content.Context;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;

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

    // No platform class does the pre-amp or the HQ equaliser: these keep their settings.
    public IPreAmp createPreAmp() {
        return new OpenSLAudioEffect(null);
    }

    public IEqualizer createHQEqualizer() {
        return new OpenSLAudioEffect(null);
    }

    public IHQVisualizer createHQVisualizer() {
        return new OpenSLHQVisualizer(player.getAudioSessionId());
    }
}
