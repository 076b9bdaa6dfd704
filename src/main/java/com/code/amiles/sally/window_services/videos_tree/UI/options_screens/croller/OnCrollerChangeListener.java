package com.code.amiles.sally.window_services.videos_tree.UI.options_screens.croller;

/**
 *         <p></p>Listener that helps with the croller positions</p>
 *
 */

public interface OnCrollerChangeListener {
    /**
     * Reports the croller's new progress value each time it changes.
     */
    void onProgressChanged(Croller croller, int progress);

    void onStartTrackingTouch(Croller croller);

    void onStopTrackingTouch(Croller croller);

}
