/*
 * Declares paired launch and exit callbacks for music, photos and videos.
 */
package com.code.amiles.sally.launcher_page;

public interface MainAppLaunchInterface {
    //player
    void launchMusic();
    void exitMusic();


    //Photos
    void launchPhoto();
    void exitPhoto();


    //Videos
    void launchVideo();
    void exitVideo();
}
