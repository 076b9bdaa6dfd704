/*
 * Robolectric tests for the app drawer page. Each test installs fake launchable apps through the
 * shadow package manager, builds the home activity, finds the drawer's grid and reads the app
 * labels after draining the main looper. The tests cover the alphabetical and install-time orders
 * behind the sort button, the launch intent a tap sends, the toast when that launch fails, and the
 * refresh after a package is added. The drawer scans apps off the main thread, so the tests wait
 * with Home.await instead of reading the grid at once.
 */
package com.code.amiles.sally.launcher_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage3Comps.AppListener;
import com.code.amiles.sally.launcher_page.MainPage3Comps.appDrawerUI;
import com.code.amiles.sally.launcher_page.MainPage3Comps.staticVariablesAllApps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {

    private Context app;
    private Home home;
    /**
     * Drawer grid. Its first four children are not app cells (child 0 holds the sort row), so app
     * labels start at child 4.
     */
    private GridView grid;

    /** Installs a launchable app with a label and a first-install time, as the package manager lists it. */
    static void install(Context app, String label, String pkg, long installed) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        // Listing the app under the MAIN/LAUNCHER query is what puts it in the drawer. The
        // PackageInfo below carries firstInstallTime, which is the key of the time order.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
        PackageInfo pack = new PackageInfo();
        pack.packageName = pkg;
        pack.firstInstallTime = installed;
        pack.applicationInfo = info.activityInfo.applicationInfo;
        shadowOf(app.getPackageManager()).installPackage(pack);
    }

    /**
     * Clears the drawer's static list and flags, which outlive a single test, so the next Home
     * scans again from scratch. QuickAppsTest calls this too.
     */
    static void resetApps() {
        staticVariablesAllApps.allapps = null;
        staticVariablesAllApps.isScanComplete = false;
        appDrawerUI.refreshingApps = false;
        appDrawerUI.isSortByTime = false;
    }


    @Before
    public void setUp() throws Exception {
        app = TestHost.grantAll();
        resetApps();
        // The install times deliberately differ from the name order. Newest first gives Zebra
        // 3000, Mango 2000, apple 1000. The lower-case apple checks that name order ignores case.
        install(app, "Zebra", "com.example.zebra", 3000);
        install(app, "apple", "com.example.apple", 1000);
        install(app, "Mango", "com.example.mango", 2000);
        home = new Home();
        ViewGroup drawer = home.page(MainScreen3.class);
        grid = (GridView) ((ViewGroup) drawer.getChildAt(0)).getChildAt(0);
    }

    private List<String> shown() {
        // Drains posted work first, so a list handed to the adapter is laid out before the labels
        // are read. Child 1 of each app cell is its label.
        Home.idle();
        List<String> labels = new ArrayList<String>();
        for (int i = 4; i < grid.getChildCount(); i++) {
            labels.add(((TextView) ((ViewGroup) grid.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    private ViewGroup sortButtonRow() {
        return (ViewGroup) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
    }

    private int sortIcon() {
        return shadowOf(sortButtonRow().getChildAt(1).getBackground()).getCreatedFromResId();
    }

    @Test
    public void drawerListsLaunchableAppsSortsThemAndTapLaunches() throws Exception {
        // Besides the three installed apps, the drawer lists a fourth entry, Sally.
        Home.await(() -> shown().size() == 4);
        assertEquals("ALL APPS", ((TextView) sortButtonRow().getChildAt(0)).getText().toString());
        assertEquals(List.of("apple", "Mango", "Sally", "Zebra"), shown());

        // One click switches to newest first. Sally sorts after apple, the oldest of the three
        // installed apps.
        sortButtonRow().getChildAt(1).performClick();
        assertEquals(List.of("Zebra", "Mango", "apple", "Sally"), shown());
        assertEquals(R.drawable.apps_sort_time, sortIcon());
        sortButtonRow().getChildAt(1).performClick();
        assertEquals(List.of("apple", "Mango", "Sally", "Zebra"), shown());
        assertEquals(R.drawable.apps_sort_alpha, sortIcon());

        // In name order, child 4 is apple and child 5 is Mango.
        grid.getChildAt(5).performClick();
        Intent launch = shadowOf(home.activity).getNextStartedActivity();
        assertEquals("com.example.mango", launch.getComponent().getPackageName());
        assertEquals("com.example.mango.Main", launch.getComponent().getClassName());
        assertTrue(launch.hasCategory(Intent.CATEGORY_LAUNCHER));
        // Because the whole flags value is compared, NEW_TASK must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, launch.getFlags());

        // With activity checking on, starting an intent that nothing resolves fails. The explicit
        // Mango.Main component is not registered, so the same tap now takes the failure path: no
        // activity is recorded and a toast appears.
        shadowOf(home.activity.getApplication()).checkActivities(true);
        grid.getChildAt(5).performClick();
        assertEquals(null, shadowOf(home.activity).getNextStartedActivity());
        assertEquals("App is not installed or is not available!",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void installedAppShowsUpAfterThePackageBroadcast() throws Exception {
        Home.await(() -> shown().size() == 4);
        install(app, "Banana", "com.example.banana", 4000);
        // The real broadcast reaches the drawer's registered listener. Banana then sorts between
        // apple and Mango.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.banana")));
        Home.await(() -> shown().size() == 5);
        assertEquals(List.of("apple", "Banana", "Mango", "Sally", "Zebra"), shown());
    }

    @Test
    public void refreshLeavesTheShownListAloneUntilTheMainThreadTakesIt() throws Exception {
        Home.await(() -> shown().size() == 4);
        install(app, "Banana", "com.example.banana", 4000);
        // Calls the receiver directly, without idling the main looper.
        new AppListener().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.banana")));
        // Gives the worker up to 50 × 20 ms = 1 s. The shared list must still hold 4 because the
        // new list is only swapped in on the main thread, which await then lets run.
        for (int i = 0; i < 50 && staticVariablesAllApps.allapps.size() == 4; i++) Thread.sleep(20);
        assertEquals(4, staticVariablesAllApps.allapps.size());
        Home.await(() -> shown().size() == 5);
    }
}
