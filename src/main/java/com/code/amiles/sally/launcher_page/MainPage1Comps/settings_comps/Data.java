package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class Data {

    private Context context;

    public Data(Context context) {

        this.context = context;
    }

    //opens the mobile network settings page, or the wireless page where there is none
    public void openWirelessSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public boolean isDataEnabled() {

        // The telephony service keeps the user's mobile data switch in this global setting.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }
}
