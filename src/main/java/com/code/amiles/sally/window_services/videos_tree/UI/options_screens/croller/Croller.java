/*
 * Draws a rotary control made of a back disc, a smaller main disc, a progress track, an indicator
 * line at the current value and a text label beneath. Progress maps linearly onto an arc measured
 * in degrees clockwise from the bottom. angleOf turns values into angles for drawing, and
 * onTouchEvent does the reverse for a touch point. onDraw stores the centre and track radius in
 * fields that onTouchEvent reads, so touch mapping relies on a draw having run first.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.options_screens.croller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rotary knob: the progress runs clockwise from the bottom, startOffset degrees either side of it
 * left open, from min to max. Dragging round the knob and setProgress both tell the listener.
 */
public class Croller extends View {

    public interface onProgressChangedListener {
        void onProgressChanged(int progress);
    }

    private onProgressChangedListener listener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();

    /**
     * Defaults are values 1 to 25 starting at 1, with a 30 degree gap left open on each side of
     * the bottom, so the track covers 300 degrees.
     */
    private int min = 1, max = 25, progress = 1, startOffset = 30;
    private boolean isContinuous = true;
    /**
     * These sizes are in dp, except labelSize, which is in sp; onDraw multiplies them by the
     * display density or the scaled density.
     */
    private float indicatorWidth = 7, labelSize = 14, progressPrimaryCircleSize = 5;
    private int backCircleColor = Color.DKGRAY, mainCircleColor = Color.GRAY, indicatorColor = Color.WHITE;
    private int progressPrimaryColor = Color.WHITE, progressSecondaryColor = Color.DKGRAY, labelColor = Color.WHITE;
    private String label = "";

    // Knob centre and track radius, set by onDraw and used by onTouchEvent.
    private float cx, cy, radius;

    public Croller(Context context) {
        super(context);
    }

    public void setOnProgressChangedListener(onProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value as given and notifies the listener on every call, even when the value is
     * unchanged; onTouchEvent avoids repeat calls by checking for a change first.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(progress);
        }
    }

    public void setMin(int min) {
        this.min = min;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
        invalidate();
    }

    public void setIsContinuous(boolean isContinuous) {
        this.isContinuous = isContinuous;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setLabelSize(float labelSize) {
        this.labelSize = labelSize;
        invalidate();
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setBackCircleColor(int backCircleColor) {
        this.backCircleColor = backCircleColor;
        invalidate();
    }

    public void setMainCircleColor(int mainCircleColor) {
        this.mainCircleColor = mainCircleColor;
        invalidate();
    }

    public void setProgressPrimaryColor(int progressPrimaryColor) {
        this.progressPrimaryColor = progressPrimaryColor;
        invalidate();
    }

    public void setProgressSecondaryColor(int progressSecondaryColor) {
        this.progressSecondaryColor = progressSecondaryColor;
        invalidate();
    }

    public void setProgressPrimaryCircleSize(float progressPrimaryCircleSize) {
        this.progressPrimaryCircleSize = progressPrimaryCircleSize;
        invalidate();
    }

    // Degrees clockwise from the bottom for a progress value.
    private float angleOf(float value) {
        // Maps min to startOffset and max to 360 - startOffset linearly; with the defaults, value
        // 13 gives 30 + 12 * 300 / 24 = 180, the top. Math.max(1, ...) keeps the division defined
        // when max equals min.
        return startOffset + (value - min) * (360 - 2 * startOffset) / Math.max(1, max - min);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float textSize = labelSize * getResources().getDisplayMetrics().scaledDensity;
        float dot = progressPrimaryCircleSize * density;
        // The label takes a line at the bottom; the knob fills the square above it.
        float knobHeight = getHeight() - textSize * 1.5f;
        cx = getWidth() / 2f;
        cy = knobHeight / 2f;
        // Subtracting the dot size keeps the progress stroke and the discrete dots, which are
        // centred on the radius, inside the view.
        radius = Math.min(getWidth(), knobHeight) / 2f - dot;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backCircleColor);
        canvas.drawCircle(cx, cy, radius * 0.8f, paint);
        paint.setColor(mainCircleColor);
        canvas.drawCircle(cx, cy, radius * 0.65f, paint);

        if (isContinuous) {
            // Canvas angles start at 3 o'clock; the bottom is 90.
            arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dot);
            paint.setColor(progressSecondaryColor);
            // The secondary arc draws the whole track, then the primary arc overdraws it from the
            // same start; at progress == min its sweep is zero.
            canvas.drawArc(arcRect, 90 + startOffset, 360 - 2 * startOffset, false, paint);
            paint.setColor(progressPrimaryColor);
            canvas.drawArc(arcRect, 90 + startOffset, angleOf(progress) - startOffset, false, paint);
        } else {
            // Discrete mode draws one dot per integer value, placed like the indicator, so angle 0
            // lands at the bottom and 90 at the left. Dots up to progress are full size; later
            // ones are 60% size.
            for (int i = min; i <= max; i++) {
                double a = Math.toRadians(angleOf(i));
                paint.setColor(i <= progress ? progressPrimaryColor : progressSecondaryColor);
                canvas.drawCircle(cx - radius * (float) Math.sin(a), cy + radius * (float) Math.cos(a),
                        i <= progress ? dot : dot * 0.6f, paint);
            }
        }

        double a = Math.toRadians(angleOf(progress));
        float sin = (float) Math.sin(a), cos = (float) Math.cos(a);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(indicatorWidth * density);
        paint.setColor(indicatorColor);
        // The indicator runs from 30% to 60% of the track radius, so it lies inside the main disc
        // of radius 0.65.
        canvas.drawLine(cx - radius * 0.3f * sin, cy + radius * 0.3f * cos,
                cx - radius * 0.6f * sin, cy + radius * 0.6f * cos, paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(labelColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(label, cx, getHeight() - textSize * 0.4f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps the scrolling panel from taking the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // atan2 of (cx - x, y - cy) measures the angle clockwise from straight down, matching
            // angleOf: a touch below the centre gives 0, and one to its left gives 90.
            float a = (float) Math.toDegrees(Math.atan2(cx - event.getX(), event.getY() - cy));
            if (a < 0) {
                a += 360;
            }
            // Touches in the open gap snap to the nearer end; with the defaults, a below 30
            // becomes min and a above 330 becomes max.
            a = Math.max(startOffset, Math.min(360 - startOffset, a));
            // Inverse of angleOf, rounded to the nearest value; with the defaults a touch straight
            // up (a = 180) gives 1 + round(150 * 24 / 300) = 13.
            int p = min + Math.round((a - startOffset) * (max - min) / Math.max(1, 360 - 2 * startOffset));
            if (p != progress) {
                setProgress(p);
            }
        }
        // Returning true for every event keeps the whole gesture, including ACTION_UP, in this
        // view.
        return true;
    }
}
