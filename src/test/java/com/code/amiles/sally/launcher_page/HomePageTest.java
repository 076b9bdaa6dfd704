/*
 * Tests the home screen's pager and its home page. It covers starting on item 1, the background
 * dim and fullscreen flag that follow the page, switching paging off and on, the four home icons,
 * and the clock that opens date settings. Each test builds a fresh Home after granting
 * permissions. Window flags are read only after the main looper clock has been advanced.
 */
package com.code.amiles.sally.launcher_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextClock;

import com.code.amiles.sally.R;
import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.QuickApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @Before
    public void setUp() throws Exception {
        TestHost.grantAll();
    }

    /**
     * Alpha of the background colour: 0 on the home page and 160 on either side page. Half a drag
     * gives 80, so the dim follows the drag offset linearly.
     */
    private static int dim(ImageView back) {
        return Color.alpha(((ColorDrawable) back.getDrawable()).getColor());
    }

    private static boolean fullscreen(Home home) {
        // Advances the looper 250 ms so a delayed fullscreen change has been applied before the
        // flags are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return (home.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    @Test
    public void pagerOpensOnHomeDimsAndGoesFullscreenOnSidePages() {
        Home home = new Home();
        MainViewPager pager = home.pager();
        ImageView back = home.activity.findViewById(R.id.mainpage_background);
        // Item 1 is the home page, with pages 0 and 2 to its left and right.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(0, dim(back));
        assertFalse(fullscreen(home));

        pager.beginFakeDrag();
        // A negative drag moves the content left, toward item 2. Two half-width drags make one
        // full page.
        pager.fakeDragBy(-pager.getWidth() / 2f);
        assertEquals(80, dim(back));
        pager.fakeDragBy(-pager.getWidth() / 2f);
        pager.endFakeDrag();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(160, dim(back));
        assertTrue(fullscreen(home));
        // Without smooth scrolling, the page and its dim change at once.
        pager.setCurrentItem(1, false);
        assertEquals(0, dim(back));
        assertFalse(fullscreen(home));
        pager.setCurrentItem(0, false);
        assertEquals(160, dim(back));
        assertTrue(fullscreen(home));

        // Pressing back on the launcher leaves the activity running.
        home.activity.onBackPressed();
        assertFalse(home.activity.isFinishing());
    }

    /**
     * Drags from 90% to 10% of the width: DOWN, then eight MOVEs 10% and 10 ms apart, then UP at
     * 100 ms. That is enough for the pager to turn one page when paging is on.
     */
    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            float x = v.getWidth() * (0.9f - i * 0.1f);
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
    }

    @Test
    public void pagingCanBeSwitchedOffAndOn() {
        Home home = new Home();
        MainViewPager pager = home.pager();
        // The paging switch is static on MainPage. While it is off, the same swipe leaves item 1
        // showing.
        MainPage.pagination.disablePaging();
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        MainPage.pagination.enablePaging();
        swipeLeft(pager);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void homeIconsOpenEachMediaScreenAndTheQuickApps() {
        Home home = new Home();
        // Home icon row. Cells 0 to 2 open Page2Activity with extra index 0 to 2, and cell 3 shows
        // the QuickApps dialog.
        ViewGroup row = (ViewGroup) ((ViewGroup) home.page(MainScreen2.class).getChildAt(0)).getChildAt(0);
        for (int index = 0; index < 3; index++) {
            ((ViewGroup) row.getChildAt(index)).getChildAt(0).performClick();
            Intent open = shadowOf(home.activity).getNextStartedActivity();
            assertEquals(Page2Activity.class.getName(), open.getComponent().getClassName());
            assertEquals(index, open.getIntExtra("index", -1));
        }
        ((ViewGroup) row.getChildAt(3)).getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QuickApps);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clockShowsTimeAndDateAndTapOpensDateSettings() {
        Home home = new Home();
        ViewGroup clock = (ViewGroup) home.page(MainScreen2.class).getChildAt(2);
        TextClock time = (TextClock) clock.getChildAt(0);
        TextClock date = (TextClock) clock.getChildAt(3);
        // The time must read as two-digit hours and minutes, and the date as day, month name and
        // four-digit year.
        assertTrue(time.getText().toString().matches("\\d\\d:\\d\\d"));
        assertTrue(date.getText().toString().matches("\\d\\d [A-Z][a-z]+ \\d{4}"));

        long t = SystemClock.uptimeMillis();
        // Pressing the date greys the time text and starts nothing. Only the release restores
        // white and opens date settings.
        date.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(Color.argb(155, 50, 50, 50), time.getCurrentTextColor());
        assertEquals(null, shadowOf(home.activity).getNextStartedActivity());
        date.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(Color.WHITE, time.getCurrentTextColor());
        Intent open = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_DATE_SETTINGS, open.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, open.getFlags());
    }
}
