/*
 * Draws a set of sine-shaped lines whose height and scroll speed follow the audio frames passed to
 * updateData. updateData checks each frame for a beat by comparing its energy with a rolling
 * 44-frame average. It then starts a background thread that steps the volatile waveHeight toward a
 * target one pixel at a time, or back down toward zero, and it sets phaseShift from the frame's
 * loudness. An endlessly repeating ObjectAnimator on the "amplitude" property calls setAmplitude,
 * whose invalidate keeps onDraw running, so each frame redraws the lines using the latest
 * waveHeight and phaseShift. The incrementing flag and the three thread fields are shared between
 * the UI thread and the workers, and they keep a new stepping thread from starting while another
 * is running.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.SurfaceView;

import java.util.ArrayList;

public class SiriWave extends SurfaceView {

    private Path mPath;
    private Paint wavePaint;
    private int waveColor;

    //单个波长
    private float frequency = 1.5f;
    private float IdleAmplitude = 0.0f;
    //多个波长的线
    private int waveNumber = 2;
    private float phaseShift = 0.15f;
    private float initialPhaseOffset = 0f;

    /**
     * Divisor of the view height that gives the baseline y of every line; the default 2 puts the
     * lines at the vertical middle.
     */
    private float waveVerticalPosition = 2;

    //振幅
    private float amplitude;
    private float level=1f;
    /**
     * Written pixel by pixel by the worker threads and read by onDraw, hence volatile.
     */
    private volatile float waveHeight;
    private float phase;
    float energy = 0;
    public SiriWave(Context context) {
        super(context);
        if (!isInEditMode()) init();
    }
    public void init() {

        mPath = new Path();
        wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        wavePaint.setStyle(Paint.Style.STROKE);
        wavePaint.setStrokeWidth(2);
        wavePaint.setColor(waveColor);

        initAnimation();

        setWillNotDraw(false);
    }

    ObjectAnimator mAmplitudeAnimator;

    private void initAnimation() {
        if (null == mAmplitudeAnimator) {
            // With only an end value given, the animator takes its start value from getAmplitude
            // and calls setAmplitude on every tick; with infinite repeats this invalidates the
            // view on every frame, which is what drives redrawing.
            mAmplitudeAnimator = ObjectAnimator.ofFloat(this, "amplitude",1f);
            mAmplitudeAnimator.setRepeatCount(ValueAnimator.INFINITE);

        }
        if (!mAmplitudeAnimator.isRunning()) mAmplitudeAnimator.start();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updatePath(canvas);
    }

    private void updatePath(Canvas canvas) {
        mPath.reset();
        // Phase advances by phaseShift on every draw, so the more negative phaseShift that
        // updateData sets for louder input, the faster the lines scroll.
        phase += phaseShift;
        // The value written by the animator is replaced here on every draw, so the drawn amplitude
        // is level (default 1) whenever level is at or above IdleAmplitude.
        amplitude = Math.max( level,IdleAmplitude );
        for (int i = 0; i < waveNumber; i++) {
            float halfHeight = getHeight() / waveVerticalPosition;
            float width = getWidth();
            float mid = width / 2.0f;
            // Algebraically this reduces to waveHeight, so the peak offset in pixels is the height
            // the worker threads have reached.
            float maxAmplitude = halfHeight - (halfHeight-waveHeight);
            // With two lines, i=0 gives progress 1 and normedAmplitude 1, while i=1 gives progress
            // 0.5 and normedAmplitude 0.25, so the second line is a quarter of the first's height.
            float progress = 1.0f * (waveNumber - i) / waveNumber;
            // 参数由此公式而来 y = sin(wx+&)
            float normedAmplitude = (1.5f * progress - 0.5f) * amplitude;
            float multiplier = (float) Math.min(1.0, (progress / 3.0f * 2.0f) + (1.0f / 3.0f));
            for (int x = 0; x < width; x++) {
                // 此函数满足过零点，两头趋于0的特性
                float scaling = (float) (-Math.pow(1 / mid * (x - mid), 2) + 1);
                // With frequency 1.5, the sine argument runs through one and a half periods across
                // the width, offset by the accumulated phase.
                float y = (float) ((scaling * maxAmplitude * normedAmplitude) * Math.sin(2 * Math.PI * (x / width) * frequency + phase + initialPhaseOffset) + halfHeight);
                if (x == 0) mPath.moveTo(x, y);
                else mPath.lineTo(x, y);
            }
            // Only indexes 0 to 3 have a stroke style, so a path is drawn only for those lines:
            // the first is opaque and 4 px wide, and the rest are faint and thinner.
            if (i==0) {
                wavePaint.setStrokeWidth( 4 );
                wavePaint.setAlpha( 255 );
                canvas.drawPath(mPath, wavePaint);
            }
            if (i==1) {
                wavePaint.setStrokeWidth( 3 );
                wavePaint.setAlpha( 80 );
                canvas.drawPath(mPath, wavePaint);
            }
            if (i==2) {
                wavePaint.setStrokeWidth( 2 );
                wavePaint.setAlpha( 80 );
                canvas.drawPath(mPath, wavePaint);
            }
            if (i==3) {
                wavePaint.setStrokeWidth( 1 );
                wavePaint.setAlpha( 80 );
                canvas.drawPath(mPath, wavePaint);
            }
        }

    }

    /**
     * Property setter that the animator calls by name; invalidate() schedules the next onDraw.
     */
    public void setAmplitude(float amplitude) {
        this.amplitude = amplitude;
        invalidate();
    }
    public float getAmplitude() {
        return amplitude;
    }
    /**
     * Listeners are removed before end() so that none receive the end callback.
     */
    public void stopAnimation() {
        if (null != mAmplitudeAnimator) {
            mAmplitudeAnimator.removeAllListeners();
            mAmplitudeAnimator.end();
            mAmplitudeAnimator.cancel();
        }
    }
    //开启动画
    public void startAnimation() {
        if (null != mAmplitudeAnimator) {
            mAmplitudeAnimator.start();
        }
    }
    public void setWaveColor(int Color) {
        wavePaint.setColor(Color);
        invalidate();
    }
    public void setStrokeWidth(float width) {
        wavePaint.setStrokeWidth(width);
        invalidate();
    }
    public float getPhaseShift() {
        return phaseShift;
    }
    public float getWaveHeight() {
        return waveHeight;
    }
    public void setFrequency(float mFrequency) {
        this.frequency = mFrequency;
    }
    public void setWaveNumber(int mWaveNumber) {
        this.waveNumber = mWaveNumber;
    }
    public void setPhaseShift(float mPhaseShift) {
        this.phaseShift = mPhaseShift;
    }
    public void setInitialPhaseOffset(float mInitialPhaseOffset) {
        this.initialPhaseOffset = mInitialPhaseOffset;
    }
    public void setWaveHeight(float Height) {
        this.waveHeight = Height;
        invalidate();
    }
    public void setWaveVerticalPosition(float mWaveVerticalPosition) {
        this.waveVerticalPosition = mWaveVerticalPosition;
    }
    public void setLevel(float mLevel) {
        this.level = mLevel;
    }


    float[] data;
    float AverageEnergy;
    float InstantEnergy;
    float shortAverageEnergy;
    int InsEnergy;
    int prevInsEnergy;

    ArrayList<Float> AvgEnergyArray = new ArrayList<Float>();
    ArrayList<Float> shortAvgEnergyArray = new ArrayList<Float>();

    volatile boolean incrementing = false;
    boolean detectedBeat = false;

    //刷新数据
    public void updateData(float[] newdata) {
        // Samples feed both the beat test and the mean absolute value that sets the target height
        // and the scroll speed.
        data = newdata;
        if(newdata!=null){
            detectBeat(newdata);
            float avg = 0;
            energy=0;
            for(int i = 0; i < newdata.length; i++){
                avg += Math.abs(newdata[i]);
                energy+=Math.abs(newdata[i]);
            }
            // Target height in pixels is InsEnergy*10; for example, a mean absolute sample of 4
            // gives sqrt(4)*22 = 44 and a target of 440.
            InsEnergy = (int) (Math.sqrt(avg/newdata.length)* 22);

            // A rise or fall toward the target starts only on a beat, when no thread is already
            // stepping and the gap is more than 10 px.
            if(detectedBeat&&!incrementing&&Math.abs(InsEnergy*10-waveHeight)>10)
            {
                riseThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if(InsEnergy*10>waveHeight)
                        {
                            incrementing = true;
                            // The bound is read again after each step, and i grows while the gap
                            // shrinks, so the loop stops at about half the starting gap: a gap of
                            // 100 ends after 50 steps.
                            for(int i = 0 ; i< (InsEnergy*10-waveHeight); i++)
                            {
                                waveHeight++;
                                try {

                                    // At 2 ms per pixel, a 50-pixel move takes about 100 ms.
                                    Thread.sleep(2);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            incrementing = false;
                        }
                        else
                        {
                            incrementing = true;
                            for(int i = 0 ; i< (waveHeight -InsEnergy*10); i++)
                            {
                                waveHeight--;
                                try {
                                    Thread.sleep(2);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            incrementing = false;
                        }
                        riseThread = null;
                    }
                });
                riseThread.start();
                // This equals minus half the mean absolute sample; a mean of 4 scrolls the phase
                // by -2 per frame.
                phaseShift = -1* energy/(newdata.length*2);
            }
            else if((Math.abs(InsEnergy*10-waveHeight)<10) && waveHeight!=0){
                phaseShift = -1* energy/(newdata.length*2);
            }
            else if(!incrementing)
            {
                // Reached when the rise was not started and no thread is stepping; the height then
                // sinks toward zero at 12 ms per pixel.
                decayThread = null;
                decayThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if(waveHeight>0)
                    {
                        incrementing = true;
                        for(int i = 0 ; i< waveHeight; i++)
                        {
                            waveHeight--;
                            try {
                                Thread.sleep(12);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // A beat seen during decay sets i to the current height, which ends
                            // the loop so a new rise can begin.
                            if(detectedBeat) i = (int)waveHeight;
                        }
                        incrementing = false;
                    }
                    decayThread = null;
                }
                });
                decayThread.start();
                phaseShift = -1* energy/(newdata.length*2);
            }
            else{
                phaseShift = -1* energy/(newdata.length*2);
            }

            // This is zero only when every sample is zero. This slower decay, at 25 ms per pixel,
            // starts only while no rise, decay or earlier idle decay thread is changing waveHeight.
            if(phaseShift==0 && !incrementing && riseThread == null && decayThread == null && idleDecayThread == null){
                idleDecayThread = null;
                idleDecayThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if(waveHeight>0)
                    {
                        incrementing = true;
                        for(int i = 0 ; i< waveHeight; i++)
                        {
                            waveHeight--;
                            try {
                                Thread.sleep(25);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        incrementing = false;
                    }

                    idleDecayThread = null;
                }
            });idleDecayThread.start();}


            // Saved at the end of every non-null frame, after the target has been computed.
            prevInsEnergy = InsEnergy;
        }
    }

    /**
     * Each field is non-null while its thread runs, and the thread clears its own field when it
     * finishes.
     */
    volatile Thread riseThread;
    volatile Thread decayThread;
    volatile Thread idleDecayThread;

    //通过能量比较检测节拍
    private void detectBeat(float[] fftdata) {
        //求幅度值

        float LeftEnergyPerSample=0, RightEnergyPerSample=0;
        // Treats the first half of the frame as left and the second half as right, summing raw
        // signed values; the frame's energy is left² + right².
        for (int i = 0; i <fftdata.length/2; i++) {
            LeftEnergyPerSample += fftdata[i];
        }
        for (int i = fftdata.length/2; i <fftdata.length; i++) {
            RightEnergyPerSample += fftdata[i];
        }


        //now process the data

        if(AvgEnergyArray.size()<44){
            // During the first 44 frames, the history only fills and no beat is reported.
            AvgEnergyArray.add(LeftEnergyPerSample*LeftEnergyPerSample
                    + RightEnergyPerSample*RightEnergyPerSample );
            detectedBeat = false;

        }
        else{
            // Once full, the window slides by dropping the oldest entry, so the average always
            // covers the last 44 frames.
            AvgEnergyArray.remove(0);
            AvgEnergyArray.trimToSize();
            AvgEnergyArray.add(LeftEnergyPerSample*LeftEnergyPerSample
                    + RightEnergyPerSample*RightEnergyPerSample );

            AverageEnergy = 0;
            for (int i = 0; i <AvgEnergyArray.size(); i++) {
                AverageEnergy += AvgEnergyArray.get(i);
            }
            AverageEnergy = AverageEnergy/AvgEnergyArray.size();
            InstantEnergy = LeftEnergyPerSample*LeftEnergyPerSample +
                    RightEnergyPerSample*RightEnergyPerSample;

            float AverageVariance=0;

            for(int i=0; i<AvgEnergyArray.size();i++){

                AverageVariance +=(AverageEnergy -
                        AvgEnergyArray.get(i)) * (AverageEnergy -
                        AvgEnergyArray.get(i));
            }

            // A larger variance lowers the threshold factor; for example, a variance of 100000
            // gives 1.5142857 - 0.15 ≈ 1.364.
            float C = (float) (-0.0000015*(AverageVariance/AvgEnergyArray.size())
                    + 1.5142857);

            // A beat means this frame's energy is above C times the 44-frame average.
            if(InstantEnergy>C*AverageEnergy){

                detectedBeat = true;
            }
            else{
                detectedBeat = false;
            }
        }

        // A second, 10-frame window keeps a short-term average in shortAverageEnergy.
        if(shortAvgEnergyArray.size()<10){
            shortAvgEnergyArray.add(LeftEnergyPerSample*LeftEnergyPerSample
                    + RightEnergyPerSample*RightEnergyPerSample);
        }
        else{
            //calculate the short average
            shortAvgEnergyArray.remove(0);
            shortAvgEnergyArray.trimToSize();
            shortAvgEnergyArray.add(LeftEnergyPerSample*LeftEnergyPerSample
                    + RightEnergyPerSample*RightEnergyPerSample );
            shortAverageEnergy = 0;
            for (int i = 0; i <shortAvgEnergyArray.size(); i++) {
                shortAverageEnergy += shortAvgEnergyArray.get(i);
            }
            shortAverageEnergy = shortAverageEnergy/shortAvgEnergyArray.size();

        }

    }
    //清空数据，释放缓存
    public void destroy() {
        // The animator is stopped first so it stops invalidating; the thread fields are then
        // cleared without interrupting the threads, which run on until their loops end.
        stopAnimation();
        data = null;
        mPath = null;
        wavePaint = null;
        mAmplitudeAnimator = null;
        AvgEnergyArray.clear();
        AvgEnergyArray = null;

        shortAvgEnergyArray.clear();
        shortAvgEnergyArray = null;

        riseThread = null;
        decayThread = null;
        idleDecayThread = null;
    }

}
