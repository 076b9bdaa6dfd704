/*
 * Builds the home activity through its full lifecycle, drains the main looper, and finds a pager
 * page by the class of its fragment. await polls a condition while letting real worker threads run
 * and advancing the looper clock.
 */
package com.code.amiles.sally.launcher_page;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the home screen as the system does and reaches its pages. */
final class Home {

    final HomeActivity activity;

    Home() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets worker threads finish and the main looper's clock follow, for up to 5 s. */
    static void await(Callable<Boolean> done) throws Exception {
        // At most 250 rounds of 20 ms, about 5 s. If the condition is still false after that, the
        // assertion below fails.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(done.call());
    }

    MainViewPager pager() {
        return activity.findViewById(R.id.mainviewpager);
    }

    ViewGroup page(Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (ViewGroup) f.getView();
        }
        throw new AssertionError(type + " not shown");
    }
}
