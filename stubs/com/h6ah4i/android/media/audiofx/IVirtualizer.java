// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the virtualizer.
package com.h6ah4i.android.media.audiofx;

public interface IVirtualizer extends IAudioEffect {
    void setStrength(short strength);
}
