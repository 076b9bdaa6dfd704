/*
 * Opens the system airplane-mode settings screen, or the general wireless settings screen when no
 * activity handles the first. It also reads whether airplane mode is on from the global settings
 * store, using the context passed to the constructor.
 */
package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

public class Airplane {

    private Context context;

    public Airplane(Context context) {

        this.context = context;
    }

    public void openAirplaneSettings() {
        try {
            //open the airplane mode settings page:

            Intent intentAirplaneMode = new Intent( android.provider.Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            // NEW_TASK lets startActivity work even when the stored context is not an activity.
            intentAirplaneMode.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentAirplaneMode);

        } catch (ActivityNotFoundException e) {

            //fall back to the generic wireless settings page:

            Intent intentWireless = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            intentWireless.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no activity handles this intent either, its ActivityNotFoundException reaches the
            // caller.
            context.startActivity(intentWireless);

        }

    }

    public boolean isAirplaneEnabled() {

        // A missing setting defaults to 0 and reads as off; only the value 1 counts as on.
        return android.provider.Settings.Global.getInt(context.getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }
}
