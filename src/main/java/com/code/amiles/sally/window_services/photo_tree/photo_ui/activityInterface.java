package com.code.amiles.sally.window_services.photo_tree.photo_ui;

/**
 * Interface that responds to Android System Gesture Involving onto Activity Gesture Handling
 */

public interface activityInterface {
    /**
     * Will open a photo
     */
    public void openFullPhoto(int index);

    /**
     * Will respond to user gesture involving back
     */
    public void backClick();
}
