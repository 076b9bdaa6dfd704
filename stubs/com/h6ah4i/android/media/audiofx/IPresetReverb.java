// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the preset reverb.
package com.h6ah4i.android.media.audiofx;

public interface IPresetReverb extends IAudioEffect {
}
