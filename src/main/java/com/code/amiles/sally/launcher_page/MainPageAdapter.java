/*
 * Holds the launcher's page fragments in a list and serves them to a FragmentPagerAdapter by
 * position. setFragments swaps the whole list and asks the pager to refresh.
 */
package com.code.amiles.sally.launcher_page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Serves the launcher pages to MainViewPager in list order.
 */
public class MainPageAdapter extends FragmentPagerAdapter {

    /**
     * Starts empty, so the pager shows no pages until setFragments is called.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public MainPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * FragmentPagerAdapter looks up fragments it has already added by their position, so getItem
     * is only asked for positions it has not created yet.
     */
    public void setFragments(ArrayList<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
