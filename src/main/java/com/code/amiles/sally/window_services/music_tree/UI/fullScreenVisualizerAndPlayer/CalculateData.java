/*
 * Turns raw audio captures into the arrays the full-screen visuals draw from. updateFFTdata and
 * updateWAVEdata fill private working arrays. updateData smooths the spectrum with a
 * Savitzky-Golay filter, eases each bin toward its recent history, runs a low-pass filter, then
 * publishes copies to the static fftDataBuffer and waveDataBuffer. While updateData runs,
 * isUpdating makes both update methods skip their writes.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer;

import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.Utils.LowPassFilter;

import mr.go.sgfilter.SGFilter;

public class CalculateData {
    public static float[] fftDataBuffer = new float[512];
    public static float[] waveDataBuffer = new float[512];
    private float[] fftData = new float[512];
    private float[] waveData = new float[512];
    private float[] fftDataClone = new float[512];
    private float[] prevfftData = new float[512];
    int nl = 5;
    int nr = 5;
    int degree = 2;
    private boolean isUpdating = false;
    private float[] fftDataClone1 = new float[512];
    private float[] fftDataClone2 = new float[512];
    private boolean isFirstLaunch = true;
    private boolean isThreadImbound = false;
    LowPassFilter filter = new LowPassFilter(10f);
    SGFilter sgFilter = new SGFilter(nl, nr);


    /**
     * Reads interleaved real/imaginary pairs and stores a compressed magnitude sqrt(|z|/10) per
     * pair, e.g. re 3 and im 4 give |z| 5, then sqrt(0.5) ≈ 0.707. The bound fft.length / 2 - 1
     * reads only the first half of the input, so 1024 values fill fftData[0..255].
     */
    public void updateFFTdata(float[] fft) {
        if (!isUpdating) {
            for (int i = 0; i < fft.length / 2 - 1; i += 2) {
                float real = fft[i];
                float imag = fft[i + 1];
                double magnitude = (real * real) + (imag * imag);
                magnitude = Math.sqrt(Math.sqrt(magnitude) / 10);
                fftData[i / 2] = (float) Math.abs(magnitude);
            }
        }
    }


    /**
     * Keeps every second sample, so 1024 input samples fill all 512 slots of waveData.
     */
    public void updateWAVEdata(float[] wave) {
        if (!isUpdating) {
            for (int i = 0; i < wave.length - 1; i += 2) {
                waveData[i / 2] = wave[i];
            }
        }
    }

    public synchronized void updateData() {
        isUpdating = true;
        if (isFirstLaunch) {
            // The first smoothing pass runs on a background thread
            if(!isThreadImbound) {
                isThreadImbound = true;
                // Started only once. Its synchronized block waits until the current updateData
                // call releases the lock. Until it clears isFirstLaunch, later calls blend
                // whatever fftDataClone holds, which starts as zeros.
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (CalculateData.this) {
                            fftDataClone = sgFilter.smooth(fftData, SGFilter.computeSGCoefficients(nl, nr, degree));
                            isFirstLaunch = false;
                        }
                    }
                });
                t.start();
            }
        } else {
            fftDataClone = sgFilter.smooth(fftData, SGFilter.computeSGCoefficients(nl, nr, degree));
        }

        // Eases each bin toward the mean of the last two outputs. If it is more than 0.025 above
        // the mean, it rises by (diff*100)^2/20000, so a mean of 0.2 and a current of 0.4 give
        // 0.22. If it is more than 0.025 below, it falls by 0.05, floored at 0. Otherwise it holds
        // the mean.
        for (int i = 0; i < fftDataClone.length; i++) {
            float older = fftDataClone2[i];
            float previous = fftDataClone1[i];
            float current = fftDataClone[i];
            if (current > ((previous + older) / 2) + 0.025) {
                fftDataClone[i] = ((previous + older) / 2) + (float) Math.pow((current - (previous + older) / 2) * 100, 2) / 20000;
            } else if (current < (previous + older) / 2 - 0.025) {
                fftDataClone[i] = ((previous + older) / 2) - 0.05 > 0 ? ((previous + older) / 2) - 0.05f : 0;
            } else {
                fftDataClone[i] = (previous + older) / 2;
            }
        }

        if (!isFirstLaunch) {
            fftDataClone = sgFilter.smooth(fftDataClone, SGFilter.computeSGCoefficients(nl, nr, degree));
        }

        // The history keeps the smoothed values from before the low-pass step. Publishing clones
        // keeps the static buffers apart from later writes to the working arrays.
        fftDataClone2 = fftDataClone1;
        fftDataClone1 = fftDataClone;
        fftDataClone = filter.filter(fftDataClone, prevfftData);
        prevfftData = fftDataClone;
        fftDataBuffer = fftDataClone.clone();
        waveDataBuffer = waveData.clone();
        isUpdating = false;
    }
}
