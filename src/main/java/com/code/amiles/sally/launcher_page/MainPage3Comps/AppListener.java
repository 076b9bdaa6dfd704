/*
 * Forwards every broadcast it receives to MainScreen3.appListener when set. appDrawerUI registers
 * it for package changes and sets that callback to reload apps.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.code.amiles.sally.launcher_page.MainScreen3;

public class AppListener extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(MainScreen3.appListener!=null)
        MainScreen3.appListener.appsupdated();
    }
}
