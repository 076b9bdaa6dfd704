/*
 * Builds the middle home screen as a plain RelativeLayout holding the app icons, the weather
 * widget and the clock widget. Each is sized from the display dimensions stored statically in
 * MainPage. The lifecycle overrides only call through to the base class.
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

import com.code.amiles.sally.launcher_page.MainPage2Comps.mainIconsUi;
import com.code.amiles.sally.launcher_page.viewpager.ClockWidget.ClockWidget;
import com.code.amiles.sally.launcher_page.viewpager.WeatherWidget.WeatherWidget;

public class MainScreen2 extends Fragment {


    private Context context;
    private RelativeLayout mainpage;

    private int width=0,height=0;

    private WeatherWidget weather;
    private mainIconsUi mainIcons;
    private ClockWidget clock;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Rebuilds the whole layout on each view creation, so MainPage must already have been
        // constructed with non-zero sizes.
        MainScreen2Create(MainPage.width,MainPage.height);
        return mainpage;
    }

    public void MainScreen2Create(int width,int height){

        // getActivity is null until the fragment is attached, so this method works only from
        // onCreateView or later.
        context = getActivity();

        this.width = width;
        this.height = height;

        mainpage = new RelativeLayout(context);
        mainpage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Views are added in this order, so where they overlap the clock draws above the weather
        // widget, and both draw above the icons.
        startAppsWidget();
        startWeatherWidget();
        startClockWidget();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    private void startAppsWidget(){
        mainIcons = new mainIconsUi(context,width,height);
        mainpage.addView(mainIcons.getMainLayout());
    }

    private void startWeatherWidget(){
        weather = new WeatherWidget(context,width,height);
        mainpage.addView(weather.getMainLayout());
    }

    private void startClockWidget(){
        clock = new ClockWidget(context,width,height);
        mainpage.addView(clock.getMainLayout());
    }
}
