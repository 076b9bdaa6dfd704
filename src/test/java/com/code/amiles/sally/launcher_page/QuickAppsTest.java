/*
 * Tests the quick apps dialog opened from the fourth home icon. The saved list lives in shared
 * preferences under QUICKAPPSLIST as a JSON array of labels. The dialog shows the saved labels
 * that match a scanned app, in saved order, and writes the list back when it closes. The tests
 * cover launching from a tile, the toast for an app with no launcher entry, reordering by long
 * press and drag, remove mode, and adding through the AllAppsList picker. Drawer and dialog state
 * is static, so setUp clears it before installing the apps.
 */
package com.code.amiles.sally.launcher_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.AllAppsList;
import com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.QuickApps;
import com.code.amiles.sally.launcher_page.MainPage3Comps.staticVariablesAllApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickAppsTest {

    private Context app;
    private SharedPreferences prefs;
    private Home home;

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantAll();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        AppDrawerTest.resetApps();
        QuickApps.list = null;
        QuickApps.isRemovingMode = false;
        AppDrawerTest.install(app, "Zebra", "com.example.zebra", 3000);
        AppDrawerTest.install(app, "apple", "com.example.apple", 1000);
        AppDrawerTest.install(app, "Mango", "com.example.mango", 2000);
        // Gone matches no installed app, so the dialog shows Mango Zebra apple and saves the list
        // without it.
        prefs.edit().putString("QUICKAPPSLIST", "[\"Mango\",\"Gone\",\"Zebra\",\"apple\"]").commit();
        home = new Home();
        // Waits for the scan of the four launchable apps, so the dialog has labels to match the
        // saved ones against.
        Home.await(() -> staticVariablesAllApps.allapps.size() == 4);
    }

    private Dialog open() {
        // Cell 3 of the home icon row opens the dialog, and idling lets it show.
        ViewGroup row = (ViewGroup) ((ViewGroup) home.page(MainScreen2.class).getChildAt(0)).getChildAt(0);
        ((ViewGroup) row.getChildAt(3)).getChildAt(0).performClick();
        Home.idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ViewGroup panel(Dialog dialog) {
        // Root of the dialog's layout: child 0 is the title, child 1 the grid, child 2 the add
        // button and child 3 the remove button.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static AdapterView<?> grid(Dialog dialog) {
        return (AdapterView<?>) panel(dialog).getChildAt(1);
    }

    private static String labels(AdapterView<?> grid) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            shown.append(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText()).append(' ');
        }
        return shown.toString().trim();
    }

    private static void tapItem(AdapterView<?> grid, int position) {
        // Calls the item listener directly, using the position as the id too.
        grid.performItemClick(grid.getChildAt(position), position, position);
        Home.idle();
    }

    @Test
    public void savedQuickAppsOpenAndTapLaunchesAndCloses() {
        Dialog dialog = open();
        assertTrue(dialog instanceof QuickApps);
        assertEquals("QUICK APPS", ((TextView) panel(dialog).getChildAt(0)).getText().toString());
        AdapterView<?> grid = grid(dialog);
        assertEquals("Mango Zebra apple", labels(grid));

        // Position 1 is Zebra in the saved order.
        tapItem(grid, 1);
        Intent launch = shadowOf(home.activity).getNextStartedActivity();
        assertEquals("com.example.zebra", launch.getComponent().getPackageName());
        assertEquals("com.example.zebra.Main", launch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags());
        // A launch closes the dialog, and closing saves the list without Gone.
        assertFalse(dialog.isShowing());
        assertEquals("[\"Mango\",\"Zebra\",\"apple\"]", prefs.getString("QUICKAPPSLIST", null));
    }

    @Test
    public void uninstalledQuickAppSaysSoInsteadOfLaunching() {
        // Only the launcher entry is removed, after the scan, so Mango still has a tile at
        // position 0 but cannot be launched.
        shadowOf(app.getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), "com.example.mango");
        Dialog dialog = open();
        tapItem(grid(dialog), 0);
        assertEquals(null, shadowOf(home.activity).getNextStartedActivity());
        assertEquals("App is not installed or is not available!",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void longPressAndDragReordersAndTheOrderIsSaved() {
        Dialog dialog = open();
        AdapterView<?> grid = grid(dialog);
        View first = grid.getChildAt(0);
        View third = grid.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                first.getLeft() + first.getWidth() / 2f, first.getTop() + first.getHeight() / 2f, 0));
        // Advances past the tap and long-press timeouts plus 100 ms, so the long press fires
        // before the finger moves.
        shadowOf(Looper.getMainLooper()).idleFor(
                Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE,
                third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP,
                third.getLeft() + third.getWidth() / 2f, third.getTop() + third.getHeight() / 2f, 0));
        Home.idle();
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(home.activity).getNextStartedActivity());
        // Dropping Mango on the third tile moves it to the end and shifts the others up. The new
        // order is saved when the dialog is dismissed.
        assertEquals("Zebra apple Mango", labels(grid));
        assertEquals("Zebra", QuickApps.list.get(0).getLabel());
        assertEquals("Mango", QuickApps.list.get(2).getLabel());
        dialog.dismiss();
        assertEquals("[\"Zebra\",\"apple\",\"Mango\"]", prefs.getString("QUICKAPPSLIST", null));
    }

    @Test
    public void removeModeTakesTappedAppsOutAndAddPicksFromAllApps() {
        Dialog dialog = open();
        AdapterView<?> grid = grid(dialog);
        View remove = panel(dialog).getChildAt(3);
        remove.performClick();
        // Remove mode shows the pressed icon, and a tap then drops the tile instead of launching
        // it.
        assertEquals(R.drawable.quick_apps_remove_pressed, shadowOf(remove.getBackground()).getCreatedFromResId());
        tapItem(grid, 0);
        assertEquals("Zebra apple", labels(grid));
        assertEquals(null, shadowOf(home.activity).getNextStartedActivity());

        // Add closes the dialog, leaves remove mode, saves the shortened list and opens the
        // AllAppsList picker.
        panel(dialog).getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(QuickApps.isRemovingMode);
        assertEquals("[\"Zebra\",\"apple\"]", prefs.getString("QUICKAPPSLIST", null));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof AllAppsList);
        ListView all = (ListView) panel(picker).getChildAt(1);
        Home.idle();
        int mango = -1;
        // Finds Mango's row by its label, since its position depends on the picker's order.
        for (int i = 0; i < all.getChildCount(); i++) {
            if ("Mango".contentEquals(((TextView) ((ViewGroup) all.getChildAt(i)).getChildAt(1)).getText())) mango = i;
        }
        all.performItemClick(all.getChildAt(mango), mango, mango);
        Home.idle();
        // Picking appends Mango to the saved list, closes the picker and opens the quick apps
        // dialog again.
        assertFalse(picker.isShowing());
        assertEquals("[\"Zebra\",\"apple\",\"Mango\"]", prefs.getString("QUICKAPPSLIST", null));
        Dialog reopened = ShadowDialog.getLatestDialog();
        assertTrue(reopened instanceof QuickApps);
        assertEquals("Zebra apple Mango", labels(grid(reopened)));
    }
}
