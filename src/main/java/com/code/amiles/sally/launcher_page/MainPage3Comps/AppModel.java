/*
 * Holds one launcher entry, filled by appLoader and read by the drawer, picker and quick apps
 * adapters. name and activityName together form the component that launches the app. It has no
 * setters and does not override equals, so list calls such as contains and remove match only the
 * same instance.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import android.graphics.drawable.Drawable;

/**
 * One launchable activity: its label, package name, activity class, icon and install time.
 */
public class AppModel {

    private String label;
    private String name;
    private String activityName;
    private Drawable icon;
    /**
     * Stays 0 when the package lookup failed, so such apps sort last in newest-first order.
     */
    private long installTime;

    public AppModel(String label, String name, String activityName, Drawable icon, long installTime) {
        this.label = label;
        this.name = name;
        this.activityName = activityName;
        this.icon = icon;
        this.installTime = installTime;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }

    public String getActivityName() {
        return activityName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getInstallTime() {
        return installTime;
    }
}
