// Stand-in for the CoverFlow library (it.moondroid.coverflow): a row of adapter covers, the centred one in front.
package it.moondroid.coverflow.components.ui.containers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

public class FeatureCoverFlow extends AdapterView<Adapter> {

    public interface OnScrollPositionListener {
        void onScrolledToPosition(int position);

        void onScrolling();
    }

    private Adapter adapter;
    private OnScrollPositionListener scrollListener;
    private int coverWidth = 200;
    private int coverHeight = 300;
    private float maxScaleFactor = 1f;
    private float rotationTreshold = 0.3f;
    private float scalingThreshold = 0.7f;
    private float spacing = 0.6f;
    // Reflections are not drawn; the values are kept only.
    private int reflectionGap;
    private int reflectionOpacity;
    // Scroll position in items: 0 centres the first cover.
    private float pos = 0;
    private ValueAnimator animator;
    private int[] order = new int[0];
    private final int touchSlop;
    private float downX, lastX;
    private boolean dragging;
    private boolean laidOut;

    public FeatureCoverFlow(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setChildrenDrawingOrderEnabled(true);
    }

    public void setCoverWidth(int coverWidth) {
        this.coverWidth = coverWidth;
        requestLayout();
    }

    public void setCoverHeight(int coverHeight) {
        this.coverHeight = coverHeight;
        requestLayout();
    }

    public void setMaxScaleFactor(float maxScaleFactor) {
        this.maxScaleFactor = maxScaleFactor;
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
    }

    public void setReflectionOpacity(int reflectionOpacity) {
        this.reflectionOpacity = reflectionOpacity;
    }

    /**
     * A side cover turns by up to 90 degrees times this value.
     */
    public void setRotationTreshold(float rotationTreshold) {
        this.rotationTreshold = rotationTreshold;
    }

    /**
     * The scale of a side cover, relative to the centred one.
     */
    public void setScalingThreshold(float scalingThreshold) {
        this.scalingThreshold = scalingThreshold;
    }

    /**
     * Distance between cover centres, as a part of the cover width.
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        update();
    }

    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            addViewInLayout(adapter.getView(i, null, this), -1, new LayoutParams(coverWidth, coverHeight), true);
        }
        order = new int[getChildCount()];
        pos = clamp(Math.round(pos));
        update();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        int p = getScrollPosition();
        return p < 0 ? null : getChildAt(p);
    }

    @Override
    public void setSelection(int position) {
        scrollToPosition(position);
    }

    /**
     * The index of the centred cover, or -1 when there is none.
     */
    public int getScrollPosition() {
        return getChildCount() == 0 ? -1 : clamp(Math.round(pos));
    }

    public void scrollToPosition(int position) {
        if (animator != null) {
            animator.cancel();
        }
        pos = clamp(position);
        update();
    }

    /**
     * Scrolls by dx pixels in 500 ms, at least one cover, and settles on a cover.
     */
    public void scroll(int dx) {
        int p = Math.round(pos + dx / step());
        if (p == getScrollPosition() && dx != 0) {
            p += dx > 0 ? 1 : -1;
        }
        animateTo(p, 500);
    }

    private float step() {
        return Math.max(1f, coverWidth * spacing);
    }

    /**
     * Positions stop at the first and last cover in this stub, whereas the library's cover flow
     * loops endlessly past either end.
     */
    private int clamp(int p) {
        return Math.max(0, Math.min(getChildCount() - 1, p));
    }

    private void animateTo(int p, long duration) {
        if (animator != null) {
            animator.cancel();
        }
        final int target = clamp(p);
        if (target == pos) {
            if (dragging && scrollListener != null) {
                scrollListener.onScrolledToPosition(target);
            }
            return;
        }
        // A drag told of its scrolling when it began.
        if (!dragging && scrollListener != null) {
            scrollListener.onScrolling();
        }
        animator = ValueAnimator.ofFloat(pos, target).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pos = (float) animation.getAnimatedValue();
                update();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && scrollListener != null) {
                    scrollListener.onScrolledToPosition(target);
                }
            }
        });
        animator.start();
    }

    /**
     * Places every cover by its distance from the centre: side covers turn and shrink, and nearer
     * covers are drawn over farther ones.
     */
    private void update() {
        int n = getChildCount();
        if (order.length != n) {
            order = new int[n];
        }
        for (int i = 0; i < n; i++) {
            View v = getChildAt(i);
            float d = Math.max(-1f, Math.min(1f, i - pos));
            float scale = maxScaleFactor * (1 - Math.abs(d) * (1 - scalingThreshold));
            v.setTranslationX((i - pos) * step());
            v.setRotationY(-d * 90 * rotationTreshold);
            v.setScaleX(scale);
            v.setScaleY(scale);
        }
        int l = 0, r = n - 1, k = 0;
        while (l <= r) {
            order[k++] = Math.abs(l - pos) > Math.abs(r - pos) ? l++ : r--;
        }
        invalidate();
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        return i < order.length ? order[i] : i;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(coverWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(coverHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int x = (getWidth() - coverWidth) / 2;
        int y = (getHeight() - coverHeight) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(x, y, x + coverWidth, y + coverHeight);
        }
        update();
        if (!laidOut && getChildCount() > 0) {
            laidOut = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (scrollListener != null) {
                        scrollListener.onScrolledToPosition(getScrollPosition());
                    }
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (animator != null) {
                    animator.cancel();
                }
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    dragging = true;
                    if (scrollListener != null) {
                        scrollListener.onScrolling();
                    }
                }
                if (dragging) {
                    pos = Math.max(-0.5f, Math.min(getChildCount() - 0.5f, pos + (lastX - event.getX()) / step()));
                    lastX = event.getX();
                    update();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int p = coverAt(event.getX(), event.getY());
                    if (p >= 0) {
                        performItemClick(getChildAt(p), p, adapter.getItemId(p));
                    }
                }
                // falls through
            case MotionEvent.ACTION_CANCEL:
                animateTo(Math.round(pos), 300);
                dragging = false;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private int coverAt(float x, float y) {
        for (int k = order.length - 1; k >= 0; k--) {
            View v = getChildAt(order[k]);
            float cx = (v.getLeft() + v.getRight()) / 2f + v.getTranslationX();
            float cy = (v.getTop() + v.getBottom()) / 2f;
            if (Math.abs(x - cx) <= coverWidth * v.getScaleX() / 2 && Math.abs(y - cy) <= coverHeight * v.getScaleY() / 2) {
                return order[k];
            }
        }
        return -1;
    }
}
