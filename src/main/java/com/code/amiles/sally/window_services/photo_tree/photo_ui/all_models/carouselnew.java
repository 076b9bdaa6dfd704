/*
 * Carousel page transform for a ViewPager: pages turn about their vertical axis and shrink as they
 * move away from the centre.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui.all_models;

import android.support.v4.view.ViewPager;
import android.view.View;

public class carouselnew implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        // Both branches scale by 1 - 0.5*|position|, so a page at -1 is half size and turned 20
        // degrees.
        if (position < 0) {
            page.setRotationY(-position * 20);
            page.setScaleX(1 + 0.5f * position);
            page.setScaleY(1 + 0.5f * position);
        } else {
            page.setRotationY(-position * 20);
            page.setScaleX(1 - 0.5f * position);
            page.setScaleY(1 - 0.5f * position);
        }
    }

}
