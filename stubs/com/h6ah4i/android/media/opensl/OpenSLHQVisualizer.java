// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the HQ visualizer, handed
// on to android.media.audiofx.Visualizer. Each waveform capture is delivered as floats in -1..1 and,
// windowed, as an FFT of the requested capture size in (re, im) pairs ([0] = DC, [1] = Nyquist).
package com.h6ah4i.android.media.opensl;

import android.media.audiofx.Visualizer;

import com.h6ah4i.android.media.audiofx.IHQVisualizer;

public class OpenSLHQVisualizer implements IHQVisualizer, Visualizer.OnDataCaptureListener {

    private final int audioSessionId;
    private Visualizer visualizer;
    private OnDataCaptureListener listener;
    private boolean waveform, fft;
    private int captureSize = 1024;
    private int windowType;

    OpenSLHQVisualizer(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    // Made on first use; refused (e.g. RECORD_AUDIO not granted yet) it is asked for again later.
    private Visualizer platform() {
        if (visualizer == null) {
            try { visualizer = new Visualizer(audioSessionId); } catch (RuntimeException e) { }
        }
        return visualizer;
    }

    public int setEnabled(boolean enabled) {
        return platform() != null ? visualizer.setEnabled(enabled) : Visualizer.ERROR_NO_INIT;
    }

    // The platform captures up to 1024 samples (its usual getCaptureSizeRange()[1]), the 1024 wave
    // values the callers read; the FFT keeps the size asked.
    public int setCaptureSize(int size) {
        captureSize = size;
        if (platform() == null) return Visualizer.ERROR_NO_INIT;
        return visualizer.setCaptureSize(Math.min(size, 1024));
    }

    public int setWindowFunction(int windowType) {
        this.windowType = windowType;
        return Visualizer.SUCCESS;
    }

    public int getMaxCaptureRate() {
        return Visualizer.getMaxCaptureRate();
    }

    public int setDataCaptureListener(OnDataCaptureListener listener, int rate, boolean waveform, boolean fft) {
        this.listener = listener;
        this.waveform = waveform;
        this.fft = fft;
        if (listener == null || platform() == null) return Visualizer.SUCCESS;
        return visualizer.setDataCaptureListener(this, rate, true, false);
    }

    @Override
    public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
        OnDataCaptureListener l = listener;
        if (l == null) return;
        float[] wave = new float[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            wave[i] = ((bytes[i] & 0xFF) - 128) / 128f;
        }
        if (waveform) l.onWaveFormDataCapture(this, wave, 1, samplingRate);
        if (fft) l.onFftDataCapture(this, fft(wave), 1, samplingRate);
    }

    @Override
    public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
    }

    // Radix-2 FFT of the windowed samples, zero-padded to the capture size (1 = Hann, else none).
    private float[] fft(float[] wave) {
        int n = Math.max(captureSize, wave.length);
        double[] re = new double[n], im = new double[n];
        for (int i = 0; i < wave.length; i++) {
            re[i] = windowType == 1 ? wave[i] * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / (wave.length - 1))) : wave[i];
        }
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) { double t = re[i]; re[i] = re[j]; re[j] = t; }
        }
        for (int len = 2; len <= n; len <<= 1) {
            for (int k = 0; k < len / 2; k++) {
                double c = Math.cos(-2 * Math.PI * k / len), s = Math.sin(-2 * Math.PI * k / len);
                for (int a = k; a < n; a += len) {
                    int b = a + len / 2;
                    double tr = re[b] * c - im[b] * s, ti = re[b] * s + im[b] * c;
                    re[b] = re[a] - tr;
                    im[b] = im[a] - ti;
                    re[a] += tr;
                    im[a] += ti;
                }
            }
        }
        float[] out = new float[n];
        out[0] = (float) re[0];
        out[1] = (float) re[n / 2];
        for (int k = 1; k < n / 2; k++) {
            out[2 * k] = (float) re[k];
            out[2 * k + 1] = (float) im[k];
        }
        return out;
    }
}
