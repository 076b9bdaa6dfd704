// Stand-in for SmartAnimation (com.podcopic.animationlib): plays an AnimationType on a view with ObjectAnimator.
package com.podcopic.animationlib.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class StartSmartAnimation {

    /**
     * With alpha true the view also fades in to full opacity while the animation plays.
     */
    public static void startAnimation(View view, AnimationType type, long duration, long delay, boolean alpha) {
        Animator anim;
        if (type == AnimationType.Flash) {
            anim = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f, 1f, 0f, 1f);
        } else {
            float d = view.getResources().getDisplayMetrics().density * 10;
            anim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, -d, d, -d, d, -d / 2, d / 2, 0);
            if (alpha) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(anim, ObjectAnimator.ofFloat(view, View.ALPHA, view.getAlpha(), 1f));
                anim = set;
            }
        }
        anim.setDuration(duration);
        anim.setStartDelay(delay);
        anim.start();
    }
}
