/*
 * Draws each FFT frame as vertical bars mirrored around a line just above the middle of the view.
 * updateData stores the array and asks for a redraw. onDraw then smooths that frame against the
 * previous smoothed frame through LowPassFilter and turns every real/imaginary pair into one
 * vertical line.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.Utils.LowPassFilter;

public class BarVizual extends SurfaceView {

    /**
     * Step through the input two floats at a time, so each bar reads one real/imaginary pair and
     * spans 8 pixels horizontally.
     */
    int mDivisions = 2;
    Paint paint;
    float[] mFFTPoints;
    float[] prevData, data;
    LowPassFilter filter;

    public BarVizual(Context context, int color) {
        super(context);
        setFocusable(true);
        this.getHolder().setFormat(PixelFormat.RGBA_8888);
        setWillNotDraw(false);
        setZOrderOnTop(true);
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setStrokeWidth(3f);
        paint.setColor(color);
        filter = new LowPassFilter(1f);
    }

    public void destroy ()
    {
        mFFTPoints = null;
        data = null;
        paint = null;
    }

    public void updateData(float[] in)
    {
        data = in;
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data != null) {
            if (prevData == null )
            {
                prevData = new float[data.length];
            }

            // The filtered frame becomes prevData, so each frame is smoothed against the previous
            // one. It is kept in a local, so a frame that updateData delivers meanwhile stays.
            float[] data = filter.filter(this.data, prevData);

            prevData = data;

            if (mFFTPoints == null){
                // Allocated once from the first frame's length, at 4 floats per line (x0, y0, x1,
                // y1).
                mFFTPoints = new float[(data.length) * 4];
            }

            for (int i = 0; i < data.length / mDivisions; i++) {
                // Both ends share one x; with mDivisions 2, bar 3 sits at 3*4*2+5 = 29.
                mFFTPoints[i * 4] = i * 4* mDivisions + 5;
                mFFTPoints[i * 4 + 2] = i * 4 * mDivisions + 5;
                float rfk = data[mDivisions *i];
                float ifk = data[mDivisions *i + 1];
                // This is the squared magnitude; the bar's half-length is its fourth root after
                // dividing by 4, times 10, so a magnitude of 64 gives sqrt(sqrt(16))*10 = 20
                // pixels.
                float magnitude = (rfk * rfk + ifk * ifk);

                // Centre is height/2 - height/25 in integer maths (height 200 gives 100-8 = 92);
                // the top end is clamped at 0.
                if(((float) (getHeight() / 2 - getHeight() / 25 -(Math.sqrt(Math.sqrt(magnitude / 4))) * 10)) < 0 ){
                    mFFTPoints[i * 4 + 1] = 0;
                }else {
                    mFFTPoints[i * 4 + 1] = (float) (getHeight() / 2 - getHeight() / 25 - (Math.sqrt(Math.sqrt(magnitude / 4))) * 10);
                }

                // The bottom end is clamped to the view height.
                if(((float) (getHeight() / 2 - getHeight() / 25 +(Math.sqrt(Math.sqrt(magnitude / 4))) * 10)) > getHeight() ){
                    mFFTPoints[i * 4 + 3] = getHeight();
                }else {
                    mFFTPoints[i * 4 + 3] = (float) (getHeight() / 2 - getHeight() / 25 + (Math.sqrt(Math.sqrt(magnitude / 4))) * 10);
                }

            }

            canvas.drawLines(mFFTPoints, paint);
        }
    }
}
