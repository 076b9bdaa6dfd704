/*
 * Reads and toggles the system auto-rotate setting (accelerometer rotation) in the system settings
 * store. toggleAutorotate reads the current value and writes its opposite.
 */
package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.content.Context;

public class Autorotate {

    private Context context;


    public  Autorotate(Context context){

        this.context = context;


    }


    public void toggleAutorotate(){


        // A missing setting reads as off here, so the first toggle from that state writes 1.
        if(isAutoRotateOn()){

            turnAutorotateOff();


        }else{

            turnAutorotateOn();

        }


    }


    private void turnAutorotateOn(){

        android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 1);
    }


    private void turnAutorotateOff(){

        android.provider.Settings.System.putInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION, 0);

    }


    /**
     * Any value other than 1 counts as off, and so does a missing setting.
     */
    public boolean isAutoRotateOn(){

       try{

           if (android.provider.Settings.System.getInt(context.getContentResolver(), android.provider.Settings.System.ACCELEROMETER_ROTATION) == 1) {

               return true;

           }
       }catch (android.provider.Settings.SettingNotFoundException snfe){

           return false;

       }


        return false;

    }
}
