/*
 * Builds the all-apps drawer screen and, when the shared app list is empty, fills it through an
 * appLoader. Initialize must run before getUi and getScreen return anything but null. It makes
 * sure the shared list exists, starts the scan thread, then builds the UI on the calling thread.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Builds the drawer UI and loads the apps on a background thread; the shared app list is filled
 * on the main thread.
 */
public class AppDrawerStarter {
    private Context context;
    private int width;
    private int height;
    private appDrawerUI ui;
    private RelativeLayout uiLayout;
    private appLoader loader;

    public AppDrawerStarter(Context context,int width,int height) {
        this.context=context;
        this.width=width;
        this.height=height;
    }

    public void Initialize(){
        // The list is created before the thread starts, so scanForApps can read its size without a
        // null check.
        if(staticVariablesAllApps.allapps==null)staticVariablesAllApps.allapps=new ArrayList<AppModel>();
        Thread t=new Thread(new Runnable() {
            @Override
            public void run() {
                scanForApps();
            }
        });
        t.start();
        launchUI();
    }
    private void launchUI(){
          ui=new appDrawerUI(context,width,height);
          uiLayout=ui.getScreen();
    }
    public appDrawerUI getUi(){return ui;}
    public RelativeLayout getScreen(){
        return uiLayout;
    }

    private void scanForApps(){
        // A list that already has entries is reused and no loader runs.
        if(staticVariablesAllApps.allapps.size()==0){
            loader=new appLoader(context);
            loader.loadApps(new LoadingCompletionInterface() {
                @Override
                public void onCompletion(final ArrayList<AppModel> appsList) {
                    // The shared list is filled on the main thread, where the grid reads it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            // Setting isScanComplete lets appDrawerUI's polling runnable sort the
                            // list and refresh the grid.
                            staticVariablesAllApps.allapps.clear();
                            for(int i=0;i<appsList.size();i++){
                                AppModel app = appsList.get(i);
                                staticVariablesAllApps.allapps.add(app);
                            }
                            staticVariablesAllApps.isScanComplete=true;
                            // Empties the loader's own list after copying and drops the loader
                            // reference.
                            for(int h=0;h<appsList.size();h++)appsList.set(h,null);
                            appsList.clear();
                            loader=null;
                        }
                    });
                }
            });
        }
    }
}
