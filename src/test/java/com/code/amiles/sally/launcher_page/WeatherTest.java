/*
 * Robolectric tests that drive the weather widget on the second home page through its saved city,
 * its taps and its set-city dialog. Each test writes or leaves the MYCITY preference, builds the
 * page with start(), then waits on the widget's child views until the fetched city line appears.
 * It then checks the other lines, the icon and the stored preference. Children are read by
 * position: 0 is the icon, 1 the temperature, 2 the city, 3 the update time and 4 the details, so
 * reordering the widget's children breaks these assertions.
 */
package com.code.amiles.sally.launcher_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.viewpager.WeatherWidget.RemoteFetch;
import com.code.amiles.sally.launcher_page.viewpager.WeatherWidget.SetCityDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

    private Context app;
    private SharedPreferences prefs;
    /**
     * Set only by start(), so text(), icon() and awaitCity() need start() to have run first.
     */
    private ViewGroup widget;

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantAll();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    private void start() {
        // The widget is the second child of the page's root view, which is why index 1 is used.
        widget = (ViewGroup) new Home().page(MainScreen2.class).getChildAt(1);
    }

    private String text(int child) {
        // Throws ClassCastException if the child at that index is not a TextView.
        return ((TextView) widget.getChildAt(child)).getText().toString();
    }

    private int icon() {
        // Compares the resource id the drawable was built from, which the Robolectric shadow
        // records; a drawable not loaded from a resource gives 0.
        return shadowOf(((ImageView) widget.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }


    private void awaitCity(final String shown) throws Exception {
        // The fetch finishes off the main thread, so the test polls until the city line shows the
        // expected text.
        Home.await(() -> text(2).equals(shown));
    }

    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at (1,1) make a full press that touch listeners see;
        // performClick would skip them.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void savedCityIsFetchedShownAndRefetchedOnTap() throws Exception {
        // commit() rather than apply() so the value is written before start() reads it.
        prefs.edit().putString("MYCITY", "London").commit();
        start();
        awaitCity("LONDON, GB");
        assertEquals("11.20 ℃", text(1));
        assertEquals("LIGHT RAIN\nHumidity: 82%\nPressure: 1008 hPa", text(4));
        assertTrue(text(3).startsWith("Last update: "));
        assertEquals(1f, widget.getChildAt(1).getAlpha(), 0f);
        JSONObject sys = RemoteFetch.getJSON(app, "London").getJSONObject("sys");
        long now = new Date().getTime();
        // sunrise and sunset are in seconds and now is in milliseconds, so a sunrise of 1000000 s
        // becomes 1000000000 ms. The expected icon follows the real clock, so it is derived from
        // the same response.
        boolean day = now >= sys.getLong("sunrise") * 1000 && now < sys.getLong("sunset") * 1000;
        assertEquals(day ? R.drawable.rainy_day : R.drawable.rainy_night, icon());

        prefs.edit().putString("MYCITY", "Reykjavik").commit();
        // After the preference changes, tapping the temperature line must fetch the new city.
        widget.getChildAt(1).performClick();
        awaitCity("REYKJAVIK, IS");
        assertEquals("-2.30 ℃", text(1));
    }

    @Test
    public void unknownSavedCityEndsInTheErrorStateAndNoNetworkSaysSo() throws Exception {
        prefs.edit().putString("MYCITY", "Atlantis").commit();
        start();
        // Waits for the third toast, then sleeps and idles so that a late fourth toast would be
        // caught by the next assertion.
        Home.await(() -> ShadowToast.shownToastCount() == 3);
        Thread.sleep(200);
        Home.idle();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Sorry No weather data found! Using previous city...",
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("No place found, Please change city", text(2));
        assertEquals("--N/A", text(1));
        assertEquals("--N/A--", text(3));
        assertEquals("--N/A--", text(4));
        assertEquals(R.drawable.not_applicable, icon());
        // The failed lookup leaves the saved city as it was.
        assertEquals("Atlantis", prefs.getString("MYCITY", null));

        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The detail tap then shows the
        // no-connection text without another toast.
        shadowOf(network).setActiveNetworkInfo(null);
        widget.getChildAt(4).performClick();
        Home.await(() -> text(3).equals("No Connection!!!"));
        assertEquals(3, ShadowToast.shownToastCount());
    }

    private SetCityDialog openDialog(View line) {
        tap(line);
        SetCityDialog dialog = (SetCityDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog must not be dismissed by touching outside it.
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        return dialog;
    }

    private static ViewGroup form(SetCityDialog dialog) {
        // The form is the first child of the dialog's content frame: child 1 is the city field,
        // child 2 confirms and child 3 closes without fetching.
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void setCityDialogFetchesTheTypedCityAndStoresIt() throws Exception {
        start();
        // With no saved city the widget is expected to show Sydney.
        awaitCity("SYDNEY, AU");
        View city = widget.getChildAt(2);
        long t = SystemClock.uptimeMillis();
        city.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Between down and up the city text takes the pressed colour argb(155, 50, 50, 50).
        assertEquals(Color.argb(155, 50, 50, 50), ((TextView) city).getCurrentTextColor());
        city.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        SetCityDialog dialog = (SetCityDialog) ShadowDialog.getLatestDialog();
        ViewGroup form = form(dialog);
        ((EditText) form.getChildAt(1)).setText("Tokyo");
        form.getChildAt(2).performClick();
        assertFalse(dialog.isShowing());
        awaitCity("TOKYO, JP");
        assertEquals("Tokyo", prefs.getString("MYCITY", null));

        // The update line opens the same dialog as the city line.
        dialog = openDialog(widget.getChildAt(3));
        form = form(dialog);
        ((EditText) form.getChildAt(1)).setText("Atlantis");
        form.getChildAt(2).performClick();
        // An unknown city gives one toast and leaves both the shown and the stored city at Tokyo.
        Home.await(() -> ShadowToast.shownToastCount() == 1);
        awaitCity("TOKYO, JP");
        assertEquals("Tokyo", prefs.getString("MYCITY", null));

        dialog = openDialog(city);
        form = form(dialog);
        ((EditText) form.getChildAt(1)).setText("Cairo");
        form.getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        // Sleeping and idling gives any fetch time to land; the city line must still read Tokyo
        // after the cancel button.
        Thread.sleep(200);
        Home.idle();
        assertEquals("TOKYO, JP", text(2));
    }
}
