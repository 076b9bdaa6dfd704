/*
 * A ViewPager whose swipe handling can be turned off. Paging off makes both touch hooks report the
 * event as unhandled.
 */
package com.code.amiles.sally.launcher_page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The launcher's pager. Swiping can be switched off, and transition 0 uses no page transformer.
 */
public class MainViewPager extends ViewPager {

    /**
     * When false, both touch hooks below return false before the ViewPager code runs, so touches
     * pass to the children.
     */
    private boolean pagingEnabled = true;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any value other than 0 leaves the current page transformer in place.
     */
    public void setTransition(int transition) {
        if (transition == 0) {
            setPageTransformer(false, null);
        }
    }

    /**
     * Only user swipes are affected; calls such as setCurrentItem still change the page.
     */
    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The && short-circuits, so with paging off the ViewPager never sees the event and cannot
        // start a drag.
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
