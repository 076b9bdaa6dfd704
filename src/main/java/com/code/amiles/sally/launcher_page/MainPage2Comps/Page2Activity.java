package com.code.amiles.sally.launcher_page.MainPage2Comps;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.code.amiles.sally.Initializers;
import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainAppLaunchInterface;
import com.code.amiles.sally.main_key_controller.backKeyControl;
import com.code.amiles.sally.on_pause_on_resume.PauseResume;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.music_tree.MusicPlayerStarter;
import com.code.amiles.sally.window_services.music_tree.UI.MainMusicUI;
import com.code.amiles.sally.window_services.photo_tree.PhotoViewerStarter;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.GalleryUI;
import com.code.amiles.sally.window_services.videos_tree.UI.VideoUserInterface;
import com.code.amiles.sally.window_services.videos_tree.UI.staticUIVariables;
import com.code.amiles.sally.window_services.videos_tree.VideoPlayerStarter;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Shows the video, music or photo UI chosen by the "index" extra, over a translucent black
 * backdrop.
 */
public class Page2Activity extends Activity {



    private Context context;

    /**
     * Static and overwritten by each onCreate, so callers always reach the window of the most
     * recently created instance. onDestroy clears it while it is still this instance's.
     */
    public static  keepScreenOnOff screenUtil;
    private keepScreenOnOff screenHooks;                           //this instance's screenUtil, so onDestroy clears only its own
    private PauseResume pauseResume;                               //this object controls user interface pause, and resume functionality
    private backKeyControl backKeys;                               //this class controls what happens when back button is pressed
    private RelativeLayout wm;                                     //this variable hold the view layout for this activity
    private ImageView page2background;


    /**
     * Counts ACTION_DOWN events, repeats included, during one volume key hold. It is reset on key
     * up.
     */
    private int clickCounter = 0;



    public interface keepScreenOnOff{

         void keepScreenOn();
         void keepScreenOff();
         void fullScreenOn();
         void fullscreenOff();
    }


    /**
     * Static and replaced by each onCreate; its callbacks act on the instance that created them.
     * onDestroy clears it while it is still this instance's.
     */
    public static MainAppLaunchInterface appLaunchInterface;
    private MainAppLaunchInterface launchHooks;



    MainMusicUI music;
    VideoUserInterface video;
    GalleryUI photo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ///this initializes and context reference
        context = this;


