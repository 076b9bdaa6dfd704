// Stand-in for audiowave-progressbar (rm.com.audiowave): a bar of equal chunks filled up to the progress, draggable.
package rm.com.audiowave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class AudioWaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF chunk = new RectF();
    private int waveColor = 0xFFFFFFFF;
    private int chunkWidth = 2;
    private int chunkHeight = 20;
    private int minChunkHeight = 2;
    private int chunkSpacing = 1;
    private int chunkRadius = 0;
    private float progress = 0;
    private boolean expansionAnimated = false;
    private float expansion = 1f;
    private boolean touched = false;
    private OnProgressListener listener;

    public AudioWaveView(Context context) {
        super(context);
    }

    public void setExpansionAnimated(boolean expansionAnimated) {
        this.expansionAnimated = expansionAnimated;
    }

    public void setChunkWidth(int chunkWidth) {
        this.chunkWidth = chunkWidth;
        invalidate();
    }

    public void setChunkHeight(int chunkHeight) {
        this.chunkHeight = chunkHeight;
        invalidate();
    }

    public void setMinChunkHeight(int minChunkHeight) {
        this.minChunkHeight = minChunkHeight;
        invalidate();
    }

    public void setChunkSpacing(int chunkSpacing) {
        this.chunkSpacing = chunkSpacing;
        invalidate();
    }

    public void setChunkRadius(int chunkRadius) {
        this.chunkRadius = chunkRadius;
        invalidate();
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        invalidate();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Progress is a percentage, 0..100.
     */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this.progress, touched);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (expansionAnimated && oldw == 0 && oldh == 0) {
            // The chunks grow from minChunkHeight to chunkHeight when the bar first appears.
            ValueAnimator grow = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
            grow.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    expansion = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            grow.start();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = Math.min(getHeight(), minChunkHeight + (chunkHeight - minChunkHeight) * expansion);
        float top = (getHeight() - h) / 2;
        float progressX = getWidth() * progress / 100f;
        paint.setColor(waveColor);
        paint.setAlpha(Math.round(Color.alpha(waveColor) * 0.3f));
        drawChunks(canvas, top, h);
        canvas.save();
        canvas.clipRect(0, 0, progressX, getHeight());
        paint.setColor(waveColor);
        drawChunks(canvas, top, h);
        canvas.restore();
    }

    private void drawChunks(Canvas canvas, float top, float h) {
        // Every chunk is drawn at the same height in this stub, whereas the library's chunks
        // follow the amplitudes of raw audio data given to the view.
        for (float x = 0; x + chunkWidth <= getWidth(); x += chunkWidth + chunkSpacing) {
            chunk.set(x, top, x + chunkWidth, top + h);
            canvas.drawRoundRect(chunk, chunkRadius, chunkRadius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float p = getWidth() > 0 ? event.getX() * 100f / getWidth() : 0;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTracking(progress);
                }
                setProgress(p);
                return true;
            case MotionEvent.ACTION_MOVE:
                setProgress(p);
                return true;
            case MotionEvent.ACTION_UP:
                setProgress(p);
                // falls through
            case MotionEvent.ACTION_CANCEL:
                touched = false;
                if (listener != null) {
                    listener.onStopTracking(progress);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
