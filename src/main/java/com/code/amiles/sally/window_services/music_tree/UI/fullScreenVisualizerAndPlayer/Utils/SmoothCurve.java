/*
 * Collapses a spectrum into eight peak levels and eases those levels from frame to frame.
 * smoothDatas must run before updateData. updateData rewrites fft8 from those peaks and keeps the
 * result in prevfft8 for the next call.
 */
package com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.Utils;

public class SmoothCurve {
    private float[] fft8 = new float[8]
        , prevfft8 = new float[8];

    public SmoothCurve(){
    }

    public void smoothDatas(float[] fft) {
        // Each 128-value block fills one of the eight slots, so the input length must be a
        // multiple of 128 and at most 1024.
        for(int i=0; i<fft.length; i+=128){
            float x = 0;
            for(int j=i; j<i+128; j++) {
                if(fft[j] > x)x = fft[j];
            }
            x = (float)Math.sqrt(x)*0.5f;
            fft8[i/128] = x;
        }
    }

    public void updateData(){
        for (int i=0; i<fft8.length; i++){
            float vadd = 0.1f;
            float discharge = 0.035f;
            float discharge1 = 0.0f;
            float wgain = 1.0f;
            float wdiscount = 1.0f;

            // Only a rise of more than 0.1 is followed, and only by 0.1, since both weights are
            // 1.0: prev 0.5 and peak 0.9 give 0.6. Any other peak, even 0.55, lowers prev by 0.035
            // to 0.465.
            if(fft8[i]>(prevfft8[i]+0.1)) {
                fft8[i] = prevfft8[i]*((i==0||i==5||i==6||i==7)?wgain:wdiscount) + vadd;
            } else {
                fft8[i] = (prevfft8[i]-discharge>0)?prevfft8[i]-discharge:discharge1;
            }
            if(fft8[i]<0.1){
                fft8[i] = 0.0f;
            }
        }

        for (int i=0;i<fft8.length;i++){
            prevfft8[i] = fft8[i];
        }
    }
}
