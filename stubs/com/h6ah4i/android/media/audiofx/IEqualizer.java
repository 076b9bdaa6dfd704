// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the equalizer (normal and HQ).
package com.h6ah4i.android.media.audiofx;

public interface IEqualizer extends IAudioEffect {
    short getNumberOfBands();

    short[] getBandLevelRange();

    void setBandLevel(short band, short level);

    short getBandLevel(short band);

    int getCenterFreq(short band);

    short getNumberOfPresets();

    String getPresetName(short preset);

    void usePreset(short preset);
}
