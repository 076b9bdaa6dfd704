/*
 * Builds the home pager: three fragment screens in a custom view pager over a background image
 * that darkens as the user swipes away from the middle screen. The constructor stores the display
 * size in static fields that the screens read when they create their views. Scrolling starts or
 * stops the first screen's handlers and toggles the status bar through
 * HomeActivity.screenUtilHome. The static pagination object lets other code lock or unlock
 * swiping.
 */
package com.code.amiles.sally.launcher_page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;

import java.util.ArrayList;

public class MainPage {

    private Context context;
    /**
     * Written by the constructor and read by MainScreen2 and MainScreen3 in onCreateView. Both
     * stay zero until a MainPage exists.
     */
    public static int width = 0 ,height = 0;
    private RelativeLayout mainLayout;
    private ImageView mainpage_back;


    //views
    private MainScreen1 frag1;
    private MainScreen2 frag2;
    private MainScreen3 frag3;
    private ArrayList<Fragment> fragments;
    private MainPageAdapter adapter;
    private MainViewPager mainPager;
    public static Pagination pagination;



    public MainPage(Context context,int width,int height){

        /** 1. set context
         * 2. set width,height
         * 3. create*/

        this.context = context;
        this.width = width;
        this.height = height;


        create();
    }





    public interface Pagination{
        void enablePaging();
        void disablePaging();
    }

    public void destroy(){
        frag2.onDestroy();
    }



    /**
     * Turning off fitsSystemWindows lets the layout draw under the hidden system bars instead of
     * being padded for them.
     */
    public RelativeLayout getMainLayout(){
        mainLayout.setFitsSystemWindows(false);
        return mainLayout;
    }

    private void create(){
        mainLayout = (RelativeLayout) ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mainviewpager,null);

        mainpage_back = mainLayout.findViewById(R.id.mainpage_background);

        createPager();
    }

    private void createPager(){
        frag1 = new MainScreen1();
        frag2 = new MainScreen2();
        frag3 = new MainScreen3();

        fragments = new ArrayList<>();
        fragments.add(frag1);
        fragments.add(frag2);
        fragments.add(frag3);

        // Requires the context to be an AppCompatActivity; any other context fails this cast.
        adapter = new MainPageAdapter(((AppCompatActivity)context).getSupportFragmentManager());
        adapter.setFragments(fragments);


        mainPager = mainLayout.findViewById(R.id.mainviewpager);
        mainPager.setAdapter(adapter);
        // Starts on the middle page, index 1, with pages 0 and 2 on either side. An offscreen
        // limit of 3 keeps all three fragments alive.
        mainPager.setCurrentItem(1);
        mainPager.setTransition(0);
        mainPager.setOffscreenPageLimit(3);
        mainPager.setOverScrollMode(View.OVER_SCROLL_NEVER);


        mainPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                // position is the page at the left edge. On page 2 the alpha stays at 160. On page
                // 1 the alpha rises with the offset, so halfway to page 2 gives 80. On page 0 it
                // falls, so a quarter of the way to page 1 gives 120.
                if(position == 2){
                    mainpage_back.setImageDrawable(new ColorDrawable(Color.argb(160,0,0,0)));
                }
                if(position == 1){
                    int perc = (int) (160*positionOffset);
                    mainpage_back.setImageDrawable(new ColorDrawable(Color.argb(perc,0,0,0)));
                }
                if(position ==0){
                    int perc = (int) ((1-positionOffset)*160);
                    mainpage_back.setImageDrawable(new ColorDrawable(Color.argb(perc,0,0,0)));
                }

                // A new runnable is posted on every scroll callback and runs 200 ms later. Its
                // captured position decides whether page 0's handlers run and whether the status
                // bar is hidden, which it is on pages 0 and 2.
                mainPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position == 0) {
                            frag1.startHandlers();
                            HomeActivity.screenUtilHome.fullScreenOn();
                        } else if (position == 1) {
                            frag1.stopHandlers();
                            HomeActivity.screenUtilHome.fullscreenOff();
                        } else if (position == 2) {
                            frag1.stopHandlers();
                            HomeActivity.screenUtilHome.fullScreenOn();
                        }
                    }
                },200);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        createPaginationInterface();
    }

    /**
     * enablePaging and disablePaging forward to setPagingEnabled and do nothing while mainPager is
     * null.
     */
    private void createPaginationInterface() {
        pagination = new Pagination() {
            @Override
            public void enablePaging() {
                if(mainPager != null){
                    mainPager.setPagingEnabled(true);
                }
            }

            @Override
            public void disablePaging() {
                if(mainPager != null){
                    mainPager.setPagingEnabled(false);
                }
            }
        };

    }
}
