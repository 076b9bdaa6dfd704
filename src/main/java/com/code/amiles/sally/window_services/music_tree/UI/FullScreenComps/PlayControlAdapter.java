/*
 * Adapts a prebuilt list of layouts to a PagerAdapter. Each page is added to the pager when shown
 * and removed when dropped, and the page view itself serves as the page key.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Pages of the full-screen control pager, in list order: visual selector, play controls, queue.
 */
public class PlayControlAdapter extends PagerAdapter {
    /**
     * The layouts are built elsewhere and kept here, so a removed page can be added again later.
     */
    private ArrayList<RelativeLayout> pages;

    public PlayControlAdapter(Context context, ArrayList<RelativeLayout> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // addView throws if the layout still has a parent, so destroyItem must remove a page
        // before it is shown again.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the view itself, so the check is an identity
        // comparison.
        return view == object;
    }
}
