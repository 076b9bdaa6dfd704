package com.code.amiles.sally.window_services.music_tree.UI;

/**
 * Holder for callback interfaces only. It has no state or behaviour of its own.
 */
public class uxInterfaces {

    /* an interface that helps to pass the view visualizer data to the
    * full screen activity
    * */

    public interface vizualDataGrabber
    {
        void waveData(float[] data);
        void fftData(float[] data);
    }

    /* an interface to control the mediaplayer */

    public interface playControl
    {
        void pause();
        void play();
        void stopWithoutNotify();
        void stop();
        void next();
        void prev();
    }

    /* an interface to notify that the screen should be changed */
    public interface Screen1Switcher
    {
        /**
         * A single callback with no arguments. The implementer decides which screen to show.
         */
        void switchScreen();
    }

    /* all the option button click library */
    public interface buttonClicks
    {
        void fullScreenClick();
        void songClick();
        void recentClick();
        void favorClick();
        void albumClick();
        void artistClick();
        void enhanceClick();

    }
}
