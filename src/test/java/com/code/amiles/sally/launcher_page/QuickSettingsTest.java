/*
 * Tests the quick settings page, item 0 of the pager. Each tile in its grid is a group with a
 * ToggleButton at child 0 and a label at child 1 that reads the name, a newline, then On or Off.
 * The labels and the brightness bar are refreshed on a timer, so reads come after advancing the
 * main looper clock. The tests set state on Robolectric's shadow services and the settings
 * provider, press tiles, and check both the changed setting and the intent started. The brightness
 * row holds the Auto label and the seek bar.
 */
package com.code.amiles.sally.launcher_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.camera2.CameraManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Flash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {

    /**
     * Child positions of the tiles in the grid. Position 9 is not used here.
     */
    private static final int WIFI = 0, BLUETOOTH = 1, DATA = 2, AIRPLANE = 3, LOCATION = 4, ROTATE = 5,
            SILENT = 6, HOTSPOT = 7, FLASH = 8, SETTINGS = 10;

    private Context app;
    private ContentResolver settings;
    private Home home;
    private ViewGroup grid;
    private ViewGroup bright;

    @Before
    public void setUp() throws Exception {
        app = TestHost.grantAll();
        settings = app.getContentResolver();
        // Flash keeps its torch state in a private static field that outlives a test, so it is set
        // back to off by reflection before the page is built.
        Field flashOn = Flash.class.getDeclaredField("flashOn");
        flashOn.setAccessible(true);
        flashOn.setBoolean(null, false);
        home = new Home();
        home.pager().setCurrentItem(0, false);
        // The pager starts on item 1, so it jumps to item 0 without animation and lets the tile
        // refresh run once.
        poll();
        ViewGroup page = home.page(MainScreen1.class);
        grid = (ViewGroup) page.getChildAt(0);
        bright = (ViewGroup) page.getChildAt(1);
    }

    private static void poll() {
        // 300 ms on the looper clock lets the page's refresh rewrite the labels and the bar before
        // the tests read them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private ToggleButton toggle(int tile) {
        return (ToggleButton) ((ViewGroup) grid.getChildAt(tile)).getChildAt(0);
    }

    private String label(int tile) {
        poll();
        return ((TextView) ((ViewGroup) grid.getChildAt(tile)).getChildAt(1)).getText().toString();
    }

    private Intent opened() {
        return shadowOf(home.activity).getNextStartedActivity();
    }

    @Test
    public void wifiTileFlipsWifiAndLongPressOpensItsSettings() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        assertEquals("Wifi \nOff", label(WIFI));
        // Both the toggle and the tile container flip wifi. The label follows only after the poll
        // inside label().
        toggle(WIFI).performClick();
        assertTrue(wifi.isWifiEnabled());
        assertEquals("Wifi \nOn", label(WIFI));
        assertTrue(toggle(WIFI).isChecked());
        grid.getChildAt(WIFI).performClick();
        assertFalse(wifi.isWifiEnabled());
        // A long press on the wifi toggle opens wifi settings instead of flipping wifi.
        toggle(WIFI).performLongClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened().getAction());
    }

    @Test
    public void bluetoothTileFlipsTheAdapterAndLongPressOpensItsSettings() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Starts from a disabled adapter, so the first click turns it on.
        shadowOf(adapter).setEnabled(false);
        toggle(BLUETOOTH).performClick();
        assertTrue(adapter.isEnabled());
        assertEquals("Bluetooth \nOn", label(BLUETOOTH));
        toggle(BLUETOOTH).performClick();
        assertFalse(adapter.isEnabled());
        assertEquals("Bluetooth \nOff", label(BLUETOOTH));
        grid.getChildAt(BLUETOOTH).performLongClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, opened().getAction());
    }

    @Test
    public void bluetoothTileStaysOffOnADeviceWithoutBluetooth() throws Exception {
        // With Bluetooth unsupported the default adapter is null, so a new Home is built that sees
        // no adapter. The tile then stays Off after a click.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        home = new Home();
        home.pager().setCurrentItem(0, false);
        grid = (ViewGroup) home.page(MainScreen1.class).getChildAt(0);
        toggle(BLUETOOTH).performClick();
        assertEquals("Bluetooth \nOff", label(BLUETOOTH));
    }

    @Test
    public void hotspotTileTurnsWifiOffAndOpensTetheringWhereNoSwitchExists() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // With wifi on, the hotspot click turns wifi off and opens the TetherSettings screen. A
        // long press opens the same component.
        toggle(HOTSPOT).performClick();
        assertFalse(wifi.isWifiEnabled());
        Intent tether = opened();
        assertEquals("com.android.settings.TetherSettings", tether.getComponent().getClassName());
        assertEquals("Hotspot \nOff", label(HOTSPOT));
        toggle(HOTSPOT).performLongClick();
        assertEquals(tether.getComponent(), opened().getComponent());
    }

    @Test
    public void settingsScreenTilesShowStateAndOpenTheirPages() {
        // With mobile_data set to 1, airplane mode set to 1 and GPS on, all three labels read On.
        // Clearing airplane mode and GPS turns their labels Off.
        Settings.Global.putInt(settings, "mobile_data", 1);
        Settings.Global.putInt(settings, Settings.Global.AIRPLANE_MODE_ON, 1);
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertEquals("Mobile Data \nOn", label(DATA));
        assertEquals("Airplane \nOn", label(AIRPLANE));
        assertEquals("Location \nOn", label(LOCATION));
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Settings.Global.putInt(settings, Settings.Global.AIRPLANE_MODE_ON, 0);
        assertEquals("Airplane \nOff", label(AIRPLANE));
        assertEquals("Location \nOff", label(LOCATION));

        // A data click opens data roaming settings, an airplane long press opens airplane
        // settings, and a click on the location container opens location settings. Both the
        // settings toggle and its container open main settings.
        toggle(DATA).performClick();
        assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS, opened().getAction());
        toggle(AIRPLANE).performLongClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, opened().getAction());
        grid.getChildAt(LOCATION).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, opened().getAction());
        ((ViewGroup) grid.getChildAt(SETTINGS)).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_SETTINGS, opened().getAction());
        grid.getChildAt(SETTINGS).performClick();
        assertEquals(Settings.ACTION_SETTINGS, opened().getAction());
    }

    @Test
    public void airplaneFallsBackToWirelessSettingsWhenItsPageIsMissing() {
        Intent wireless = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // Only wireless settings gets a resolving activity. With activity checking on, starting
        // airplane settings fails and the tile falls back to the wireless screen.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(wireless, new ResolveInfo());
        shadowOf(home.activity.getApplication()).checkActivities(true);
        toggle(AIRPLANE).performClick();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, opened().getAction());
    }

    @Test
    public void autoRotateTileFlipsTheSetting() throws Exception {
        Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
        // A click turns rotation from 0 to 1, and the long press below turns it back to 0.
        toggle(ROTATE).performClick();
        assertEquals(1, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
        assertEquals("AutoRotate \nOn", label(ROTATE));
        toggle(ROTATE).performLongClick();
        assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void silentTileAsksForDoNotDisturbAccessThenCyclesRingerModes() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // Without notification policy access, the click opens the access screen and the ringer
        // stays normal. With access, the traced steps are: a click goes from normal to vibrate, a
        // click from vibrate to normal, a long press from normal to silent, and a click from
        // silent to normal.
        shadowOf(notifications).setNotificationPolicyAccessGranted(false);
        toggle(SILENT).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, opened().getAction());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        shadowOf(notifications).setNotificationPolicyAccessGranted(true);
        toggle(SILENT).performClick();
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        assertEquals("Silent \nOn", label(SILENT));
        toggle(SILENT).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        toggle(SILENT).performLongClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        toggle(SILENT).performClick();
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
    }

    @Test
    public void flashTileSaysThereIsNoneAndStaysOffWithoutAFlash() {
        // With no flash feature, the click shows a toast and the label stays Off.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, false);
        toggle(FLASH).performClick();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView();
        assertEquals("Sorry device has no flashlight", toast.getText().toString());
        assertEquals("Flashlight \nOff", label(FLASH));
    }

    @Test
    public void flashTileLightsAndPutsOutTheTorch() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0, with default characteristics, is the one whose torch mode is checked. A click
        // lights the torch and a long press puts it out.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        toggle(FLASH).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        assertEquals("Flashlight \nOn", label(FLASH));
        toggle(FLASH).performLongClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals("Flashlight \nOff", label(FLASH));
    }

    @Test
    public void brightnessBarWritesTheLevelAndAutoLabelSwitchesMode() throws Exception {
        // Manual mode with level 100 gives Auto Off, an enabled bar and progress 100 after a poll.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        poll();
        TextView auto = (TextView) bright.getChildAt(0);
        SeekBar bar = (SeekBar) bright.getChildAt(2);
        assertEquals("Auto Off", auto.getText().toString());
        assertEquals(100, bar.getProgress());
        assertTrue(bar.isEnabled());

        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // Pressing at the middle and dragging to the right end writes level 255. Dragging to x = 0
        // then writes 1, not 0.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, bar.getWidth(), y, 0));
        assertEquals(255, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, y, 0));
        assertEquals(1, Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS));
        // A level written from outside while the finger is still down leaves the bar at 0, even
        // after a poll. Once the finger lifts, the next poll moves the bar to 100.
        Settings.System.putInt(settings, Settings.System.SCREEN_BRIGHTNESS, 100);
        poll();
        assertEquals(0, bar.getProgress());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 0, y, 0));
        poll();
        assertEquals(100, bar.getProgress());

        // The Auto label flips the brightness mode. In automatic mode the label reads Auto On and
        // the bar is disabled.
        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
        poll();
        assertEquals("Auto On", auto.getText().toString());
        assertFalse(bar.isEnabled());
        auto.performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE));
    }
}
