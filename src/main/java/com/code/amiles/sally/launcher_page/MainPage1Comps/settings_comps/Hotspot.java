package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class Hotspot {

    private WifiManager wifiManager;

    private Context context;

    public Hotspot(Context context) {

        this.context = context;

        wifiManager = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    //opens the tethering settings page, or the wireless page where there is none
    public void openHotspotSettings() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.TetherSettings"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    // The SDK has no public hotspot switch, so the Wi-Fi manager's own methods are looked up.
    // Where the platform refuses, the tethering settings page is opened instead.
    public void toggleHotspot() {
        try {
            Object done = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class)
                    .invoke(wifiManager, null, !isHotspotOn());
            if (!(Boolean) done) {
                openHotspotSettings();
            }
        } catch (Exception e) {
            openHotspotSettings();
        }
    }

    public boolean isHotspotOn() {
        try {
            return (Boolean) wifiManager.getClass().getMethod("isWifiApEnabled").invoke(wifiManager);
        } catch (Exception e) {
            return false;
        }
    }
}
