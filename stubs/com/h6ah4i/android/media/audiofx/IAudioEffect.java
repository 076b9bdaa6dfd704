// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the audio effect base.
package com.h6ah4i.android.media.audiofx;

public interface IAudioEffect {
    int setEnabled(boolean enabled);

    int getId();
}
