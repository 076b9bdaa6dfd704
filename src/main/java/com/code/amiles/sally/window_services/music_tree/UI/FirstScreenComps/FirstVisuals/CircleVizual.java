/*
 * Draws the waveform as two closed rings side by side, one centred at a quarter of the width and
 * one at three quarters. The first half of each frame bends the left ring and the second half
 * bends the right. Each sample becomes an angle around the circle and a radius that grows with its
 * value.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

public class CircleVizual extends SurfaceView {
    /**
     * out1 and out2 hold only the most recent point from toPolar1 and toPolar2; each call replaces
     * them.
     */
    float[] out2, out1, mPoints1, mPoints2, data;
    private Path path1 = new Path();
    private Path path2 = new Path();
    Paint paint;
    /**
     * modulation is never changed here, so the radius factor stays (1.2 + sin 0) / 2.2 = 1.2/2.2.
     */
    float modulation= 0f;
    /**
     * Share of the radius driven by the sample; the other 1 - 0.33 is a fixed part of width/4.
     */
    float aggresive = .33f;
    float radiiMultiple = .8f;

    public CircleVizual(Context context, int color) {
        super(context);
        setFocusable(true);
        this.getHolder().setFormat(PixelFormat.RGBA_8888);
        setWillNotDraw(false);
        setZOrderOnTop(true);
        setBackgroundColor(Color.TRANSPARENT);
        paint = new Paint();
        paint.setStrokeWidth(1f);
        paint.setColor(color);
    }

    public void destroy(){
        paint = null;
        data = null;
        mPoints1 = null;
        mPoints2 = null;
    }

    public void updateData(float[] in)
    {
        data = in;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data != null){
            // Point buffers only grow. Each half of the frame yields data.length/2 points at two
            // floats each, so data.length floats are enough.
            if (mPoints1 == null || mPoints1.length < data.length){
                mPoints1 = new float[data.length];
            }

            if (mPoints2 == null || mPoints2.length < data.length){
                mPoints2 = new float[data.length];
            }

            for (int i = 0; i < data.length / 2; i++)
            {
                // x is the fraction of the loop from 0 to 1; the divisor n/2 - 1 puts the last
                // point at a full turn so the ring closes. y works out to height/2 +
                // data[i]*height.
                float[] cartPoint = {(float) i / (data.length / 2 - 1), getHeight() / 2 + (data[i] / 2) * (getHeight() / 2) * 4 };
                float[] polarPoint = toPolar1(cartPoint);
                mPoints1[i * 2] = polarPoint[0];
                mPoints1[i * 2 + 1] = polarPoint[1];
            }

            for (int i = 0; i < data.length / 2; i++){
                float[] cartPoint = {(float) i / (data.length / 2 - 1), getHeight() / 2 + (data[data.length / 2 + i] / 2) * (getHeight() / 2) * 4 };
                float[] polarPoint = toPolar2(cartPoint);
                mPoints2[i * 2] = polarPoint[0];
                mPoints2[i * 2 + 1] = polarPoint[1];
            }

            if (path1 == null)
            {
                path1 = new Path();
            }

            // The paths are reset after drawing, so each frame builds fresh outlines from these
            // start points.
            path1.moveTo(mPoints1[0], mPoints1[1]);

            for (int i=2; i < mPoints1.length; i+=2){
                path1.lineTo(mPoints1[i], mPoints1[i+1]);
            }

            if (path2 == null)
            {
                path2 = new Path();
            }

            path2.moveTo(mPoints2[0], mPoints2[1]);

            for (int i=2; i < mPoints2.length; i+=2){
                path2.lineTo(mPoints2[i], mPoints2[i+1]);
            }

            canvas.drawPath(path1, paint);
            canvas.drawPath(path2, paint);
            path1.reset();
            path2.reset();
        }

    }

    private float[] toPolar1(float[]cartesian)
    {
        double cX = getWidth() / 4;
        double cY = getHeight() / 2;
        double angle = (cartesian[0] * 2) * Math.PI;
        // Example with width 400, height 200 and sample 0: y = 100, so radius = 0.8*(100*0.67 +
        // 0.33*50) * 1.2/2.2 ≈ 36.4.
        double radius = (radiiMultiple * (((getWidth() / 4  * (1 - aggresive)) + (aggresive * (cartesian[1] / 2)))))*(1.2 + Math.sin(modulation)) /2.2;
        // Angle 0 uses sin for x and cos for y, so each ring starts directly below its centre (cY
        // + radius).
        out1 = new float[]{(float) (((Math.sin(angle) * radius)) + cX ), (float) ((Math.cos(angle) * radius) + cY)};
        return out1;
    }

    private float[] toPolar2(float[]cartesian)
    {
        // Same mapping as toPolar1, centred at three quarters of the width.
        double cX = (getWidth() * 3) / 4;
        double cY = getHeight() / 2;
        double angle = (cartesian[0] * 2) * Math.PI;
        double radius = (radiiMultiple * (((getWidth() / 4  * (1 - aggresive)) + (aggresive * (cartesian[1] / 2)))))*(1.2 + Math.sin(modulation)) /2.2;
        out2 = new float[]{(float) (((Math.sin(angle) * radius)) + cX ), (float) ((Math.cos(angle) * radius) + cY)};
        return out2;
    }
}
