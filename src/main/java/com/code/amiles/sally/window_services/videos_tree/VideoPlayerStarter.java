/*
 * Fills the shared video folder list from a MediaStore scan and then asks the launcher page to
 * open the video UI.
 */
package com.code.amiles.sally.window_services.videos_tree;

import android.content.Context;
import android.util.Log;

import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.OnVideosObtained;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.VideoFolder;

import java.util.ArrayList;

public class VideoPlayerStarter {

    Context context;

    private videoScanner scanner;

    public VideoPlayerStarter(Context context) {
        this.context = context;
    }

    /**
     * videoScanner.scan calls its listener before returning, so the folders are already in
     * allVideos when startUi runs.
     */
    public void initialize() {
        doScan();
        startUi();

    }

    private void doScan() {
        scanner = new videoScanner(context);
        scanner.scan(new OnVideosObtained() {
            @Override
            public void onComplete(ArrayList<VideoFolder> videoFolders) {
                if (staticVariablesVideo.allVideos == null) {
                    staticVariablesVideo.allVideos = new ArrayList<>();
                }
                // Each call appends, so folders from an earlier scan stay in the list.
                for (int i = 0; i < videoFolders.size(); i++) {
                    staticVariablesVideo.allVideos.add(videoFolders.get(i));
                }
                // The scanner's own list is emptied after copying; the folder objects live on
                // through allVideos.
                for (int i = 0; i < videoFolders.size(); i++) {
                    videoFolders.set(i, null);
                }
                videoFolders.clear();
                scanner = null;
            }
            @Override
            public void onError() {
                // A failed or empty scan is only logged; startUi still runs afterwards.
                Log.i("CYCLE", "ERROR");
            }
        });
    }
    private void startUi() {
        Page2Activity.appLaunchInterface.launchVideo();
    }

}
