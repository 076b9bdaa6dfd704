/*
 * Draws a red horizontal bar on a transparent SurfaceView whose length follows a MediaPlayer's
 * playback position. Nothing here schedules updates, so callers must keep calling
 * updateProgressBar.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.video_utilities.user_aware;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.view.SurfaceView;

/**
 *         <p></p>This creates a progressBar that works on a SurfaceView</p>
 */

public class ProgressBar extends SurfaceView {
    Paint progressPaint;
    Paint backPaint;
    float progress;
    float width;
    float height;

    public ProgressBar(Context context, int width, int height) {
        super(context);
        this.width = width;
        this.height = height;
        progressPaint = new Paint();
        progressPaint.setColor(Color.RED);
        // The stroke is as thick as the view is tall, so the bar fills the full height.
        progressPaint.setStrokeWidth(height);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        backPaint = new Paint();
        backPaint.setColor(Color.LTGRAY);
        backPaint.setStrokeWidth(height / 2);
        getHolder().setFormat(PixelFormat.RGBA_8888);
        // Places the surface above the window so the bar shows over the video.
        setZOrderOnTop(true);
        // Without this, a SurfaceView skips onDraw.
        setWillNotDraw(false);
        invalidate();
    }

    /**
     * <p></p>Updates the progress bar based on mediaPlayer current playback position</p>
     *
     * @param mp the current mediaplayer that is playing the video in texture view
     */
    public void updateProgressBar(MediaPlayer mp) {
        if (mp == null) {
            return;
        }
        // The bar only moves while playing, so a paused video keeps its last length.
        if (mp.isPlaying()) {
            // Position over duration, scaled to pixels: width 400 at 30000 of 120000 ms gives 100.
            progress = ((float) mp.getCurrentPosition() / (float) mp.getDuration()) * width;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(0, height / 2, progress, height / 2, progressPaint);
    }
}
