// Stand-in for CrystalViewPager (com.crystalviewpager): a support ViewPager with selectable page transitions.
package com.crystalviewpager.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CrystalViewPager extends ViewPager {

    public CrystalViewPager(Context context) {
        super(context);
    }

    public CrystalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 0 slides the pages plainly; 5 is the depth transition, where the outgoing page shrinks and
     * fades behind the incoming one.
     */
    public void setTransition(int transition) {
        if (transition == 5) {
            setPageTransformer(true, new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    if (position <= 0 || position >= 1) {
                        page.setAlpha(position <= -1 || position >= 1 ? 0 : 1);
                        page.setTranslationX(0);
                        page.setScaleX(1);
                        page.setScaleY(1);
                    } else {
                        float scale = 0.75f + 0.25f * (1 - position);
                        page.setAlpha(1 - position);
                        page.setTranslationX(page.getWidth() * -position);
                        page.setScaleX(scale);
                        page.setScaleY(scale);
                    }
                }
            });
        } else {
            setPageTransformer(false, null);
        }
    }
}
