/*
 * Callbacks for when eye tracking starts, stops, or fails with an error code.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.video_utilities.user_aware;

/**
 *         Listens to eye tracking events.
 */

public interface UserAwarenessListener {
    void onEyeTrackingStarted();

    void onErrorOccurred(int errorCode);

    void onEyeTrackingStop();
}
