// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the bass boost.
package com.h6ah4i.android.media.audiofx;

public interface IBassBoost extends IAudioEffect {
    void setStrength(short strength);
}
