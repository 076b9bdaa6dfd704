/*
 * Draws the FFT frame as two horizontal traces. The upper trace, near a quarter of the height,
 * reads the first half of the frame. The lower trace, near three quarters, reads the second half.
 * Within each half only the first n/2 - n/6 values are plotted.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

public class LineVizual extends SurfaceView {

    private float[] mPoints1, mPoints2, data;
    private Paint paint;

    public LineVizual(Context context, int color) {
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

        if (data != null) {

            // Sized n - n/6 floats, which is more than the 2*(n/2 - n/6) the loops fill, so
            // trailing entries stay zero.
            if (mPoints1 == null || mPoints1.length < (data.length - data.length / 6) ){
                mPoints1 = new float[data.length - data.length / 6];
            }

            if (mPoints2 == null || mPoints2.length < (data.length - data.length / 6)){
                mPoints2 = new float[data.length - data.length / 6];
            }

            // For n = 1024 this plots 512 - 170 = 342 points per trace.
            for (int i = 0 ; i < data.length / 2 - data.length / 6; i ++){
                // Integer division spreads the points from x = 0 to x = width.
                mPoints1[i * 2] =  getWidth() * i / ((data.length / 2 - data.length / 6) - 1);
                // Baseline is height/4 - height/25, and each value is scaled by 1/10 of height/8.
                mPoints1[i * 2 + 1] = (getHeight() / 4 - getHeight() / 25) + (data[i] / 10) * getHeight() / 8;
            }

            for (int i = 0 ; i < data.length / 2 - data.length / 6; i ++){
                mPoints2[i * 2] =  getWidth() * i / ((data.length / 2 - data.length / 6) - 1);
                mPoints2[i * 2 + 1] = ((getHeight() * 3 ) / 4 - getHeight() / 25 ) + (data[data.length / 2 + i] / 10) * getHeight() / 8;
            }

            // drawLines reads groups of four floats as separate segments, so points join in pairs:
            // 0–1, 2–3 and so on.
            canvas.drawLines(mPoints1, paint);
            canvas.drawLines(mPoints2, paint);

        }

    }
}
