/*
 * Drives HomeActivity and PermissionsActivity under Robolectric, controlling grants through the
 * shadow application and the WRITE_SETTINGS app-op shadow. setUp leaves five runtime permissions
 * denied and the op errored, and each test grants what it needs before building activities. The
 * tests check that home hands off to the permission screen, that the screen counts and requests
 * grants and then returns home, that the headset receiver is registered once and removed on
 * destroy, and that a grant withdrawn while home is stopped sends it back.
 */
package com.code.amiles.sally;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PermissionsAndHomeTest {

    @Before
    public void setUp() throws Exception {
        TestHost.grantAll();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeSettings(AppOpsManager.MODE_ERRORED);
    }

    /**
     * Sets the WRITE_SETTINGS app-op for this app's uid and package; the tests treat MODE_ALLOWED
     * as granted and MODE_ERRORED as not granted.
     */
    private static void writeSettings(int mode) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), mode);
    }

    @Test
    public void gateCountsGrantsAsksForMissingOnesThenOpensHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With grants absent, HomeActivity finishes during setup and starts the permission screen
        // as a single-top activity instead.
        assertTrue(home.isFinishing());
        Intent gate = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP, gate.getFlags());

        PermissionsActivity screen = Robolectric.buildActivity(PermissionsActivity.class, gate).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView counter = screen.findViewById(R.id.permission_counter);
        // idle runs the work the screen posted during setup, so the counter shows the initial
        // count of none out of six.
        assertEquals("0/6 Permissions Granted", counter.getText().toString());

        ImageButton button = screen.findViewById(R.id.permission_button);
        assertEquals(R.drawable.grant_button, shadowOf(button.getBackground()).getCreatedFromResId());
        button.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The click asks for storage write as a runtime permission and also opens the system
        // write-settings page for this package, while the screen stays open.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        Intent write = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        assertEquals("package:com.code.amiles.sally", write.getDataString());
        assertFalse(screen.isFinishing());

        TestHost.grantAll();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // There is no second click here: the test expects the counter and the button to follow the
        // new grants within one second of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("6/6 Permissions Granted", counter.getText().toString());
        assertEquals(R.drawable.start_launcher_button, shadowOf(button.getBackground()).getCreatedFromResId());

        // Once everything is granted, the same button finishes the screen and starts HomeActivity
        // in a new task.
        button.performClick();
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void headsetReceiverIsRegisteredOnceAcrossReturnsHome() throws Exception {
        TestHost.grantAll();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // A full pause-to-resume round trip must not register the headset-plug receiver a second
        // time.
        controller.pause().stop().restart().start().resume();
        Intent plug = new Intent(Intent.ACTION_HEADSET_PLUG);
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(plug).size());
        controller.pause().stop().destroy();
        // Destroying the activity must leave no receiver for the headset-plug action.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(plug).size());
    }

    @Test
    public void homeClosesToTheGateWhenAGrantIsWithdrawnWhileAway() throws Exception {
        TestHost.grantAll();
        writeSettings(AppOpsManager.MODE_ALLOWED);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        assertFalse(home.isFinishing());
        // The op is withdrawn only while home is stopped, so the check has to happen when it
        // restarts and resumes.
        controller.pause().stop();
        writeSettings(AppOpsManager.MODE_ERRORED);
        controller.restart().start().resume();
        assertTrue(home.isFinishing());
        assertEquals(PermissionsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
