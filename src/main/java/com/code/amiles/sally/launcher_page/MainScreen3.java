/*
 * Builds the last home screen from an AppDrawerStarter sized by MainPage's static display
 * dimensions. It forwards pause, resume and destroy to the starter's UI.
 */
package com.code.amiles.sally.launcher_page;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.code.amiles.sally.launcher_page.MainPage3Comps.AppDrawerStarter;

public class MainScreen3 extends Fragment {
    private RelativeLayout screen;
    private Context context;
    private int width,height;
    private AppDrawerStarter appStarter;

    /**
     * Static slot for an apps-updated callback; this class declares it but does not assign it.
     */
    public static listenapp appListener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        MainScreen3Create(MainPage.width,MainPage.height);
        return getScreen();
    }

    public interface listenapp {
        void appsupdated();
    }

    public void MainScreen3Create(int width,int height){
        context = getActivity();
        this.width = width;
        this.height = height;
        create();
    }

    public RelativeLayout getScreen(){
        return screen;
    }

    private void create(){

        // The starter is initialized before its screen is taken, and that screen becomes this
        // fragment's view.
        appStarter = new AppDrawerStarter(context,width,height);
        appStarter.Initialize();

        screen = appStarter.getScreen();

    }

    @Override
    public void onPause() {
        // The checks skip the call when onCreateView has not run yet or the starter has no UI.
        if(appStarter!=null){
            if(appStarter.getUi() != null){
                appStarter.getUi().pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if(appStarter!=null){
            if(appStarter.getUi() != null){
                appStarter.getUi().resume();
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if(appStarter!=null){
            if(appStarter.getUi() != null){
                appStarter.getUi().destroy();
            }
        }
        super.onDestroy();
    }


}
