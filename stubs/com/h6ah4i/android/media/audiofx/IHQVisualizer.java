// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the HQ visualizer.
package com.h6ah4i.android.media.audiofx;

/**
 * A subset of the library's visualizer, which also has release().
 */
public interface IHQVisualizer {

    interface OnDataCaptureListener {
        void onWaveFormDataCapture(IHQVisualizer visualizer, float[] waveform, int numChannels, int samplingRate);

        void onFftDataCapture(IHQVisualizer visualizer, float[] fft, int numChannels, int samplingRate);
    }

    int setEnabled(boolean enabled);

    int setCaptureSize(int size);

    int setWindowFunction(int windowType);

    int getMaxCaptureRate();

    int setDataCaptureListener(OnDataCaptureListener listener, int rate, boolean waveform, boolean fft);
}
