/*
 * Turns an FFT array into a few smoothed band levels in data8. setFft supplies the array, and each
 * updateData filters it against the previous call's output. It then takes one magnitude per
 * 256-value block, applies a dead-band blend against prevfft8, and ends with a Savitzky-Golay
 * pass.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils;

import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.Utils.LowPassFilter;

import mr.go.sgfilter.SGFilter;

public class SmoothDatas {
    float [] data8 = new float[8]
            , fft = new float[2048]
            , prevfft = new float[2048];
    /**
     * 2048 values divided by 256 give 8 bands, and the band count must not exceed the 8 entries of
     * prevfft8.
     */
    int mDivisions = 256;
    int nl = 2,nr = 2,degree=1;
    private float[] prevfft8 = new float[8];
    LowPassFilter filter = new LowPassFilter(150);
    SGFilter sgFilter = new SGFilter(nl,nr);

    public void setFft(float[] fft) {
        this.fft = fft;
    }

    public SmoothDatas(){
    }

    public void updateData(){
        fft = filter.filter(fft,prevfft);
        prevfft = fft;
        data8 = new float[fft.length/mDivisions];
        for (int i=0; i<fft.length/mDivisions; i++) {
            float rfk = fft[(mDivisions)*i];
            float ifk = fft[(mDivisions)*i + 1];

            // Reads each block's first two values as real and imaginary parts: 2 and 2 give
            // (4+4)/4 = 2, whose fourth root 1.19 times 1.75 is about 2.08.
            float magnitude = (rfk * rfk + ifk * ifk)/4f;
            data8[i] =(float) (Math.sqrt(Math.sqrt(magnitude))*1.75);
        }

        for (int i = 0; i < data8.length; i++) {
            if(i==4)data8[i]*=1.00f;
            // A change larger than 0.075 is taken at once, and a smaller one is blended 1:2 toward
            // the old value: old 0.5 and new 0.55 give 0.517.
            if(data8[i]>prevfft8[i]+0.075) {
                prevfft8[i] = data8[i];
            } else if(data8[i]+0.075<prevfft8[i]) {
                prevfft8[i] = data8[i];
            } else {
                prevfft8[i] = (data8[i] + 2f*prevfft8[i])/3f;
            }
        }
        // Fits a degree-1 polynomial over 2 neighbours on each side of the blended prevfft8. This
        // replaces data8; prevfft8 keeps its own values.
        data8 = sgFilter.smooth(prevfft8,SGFilter.computeSGCoefficients(nl, nr, degree));
    }
}
