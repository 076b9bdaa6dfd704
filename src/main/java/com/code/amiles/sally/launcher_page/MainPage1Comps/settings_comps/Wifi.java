package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class Wifi {

    private WifiManager wifiManager;                                            //wifi Manager that handles wifi settings

    private Context context;


    public Wifi(Context context){

        this.context = context;

        // Obtained through the application context so the manager does not hold the activity
        // passed in.
        wifiManager = (WifiManager)context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

    }


    //opens the wifi settings page
    public void openWifiSettings(){

        context.startActivity((new Intent(Settings.ACTION_WIFI_SETTINGS)));

    }

    //this if isWifiOn == true will turn it off else it will turn it on
    public void toggleWifi(){

        // Reads the state once; the on and off helpers check again, so a change in between makes
        // the call a no-op.
        if(isWifiOn()){

            turnWifiOff();

        }else{

            turnWifiOn();

        }


    }


    //turns the wifi on
    private void turnWifiOn(){


        // Skips the request if Wi-Fi is already on.
        if(!isWifiOn()){

            wifiManager.setWifiEnabled(true);

        }

    }


    //turns the wifi off
    private void turnWifiOff(){

        if(isWifiOn()){

            wifiManager.setWifiEnabled(false);
        }

    }


    //this returns true if the wifi is turned on and false if vise versa
    public boolean isWifiOn(){

        return wifiManager.isWifiEnabled();


    }



}
