/*
 * The only assertion is that HomeActivity, set up with every grant in place, is not finishing; the
 * PNG is for looking at.
 */
package com.code.amiles.sally;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.code.amiles.sally.launcher_page.viewpager.WeatherWidget.RemoteFetch;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import weather.WeatherStubServer;

/**
 * The start: Robolectric is this app's host. It grants what the user grants on the permission
 * screen, lets Fresco's loader run here, points the weather at the stand-in server on this machine,
 * starts HomeActivity and writes the screen to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncherTest {

    @Test
    public void startHome() throws Exception {
        // WRITE_SETTINGS is granted here alongside the runtime permissions, before the activity
        // starts, so home does not divert to the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS);
        SoLoader.setInTestMode();
        // Port 0 lets the server take any free port, which it returns. The preference then points
        // the weather fetch at a local address on that port, and commit writes it synchronously
        // before the activity reads it.
        int port = WeatherStubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RemoteFetch.API_URL_KEY, "http://127.0.0.1:" + port + "/data/2.5/weather").commit();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The real-time sleep gives background work, such as the weather request, time to finish;
        // idle then runs whatever that work posted to the main looper.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();
        // NATIVE graphics mode makes this draw produce real pixels, and the bitmap takes the decor
        // view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        new File("target/screens").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screens/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WeatherStubServer.stop();
        assertFalse(home.isFinishing());
    }
}
