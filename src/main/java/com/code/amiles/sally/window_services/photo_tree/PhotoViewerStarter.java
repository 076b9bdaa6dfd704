/*
 * Scans the device's photo albums into the shared static album list and then asks the page
 * activity to open the photo viewer. initialize always starts the scan before the launch call. The
 * completion callback appends the albums, reverses each album's photo order, and then empties the
 * list it was given.
 */
package com.code.amiles.sally.window_services.photo_tree;

import android.content.Context;

import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.photo_tree.scanners_and_lists.OnPhoneImagesObtained;
import com.code.amiles.sally.window_services.photo_tree.scanners_and_lists.PhoneAlbum;
import com.code.amiles.sally.window_services.photo_tree.scanners_and_lists.scanImages;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Will start the scanning of all images in the device and will display Photo viewer User Interface
 */

public class PhotoViewerStarter {

    Context context;
    public PhotoViewerStarter(Context context){
        this.context =context;
    }

    public void initialize(){
        scanAllImages();
        displayScreen();
    }

    private void displayScreen(){
        Page2Activity.appLaunchInterface.launchPhoto();
    }


     scanImages scan;
    private void scanAllImages(){
        scan = new scanImages(context);
        scan.getPhoneAlbums(context, new OnPhoneImagesObtained() {
            @Override
            public void onComplete(ArrayList<PhoneAlbum> albums) {
                // The shared list may be null here because GalleryUI.onDestroy sets it to null, so
                // it is recreated before appending.
                if(staticVariablesScannerAndListsPhotos.phoneAlbums ==null){
                    staticVariablesScannerAndListsPhotos.phoneAlbums = new ArrayList<>();
                }
                for(int x =0; x<albums.size(); x++){
                    staticVariablesScannerAndListsPhotos.phoneAlbums.add(albums.get(x));
                }
                // This loop reverses every album in the shared list, including any added by an
                // earlier scan, not only the new ones.
                for(int x=0; x< staticVariablesScannerAndListsPhotos.phoneAlbums.size(); x++){
                    Collections.reverse(staticVariablesScannerAndListsPhotos.phoneAlbums.get(x).getAlbumPhotos());
                }

                // The albums stay reachable through the shared list, so emptying the callback's
                // list only drops this second reference.
                for(int x =0; x<albums.size(); x++){
                    albums.set(x,null);
                }
                albums.clear();
                scan = null;


            }

            @Override
            public void onError() {

            }
        });
    }



}
