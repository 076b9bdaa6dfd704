package com.code.amiles.sally;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.preference.PreferenceManager;

import com.code.amiles.sally.launcher_page.viewpager.WeatherWidget.RemoteFetch;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import weather.WeatherStubServer;

/**
 * The host's part shared by the tests: the user's grants, Fresco's loader, and the weather
 * pointed at the stand-in server on this machine (started once), so no test reaches the public API.
 */
public final class TestHost {

    private static int weatherPort;

    public static Context grantAll() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_SETTINGS);
        if (Fresco.hasBeenInitialized()) Fresco.shutDown();
        SoLoader.setInTestMode();
        if (weatherPort == 0) weatherPort = WeatherStubServer.start(0);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(RemoteFetch.API_URL_KEY, "http://127.0.0.1:" + weatherPort + "/data/2.5/weather").commit();
        return app;
    }
}
