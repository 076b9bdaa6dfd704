/*
 * Queries PackageManager for every activity in the launcher category. Each one becomes an AppModel
 * with its label, icon and first install time, and the whole list goes to the completion callback
 * in one call.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the launchable activities. loadApps blocks, so callers run it on a worker thread.
 */
public class appLoader {

    private Context context;

    public appLoader(Context context) {
        this.context = context;
    }

    /**
     * Loads run one at a time, so two scans never fill the shared list together.
     */
    public void loadApps(LoadingCompletionInterface completion) {
        // The lock is the class object, so loads are serialised across all appLoader instances.
        // The callback also runs while the lock is held.
        synchronized (appLoader.class) {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // Gives one entry per launcher activity, so a package with two launcher activities
            // yields two AppModels.
            List<ResolveInfo> infos = pm.queryIntentActivities(intent, 0);
            ArrayList<AppModel> apps = new ArrayList<AppModel>();
            for (ResolveInfo info : infos) {
                String packageName = info.activityInfo.packageName;
                long installTime = 0;
                try {
                    installTime = pm.getPackageInfo(packageName, 0).firstInstallTime;
                } catch (PackageManager.NameNotFoundException e) {
                    // A package missing at this lookup, such as one removed after the query, keeps
                    // install time 0 instead of failing the whole load.
                    installTime = 0;
                }
                apps.add(new AppModel(info.loadLabel(pm).toString(), packageName,
                        info.activityInfo.name, info.loadIcon(pm), installTime));
            }
            // Runs on the calling thread with a new list. The list is empty when no launcher
            // activities were found.
            completion.onCompletion(apps);
        }
    }
}
