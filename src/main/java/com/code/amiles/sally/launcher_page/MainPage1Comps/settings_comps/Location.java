/*
 * Opens the system location settings screen and reports whether location is on, using the context
 * given to the constructor.
 */
package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class Location {


    private Context context;

    public Location(Context context) {

        this.context = context;
    }


    public void openLocationSettings(){

        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));

    }


    public boolean isLocationOn(){

        LocationManager locationManager = (LocationManager) context.getSystemService
                (Context.LOCATION_SERVICE);

        // Only the GPS provider is checked, so a device with just network positioning enabled
        // reports false.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

    }
}
