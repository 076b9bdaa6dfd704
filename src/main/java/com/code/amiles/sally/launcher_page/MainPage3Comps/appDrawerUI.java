/*
 * Builds the all-apps drawer: a four-column grid with a scrolling header that holds a title and a
 * sort toggle, and keeps it in step with package installs and removals. Package broadcasts and
 * MainScreen3.appListener both lead to refreshApps. refreshApps loads apps on a background thread,
 * refills staticVariablesAllApps.allapps on the main thread and sets isScanComplete. A Handler
 * runnable polls every 10 ms for that flag, then clears it, sorts and notifies the adapter. create
 * runs from the constructor. destroy unregisters the receiver, stops polling, nulls the fields and
 * drops the shared list, so the instance cannot be reused afterwards.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainScreen3;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;

import java.util.ArrayList;

public class appDrawerUI {
    /**
     * Static; true from the start of a reload until its result is copied. While set, further
     * reloads and sort toggles are ignored.
     */
    public static boolean refreshingApps = false;
    /**
     * Static, so the chosen order outlives instances; toggled by the sort button and shown by
     * switchSorting.
     */
    public static boolean isSortByTime = false;
    private Context context;
    private int width;
    private int height;
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams llparameters;
    private LinearLayout gridLayout;
    private RelativeLayout.LayoutParams gridLayoutParams;
    private TextView Header;
    private HeaderGridView appsGrid;
    private appsAdapter adapter;
    private ImageButton sortButton;
    private RelativeLayout.LayoutParams HeaderParams;
    private RelativeLayout HeaderLayout;
    private RelativeLayout.LayoutParams HeaderLayoutParams;
    private RelativeLayout.LayoutParams sortButtonParams;
    private AppListener appReceiver = new AppListener();
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the object must be built
     * on a thread with one, such as the main thread.
     */
    Handler h = new Handler();
    Runnable r = new Runnable() {
        public void run() {
            // Clearing the flag means one completed scan triggers one sort; the flag is cleared
            // even when adapter is null. Otherwise the runnable reposts itself until a scan
            // completes or pause or destroy removes it.
            if (staticVariablesAllApps.isScanComplete == true) {
                staticVariablesAllApps.isScanComplete = false;
                if (adapter != null) {
                    adapter.sortList();
                    adapter.notifyDataSetChanged();
                }
            } else h.postDelayed(r, 10);
        }
    };
    private int mLastFirstVisibleItem;
    private boolean isScrollingUp;
    AbsListView.OnScrollListener scroll = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Compared only when the scroll state changes; for example, 8 then 4 sets scrolling
            // up, and an equal position leaves the flag as it was.
            final int currentFirstVisibleItem = view.getFirstVisiblePosition();
            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                isScrollingUp = false;
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                isScrollingUp = true;
            }
            mLastFirstVisibleItem = currentFirstVisibleItem;

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Every scroll callback turns off adapter animation.
            if (adapter != null) adapter.disableAnimation();
        }
    };

    public appDrawerUI(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        create();
    }

    public RelativeLayout getScreen() {
        return mainLayout;
    }

    public void create() {
        StaticUIWatcherVariables.isOpenMainTree = true;
        mainLayout = new RelativeLayout(context);
        llparameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mainLayout.setLayoutParams(llparameters);
        mainLayout.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        createAppsGrid();
        // The callback is bound to this instance, and a later instance overwrites it.
        MainScreen3.appListener = new MainScreen3.listenapp() {
            @Override
            public void appsupdated() {
                refreshApps();
            }
        };
        // Package broadcasts carry a package: URI and reach manifest receivers only below API 26.
        IntentFilter packages = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        packages.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packages.addAction(Intent.ACTION_PACKAGE_REPLACED);
        packages.addDataScheme("package");
        // Balanced by the single unregisterReceiver in destroy, which runs before context is
        // nulled.
        context.registerReceiver(appReceiver, packages);
    }

    /**
     * Order matters: unregistering needs context before nullifyObjects clears it. releaseDatas
     * sets allapps to null, which AppDrawerStarter.Initialize recreates and
     * QuickApps.getQuickAppList treats as empty.
     */
    public void destroy() {
        StaticUIWatcherVariables.isOpenMainTree = false;
        context.unregisterReceiver(appReceiver);
        h.removeCallbacksAndMessages(null);
        mainLayout.removeAllViews();
        mainLayout = null;
        nullifyObjects();
        releaseDatas();
    }

    public void pause() {
        // Stops polling only. A reload already running still sets isScanComplete, which the next
        // posted runnable picks up.
        h.removeCallbacksAndMessages(null);
    }

    public void resumeApps() {
        // Reloads apps and restarts polling.
        refreshApps();
    }

    public void resume() {
    }

    private void releaseDatas() {
        if (staticVariablesAllApps.allapps != null) {
            for (int i = 0; i < staticVariablesAllApps.allapps.size(); i++)
                staticVariablesAllApps.allapps.set(i, null);
            staticVariablesAllApps.allapps.clear();
            staticVariablesAllApps.allapps = null;
        }
    }

    private void nullifyObjects() {
        if (mainLayout != null) mainLayout.removeAllViews();
        if (gridLayout != null) gridLayout.removeAllViews();
        mainLayout = null;
        llparameters = null;
        gridLayout = null;
        gridLayoutParams = null;
        Header = null;
        appsGrid = null;
        adapter = null;
        context = null;
        if (h != null) h.removeCallbacksAndMessages(null);
        // With h and r null, the final post in refreshApps is skipped.
        h = null;
        r = null;
    }

    /**
     * Starts a background reload unless one is flagged as running, and always posts the polling
     * runnable. The flag is set before the thread starts, so a second call right after is skipped.
     */
    public void refreshApps() {
        if (refreshingApps == false) {
            refreshingApps = true;
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    // context is read when the thread runs, not when refreshApps was called.
                    appLoader loader = new appLoader(context);
                    loader.loadApps(new LoadingCompletionInterface() {
                        @Override
                        public void onCompletion(final ArrayList<AppModel> appsList) {
                            // The shared list is refilled on the main thread, where the grid reads
                            // it; the polling runnable then sorts it and tells the grid.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    // The null checks cover destroy having dropped the shared list
                                    // mid-load. The loaded apps are then discarded, but both flags
                                    // are still updated.
                                    if (staticVariablesAllApps.allapps != null)
                                        staticVariablesAllApps.allapps.clear();
                                    for (int i = 0; i < appsList.size(); i++) {
                                        AppModel app = appsList.get(i);
                                        if (staticVariablesAllApps.allapps != null)
                                            staticVariablesAllApps.allapps.add(app);
                                    }
                                    staticVariablesAllApps.isScanComplete = true;
                                    for (int h = 0; h < appsList.size(); h++) appsList.set(h, null);
                                    appsList.clear();
                                    refreshingApps = false;
                                }
                            });
                        }
                    });
                }
            });
            t.start();
        }
        // Both operands are plain null checks. Each call posts another polling chain.
        if ((h != null) & (r != null)) h.post(r);

    }

    private void createAppsGrid() {

        Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        HeaderLayout = new RelativeLayout(context);
        // The header band is height/10 tall; with 1080 by 1920 that is 192.
        HeaderLayoutParams = new RelativeLayout.LayoutParams(width, height / 10);
        HeaderLayout.setLayoutParams(HeaderLayoutParams);
        gridLayout = new LinearLayout(context);
        gridLayout.setOrientation(LinearLayout.VERTICAL);
        gridLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        Header = new TextView(context);
        Header.setTypeface(custom);
        Header.setText("ALL APPS");
        Header.setTextColor(Color.WHITE);
        Header.setTextSize(30);
        Header.measure(0, 0);
        HeaderParams = new RelativeLayout.LayoutParams(width, height / 10);
        // Centres the title: half the width minus half its measured width.
        HeaderParams.setMargins(width / 2 - Header.getMeasuredWidth() / 2, 0, 0, 0);
        Header.setLayoutParams(HeaderParams);

        sortButton=new ImageButton(context);
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a reload runs. Otherwise it flips the order, updates the icon and
                // re-sorts.
                if(!refreshingApps) {
                    if (isSortByTime) isSortByTime = false;
                    else isSortByTime = true;
                    switchSorting();
                    if (adapter != null) {
                        adapter.sortList();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        sortButtonParams=new RelativeLayout.LayoutParams(height/20,height/20);
        // A height/20 square placed height/15 from the right and height/40 from the top; with 1080
        // by 1920 that is 96 px at x 952, y 48.
        sortButtonParams.setMargins(width-(height/15),height/40,0,0);
        sortButton.setLayoutParams(sortButtonParams);
        HeaderLayout.addView(Header);
        HeaderLayout.addView(sortButton);
        adapter = new appsAdapter(context, width, height);
        appsGrid = new HeaderGridView(context);
        appsGrid.setOverScrollMode(HeaderGridView.OVER_SCROLL_NEVER);
        appsGrid.setVerticalScrollBarEnabled(true);
        appsGrid.setSmoothScrollbarEnabled(true);
        appsGrid.setNumColumns(4);
        appsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The header scrolls with the app rows.
        appsGrid.addHeaderView(HeaderLayout);
        appsGrid.setAdapter(adapter);
        appsGrid.setOnScrollListener(scroll);
        gridLayout.addView(appsGrid, gridLayoutParams);
        mainLayout.addView(gridLayout, gridLayoutParams);
        // Starts polling at creation, so a scan finished by AppDrawerStarter gets sorted and
        // shown.
        h.postDelayed(r, 0);
        // Sets the sort icon from the static flag, which may come from an earlier instance.
        switchSorting();
    }
    private void switchSorting(){
        if(isSortByTime)
            sortButton.setBackgroundResource(R.drawable.apps_sort_time);
        else
            sortButton.setBackgroundResource(R.drawable.apps_sort_alpha);
    }
}
