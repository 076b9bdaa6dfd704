/*
 * Draws a vertical progress line that grows down from the top in proportion to a MediaPlayer's
 * position, with an orange lower segment and a glowing tip that pulses. A Runnable posted every 10
 * ms on the view's Handler recomputes the length from the player and the shared static play flags,
 * steps the glow alpha and redraws. It starts when the view is attached and is cleared when the
 * view is detached.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.SurfaceView;
import android.view.View;

import com.code.amiles.sally.window_services.videos_tree.UI.staticUIVariables;

public class VideoSeekView extends SurfaceView {
    /**
     * Y coordinate in pixels where the line ends, from 0 up to height.
     */
    float length;
    float barrel = 0;
    float tipLen = 0;
    int width;
    int height;
    /**
     * Glow alpha; after the first tick it moves back and forth between 74 and 241, one step per
     * tick.
     */
    int glowTrans = 73;
    boolean decTrans = false;
    Paint mainPaint;
    Paint barrelPaint;
    Paint tip;
    Paint tipBlur;
    MediaPlayer mp;
    /**
     * Built with no Looper argument, so it runs the Runnable on the thread that created the view.
     */
    Handler handler = new Handler();
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mp != null) {
                // When neither flag is set the line resets to 0; with no player, length is left
                // unchanged.
                if (staticUIVariables.isPlaying || staticUIVariables.isPaused) {
                    // For example, height 600 at 45000 of 180000 ms gives 150 px.
                    length = ((float) height) * mp.getCurrentPosition() / mp.getDuration();
                } else {
                    length = 0;
                }
            }
            if (glowTrans < 75) {
                decTrans = false;
            }
            if (glowTrans > 240) {
                decTrans = true;
            }
            if (decTrans) {
                glowTrans--;
            } else {
                glowTrans++;
            }
            tipBlur.setColor(Color.argb(glowTrans, 255, 255, 0));
            tip.setColor(Color.argb(glowTrans + 10, 240, 150, 0));
            invalidate();
            // Reposting keeps the loop going at about 100 updates a second until stopHandlers
            // clears it.
            handler.postDelayed(progressRunnable, 10);
        }
    };

    public VideoSeekView(Context context, MediaPlayer mp, int width, int height) {
        super(context);
        this.mp = mp;
        this.width = width;
        this.height = height;
        //mainPaint
        mainPaint = new Paint();
        mainPaint.setColor(Color.argb(255, 0, 140, 0));
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(10);
        mainPaint.setStrokeCap(Paint.Cap.ROUND);
        //barrelPaint
        barrelPaint = new Paint();
        barrelPaint.setColor(Color.rgb(240, 120, 10));
        barrelPaint.setStrokeWidth(10);
        barrelPaint.setAntiAlias(true);
        barrelPaint.setStrokeCap(Paint.Cap.ROUND);
        //tip
        tip = new Paint();
        tip.setAntiAlias(true);
        tip.setDither(true);
        tip.setColor(Color.argb(248, 240, 150, 0));
        tip.setStrokeWidth(10);
        tip.setStyle(Paint.Style.STROKE);
        tip.setStrokeJoin(Paint.Join.ROUND);
        tip.setStrokeCap(Paint.Cap.ROUND);
        tip.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.OUTER));// prepare tip blur
        //tipBlur
        tipBlur = new Paint();
        // Copies the tip's stroke, caps and anti-alias settings, then widens the stroke and
        // softens the blur.
        tipBlur.set(tip);
        tipBlur.setColor(Color.argb(235, 255, 255, 0));
        tipBlur.setStrokeWidth(18);
        tipBlur.setMaskFilter(new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL));
        // BlurMaskFilter only renders on a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);// prepare blurs
        setWillNotDraw(false);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        setZOrderOnTop(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startHandlers();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopHandlers();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits at two thirds of the width; with integer division, width 90 gives x 60.
        canvas.drawLine((width * 2) / 3, 0, (width * 2) / 3, length, mainPaint);

        // Caps the orange segment, so width 90 gives at most 60 px ending at the tip; a shorter
        // line is drawn all orange.
        if (length > width / 1.5F) {
            barrel = width / 1.5F;
        } else {
            barrel = length;
        }
        //barrel
        canvas.drawLine((width * 2) / 3, length - barrel, (width * 2) / 3, length, barrelPaint);
        // The tip covers the last width/10 pixels, so width 90 gives 9.
        if (length > width / 10) {
            tipLen = width / 10;
        } else {
            tipLen = length;
        }
        //tip
        canvas.drawLine((width * 2) / 3, length - tipLen, (width * 2) / 3, length, tip);
        //tip glow
        canvas.drawLine((width * 2) / 3, length - tipLen, (width * 2) / 3, length, tipBlur);
    }

    public void startHandlers() {
        handler.post(progressRunnable);
    }

    public void stopHandlers() {
        // Removes every pending callback on this handler, not just the progress loop.
        handler.removeCallbacksAndMessages(null);
    }

    public void setLength(float length) {
        // While a player is set, the next tick overwrites this value.
        this.length = length;
        invalidate();
    }
}
