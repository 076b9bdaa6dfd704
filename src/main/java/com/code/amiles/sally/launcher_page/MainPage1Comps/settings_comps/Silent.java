/*
 * Switches the ringer between normal and vibrate, or forces full silence, through the audio
 * service fetched once at construction. On Android M and later, toggleSilent first checks
 * do-not-disturb policy access. Without that access it opens the screen where the user grants it
 * and leaves the ringer unchanged.
 */
package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

public class Silent {

    private AudioManager am;

    private Context context;


    public Silent(Context context){

        this.context = context;

        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }


    public void toggleSilent(){


        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The version test comes first, so the access check runs only where the method exists.
        // Older versions go straight to the toggle.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {

            Intent intent = new Intent( Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            context.startActivity(intent);


        } else {


            // Vibrate and silent both count as on, so a toggle from silent goes to normal, never
            // to vibrate.
            if(isSilentOn()){

                turnSilentOff();
            }else{
                turnSilentOn();
            }


        }


    }


    /**
     * toggleSilent never uses this mode, but isSilentOn still reports it as on.
     */
    public void turnSilentFull(){

        am.setRingerMode(AudioManager.RINGER_MODE_SILENT);

    }


    private void turnSilentOn(){

        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);

    }


    private void turnSilentOff(){

        am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

    }




    public boolean isSilentOn(){

        if((am.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) || (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT)){

            return true;

        }else{

            return false;
        }



    }
}
