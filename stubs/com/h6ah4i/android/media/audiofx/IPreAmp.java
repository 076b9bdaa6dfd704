// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the pre-amp.
package com.h6ah4i.android.media.audiofx;

public interface IPreAmp extends IAudioEffect {
    void setLevel(float level);
}