        //this inflates the layout to be viewed by the system
        wm = (RelativeLayout) ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE)) .
                inflate(R.layout.fragment_container, null);


        page2background = new ImageView(context);
        page2background.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // Alpha 160 of 255 makes the black about 63% opaque.
        page2background.setImageDrawable(new ColorDrawable(Color.argb(160, 0, 0, 0)));
        // Added before any starter runs, so it sits beneath views added later.
        wm.addView(page2background);

        // The five on-screen keys reach the open player through ControlMainKeys.
        Initializers initializers = new Initializers(context);
        initializers.setMainKeys(wm.findViewById(R.id.key_enter), wm.findViewById(R.id.key_left),
                wm.findViewById(R.id.key_right), wm.findViewById(R.id.key_up), wm.findViewById(R.id.key_down));
        initializers.initialize();


        // Both static hooks are assigned before a starter runs, so by then they already point at
        // this activity.
        startInterface();


        initializeScreenOnOffInterface();


        //this will initialize the pause, resume, and destroy classes for this user interface
        initializePauseResumeDestroy();



        //this will open up the appropriate user interface depending on the index passed to to this activity by the launcher
        //to know which class to call to start the user interface
        int index = getIntent().getIntExtra("index", -1);

        // With a missing or unknown index, no UI is started and only the backdrop shows.
        if(index == 0){


            VideoPlayerStarter v = new VideoPlayerStarter(this);
            v.initialize();


        }else if(index == 1){


            MusicPlayerStarter m = new MusicPlayerStarter(this);
            m.initialize();

        }else if(index == 2){

            PhotoViewerStarter p = new PhotoViewerStarter(this);
            p.initialize();
        }


        //this sets the layout as this activity's content view
        setContentView(wm);


    }

    //to facebook share intent within an activity
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

                 Log.i("CYCLE", "callback called on activity");

                super.onActivityResult(requestCode, resultCode, data);

                // Only the fragment at facebook_share_page is handed the result; no other fragment
                // receives it.
                Fragment fragment = getFragmentManager().findFragmentById(R.id.facebook_share_page);

                if (fragment != null) {

                    fragment.onActivityResult(requestCode, resultCode, data);

                }



    }


    ////initialize Pause, Resume and Destroy classes
    private void initializePauseResumeDestroy(){
        ///initializes classes to resume on pause, and on destroy
        pauseResume = new PauseResume();
        pauseResume.initClasses(context);

        //instantiate the class that controls back button press
        backKeys = new backKeyControl();
    }




    private void startInterface(){


        appLaunchInterface = new MainAppLaunchInterface() {


            @Override
            public void launchMusic() {
                startMusicUI();
            }

            @Override
            public void launchVideo() {
                startVideoUI();
            }

            @Override
            public void launchPhoto() {
                startPhotoUI();
            }

            @Override
            public void exitMusic() {
                exitMusicUI();
            }

            @Override
            public void exitVideo() {
                exitVideoUI();
            }

            @Override
            public void exitPhoto() {
                exitPhotoUI();
            }

        };
        launchHooks = appLaunchInterface;



    }



    private void initializeScreenOnOffInterface(){


        // Hides the navigation bar in sticky immersive mode. hideNav reapplies the same flags
        // after a focus change and on resume.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

         screenUtil = new keepScreenOnOff() {
            @Override
            public void keepScreenOn() {

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            }

            @Override
            public void keepScreenOff() {

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


            }

            @Override
            public void fullScreenOn() {

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }

            @Override
            public void fullscreenOff() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            }
        };
        screenHooks = screenUtil;

    }



    ////Launch and exit the user interfaces from this point

    private void startMusicUI(){

         // Only the music UI initializes Fresco, and exitMusicUI shuts it down after finish.
         Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).experiment().setNativeCodeDisabled(true).build());

         music = new MainMusicUI();


         android.app.FragmentManager fm = ((Activity)context).getFragmentManager();
         android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

         // Replace swaps out whichever UI fragment is currently in the container.
         fragmentTransaction.replace(R.id.fragment_container,music);
         fragmentTransaction.commit();




    }


    private void exitMusicUI(){


        // If the music UI was never started, only finish and the Fresco shutdown run.
        if(music != null){

            android.app.FragmentManager fm = ((Activity)context).getFragmentManager();
            android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

            fragmentTransaction.remove(music);
            fragmentTransaction.commit();

            music = null;

        }

        finish();
        Fresco.shutDown();

    }


    private void startVideoUI(){


        video = new VideoUserInterface();


        android.app.FragmentManager fm = ((Activity)context).getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container,video);
        fragmentTransaction.commit();


    }

    private void exitVideoUI(){


        // If the video UI was never started, this only finishes the activity.
        if(video != null){

            android.app.FragmentManager fm = ((Activity)context).getFragmentManager();
            android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

            fragmentTransaction.remove(video);
            fragmentTransaction.commit();

            video = null;

        }

        finish();

    }



    private void startPhotoUI(){


        photo = new GalleryUI();


        android.app.FragmentManager fm = ((Activity)context).getFragmentManager();
        android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

        fragmentTransaction.replace(R.id.fragment_container,photo);
        fragmentTransaction.commit();


    }


    private void exitPhotoUI(){


        // If the photo UI was never started, this only finishes the activity.
        if(photo != null){

            android.app.FragmentManager fm = ((Activity)context).getFragmentManager();
            android.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();

            fragmentTransaction.remove(photo);
            fragmentTransaction.commit();

            photo = null;

        }


        finish();

    }




    //~~handles the back key, and the volume keys while the video screen is open~~//
    @Override

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {


            // Back is always consumed here and handed to backKeyControl, so the default back
            // handling never runs.
            case KeyEvent.KEYCODE_BACK:
                backPressed();
                return true;


            case KeyEvent.KEYCODE_VOLUME_UP:


                // Volume keys are consumed only while the video screen is open. Otherwise the
                // switch falls through to return false.
                if (staticUIVariables.isOpenScreen3) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        // A held key repeats ACTION_DOWN. A tap leaves the count at 1, while a
                        // hold pushes it to 2 or more.
                        clickCounter++;

                        staticVariablesVideo.volUpPressedFromVideo = true;

                    }

                    return true;
                }
                break;


            case KeyEvent.KEYCODE_VOLUME_DOWN:


                if (staticUIVariables.isOpenScreen3) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {

                        clickCounter++;

                        staticVariablesVideo.volDownPressedFromVideo = true;

                    }

                    return true;
                }
                break;


        }



        return false;

    }






    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:

                if (staticUIVariables.isOpenScreen3) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                        // A count below 2 counts as a click. For example, a count of 1 sets the
                        // click flag, and a count of 3 (a hold) only clears the pressed flag.
                        if (clickCounter < 2) {

                            staticVariablesVideo.isVolClickUpFromVideo = true;

                        }

                        staticVariablesVideo.volUpPressedFromVideo = false;

                        clickCounter = 0;
                    }

                }
                break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:

                if (staticUIVariables.isOpenScreen3) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                        if (clickCounter < 2) {

                            staticVariablesVideo.isVolClickDownFromVideo = true;

                        }

                        staticVariablesVideo.volDownPressedFromVideo = false;
                        clickCounter = 0;
                    }
                }
                break;

        }


        // Key up is always passed on to the default handling, even after the flags above are
        // updated.
        return super.onKeyUp(keyCode, event);

    }



    //this will handle the activity focus change
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        hideNav();
    }



    @Override
    protected void onResume() {

        // Marks this activity as in the foreground. onPause clears it.
        StaticUIWatcherVariables.isOpenActivity2 = true;
        pauseResume.resume();
        super.onResume();
        hideNav();

    }


    // when activity pauses the pause method is called
    @Override
    protected void onPause() {

        StaticUIWatcherVariables.isOpenActivity2 = false;
        pauseResume.pause();
        super.onPause();

    }



    // A newer instance may already have replaced the static hooks; only this instance's are
    // cleared, so they no longer reach a destroyed activity.
    @Override
    protected void onDestroy() {

        if (appLaunchInterface == launchHooks) appLaunchInterface = null;
        if (screenUtil == screenHooks) screenUtil = null;
        super.onDestroy();

    }



    //on back press the back key controller decides what to do
    public void backPressed(){

        // Back handling is left entirely to backKeyControl.
        backKeys.backClicked();

    }




    private void hideNav(){


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


    }

}
