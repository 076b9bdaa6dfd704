package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.Utils;

public class LowPassFilter {
    float timeConstant;
    float frequency = (float) 3.367;//Cut Off Frequency
    private float alpha = 0.0f;
    private static final float ALPHA = 0.8f;
    private long timestamp = System.nanoTime();
    private long timestampOld = System.nanoTime();
    private int count=0;
    public LowPassFilter(float freq) {
    frequency = freq;
    timeConstant = 1/frequency; //time constant esstentially equates to 1/CutOffFrequency so
    // I calculate that first.
    }
    public float[] filter(float[] input,float[] output) {
    timestamp =  System.nanoTime();
    // This is the mean seconds per call since construction. On the first call count is 0, so alpha
    // is 0 and the output is unchanged.
    float timeInterval = 1/(count/(((timestamp - timestampOld))/(1E9f)));
    count++; //I keep track of the number of events here to calculate the sampling rate
    alpha = timeConstant/(timeConstant+ timeInterval);

    for ( int i=0; i<input.length; i++ ) {
    // The output array must be at least as long as the input, and it is updated in place.
    output[i] = output[i] + alpha * (input[i] - output[i]);
    }
    return output;
    }
    }
