/*
 * Hosts a three-level video browser inside a fragment: a folder list (screen 1), the files of the
 * chosen folder (screen 2) and full-screen playback (screen 3). Only one screen is attached to
 * windowRoot at a time. Each displayScreenN builds its views, adds them and sets its
 * staticUIVariables open flag, and each releaseScreenN removes the views, clears the flag and
 * tears the screen down. Key navigation arrives through the ControlInterface stored in
 * staticVariablesVideo.videoControl, which dispatches by whichever open flag is set. Screen 3
 * finishes its teardown on a background thread, and isDestroyedScreen3Components keeps it from
 * being reopened until that is done.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnticipateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.ControlInterface;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.util.ArrayList;

public class VideoUserInterface extends Fragment{
    private Context context;
    /**
     * Copied from MainPage in create() and used as the size of every screen layout.
     */
    private int width,height;

    private RelativeLayout windowRoot;
    private RelativeLayout folderScreen;
    private RelativeLayout.LayoutParams folderParams;
    private LinearLayout folderLayout;
    private RelativeLayout filesScreen;
    private RelativeLayout.LayoutParams fileParams;
    private LinearLayout filesLayout;
    private RelativeLayout fullVideoScreen;

    private WindowManager.LayoutParams videoParams;
    private LinearLayout videoLayout;

    /*######################## global object #########################*/
    private videoScreen videoScr;
    /**
     * Screen 2 controller. The screen 2 pause, resume and control methods call it directly, so
     * they rely on it being set while isOpenScreen2 is true.
     */
    private smallVideoScreen smallVideo;
    private folderScreen folderScr;
    private AdapterView.OnItemClickListener folder_item_click;
    private ImageView noVideos;
    private RelativeLayout.LayoutParams noVideosParam;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // All views are built programmatically by create(), and the root it fills is returned as
        // the fragment's view.
        create();
        return windowRoot;
    }

    public void create() {
        context=getActivity();
        // Set here and cleared in onDestroy, so the flag is true exactly while this fragment's
        // view is alive.
        StaticUIWatcherVariables.isOpenVideoTree=true;
        windowRoot=new RelativeLayout(context);
        width = MainPage.width;
        height = MainPage.height;
        createControls();
        displayScreen1();
    }

    //#################################----------MAIN FUNCTIONS------##########################
    private volatile boolean isDestroyedScreen3Components=true;
    /**
     * The key event is sent from a new thread because Instrumentation's synchronous send blocks
     * until the event is handled and cannot run on the main thread.
     */
    private void TurnVolume(final int key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(key);
            }
        }).start();
    }
    private void createControls(){
        // Each handler checks screen 1 first, then screen 2. Up and down on screen 2 change the
        // system volume as well as moving the selection. Screen 3 reacts only to back, pause and
        // resume, so the direction and enter keys do nothing there.
        staticVariablesVideo.videoControl = new ControlInterface() {
            @Override
            public void up() {
                if(staticUIVariables.isOpenScreen1){
                    controlScreen1(false,false,true,false,false);
                }else if(staticUIVariables.isOpenScreen2){
                    TurnVolume(KeyEvent.KEYCODE_VOLUME_UP);
                    controlScreen2(false,false,true,false,false);
                }
            }

            @Override
            public void down() {
                if(staticUIVariables.isOpenScreen1){
                    controlScreen1(false,false,false,true,false);
                }else if(staticUIVariables.isOpenScreen2){
                    TurnVolume(KeyEvent.KEYCODE_VOLUME_DOWN);
                    controlScreen2(false,false,false,true,false);
                }
            }

            @Override
            public void right() {
                if(staticUIVariables.isOpenScreen1){
                    // Right and enter both open the selected folder on screen 1.
                    controlScreen1(false,false,false,false,true);
                }else if(staticUIVariables.isOpenScreen2){
                    controlScreen2(false,true,false,false,false);
                }
            }

            @Override
            public void left() {
                if(staticUIVariables.isOpenScreen1){
                    // Left on screen 1 behaves like back and leaves the video section.
                    back();
                }else if(staticUIVariables.isOpenScreen2){
                    controlScreen2(true,false,false,false,false);
                }
            }

            @Override
            public void enter() {
                if(staticUIVariables.isOpenScreen1){
                    controlScreen1(false,false,false,false,true);
                }else if(staticUIVariables.isOpenScreen2){
                    controlScreen2(false,false,false,false,true);
                }
            }

            @Override
            public void back() {
                // Leaving from screen 1 exits through Page2Activity and shuts Fresco down.
                // displayScreen1 initializes Fresco again the next time the section opens.
                if(staticUIVariables.isOpenScreen1){
                    releaseScreen1();
                    Page2Activity.appLaunchInterface.exitVideo();
                    Fresco.getImagePipeline().clearCaches();
                    Fresco.shutDown();
                }else if(staticUIVariables.isOpenScreen2){
                    releaseScreen2();
                    displayScreen1();
                }else if(staticUIVariables.isOpenScreen3){
                    // Back steps up one level, from 3 to 2 or from 2 to 1, rebuilding the parent
                    // screen from scratch.
                    releaseScreen3();
                    displayScreen2();
                }
            }

            @Override
            public void resume() {
                if (staticUIVariables.isOpenScreen1) {
                    resumeScreen1();
                } else if (staticUIVariables.isOpenScreen2) {
                    resumeScreen2();
                } else if (staticUIVariables.isOpenScreen3) {
                    resumeScreen3();
                }
            }

            @Override
            public void pause() {
                if (staticUIVariables.isOpenScreen1) {
                    pauseScreen1();
                } else if (staticUIVariables.isOpenScreen2) {
                    pauseScreen2();
                } else if (staticUIVariables.isOpenScreen3) {
                    pauseScreen3();
                }
            }
        };
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        StaticUIWatcherVariables.isOpenVideoTree=false;
        // The open screen is released as back() does, without exiting; screen 3 hands its file
        // index to no screen 2, so it goes back to the first video here.
        if(staticUIVariables.isOpenScreen3){
            releaseScreen3();
            staticUIVariables.fileIndex=0;
        }else if(staticUIVariables.isOpenScreen2){
            releaseScreen2();
        }else if(staticUIVariables.isOpenScreen1){
            releaseScreen1();
        }
        if(windowRoot!=null){
            windowRoot=null;
        }
        releaseDatas();
    }

    /**
     * Each entry is nulled, the list is cleared and the shared reference is dropped. createScreen1
     * recreates an empty list when it finds null.
     */
    private void releaseDatas() {
        for (int i=0;i<staticVariablesVideo.allVideos.size();i++){
            staticVariablesVideo.allVideos.set(i, null);
        }
        staticVariablesVideo.allVideos.clear();
        staticVariablesVideo.allVideos=null;
    }

    private void displayScreen1() {
        // Initialized on every entry to screen 1, which pairs with the shutDown in back(), with
        // native code disabled in the pipeline config.
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context).experiment().setNativeCodeDisabled(true).build());
        createScreen1();
        windowRoot.addView(folderLayout,folderParams);
        staticUIVariables.isOpenScreen1=true;
        // Screens 1 and 2 switch full screen off; only screen 3 turns it on.
        Page2Activity.screenUtil.fullscreenOff();
    }
    private void releaseScreen1() {
        windowRoot.removeView(folderLayout);
        staticUIVariables.isOpenScreen1=false;
        destroyScreen1();
    }

    private void displayScreen2() {
        // Music playing in the music tree is paused before the file list is shown.
        if(MediaPlayerControlInitializers.playerController!=null){
            if(MediaPlayerControlInitializers.isPlaying)
                MediaPlayerControlInitializers.playerController.pause();
        }
        createScreen2();
        windowRoot.addView(filesLayout,fileParams);
        staticUIVariables.isOpenScreen2=true;
        Page2Activity.screenUtil.fullscreenOff();
    }
    private void releaseScreen2() {
        windowRoot.removeView(filesLayout);
        staticUIVariables.isOpenScreen2=false;
        destroyScreen2();
    }

    private void displayScreen3() {
        createScreen3();
        windowRoot.addView(videoLayout,videoParams);
        staticUIVariables.isOpenScreen3=true;
        Page2Activity.screenUtil.fullScreenOn();
    }
    private void releaseScreen3() {
        windowRoot.removeView(videoLayout);
        staticUIVariables.isOpenScreen3=false;
        destroyScreen3();
    }
    
    //-------------------------------------SCREEN 1 (MAIN SCREEN)--------------------------------------
    private void destroyScreen1(){
        // folderScr is null when there were no videos, hence the check. The image drawable is
        // swapped for a transparent one so the view drops the resource image.
        if(folderScr!=null)
            folderScr.destroy();
        folderScr=null;
        folderScreen=null;
        folder_item_click=null;
        folderLayout=null;
        folderParams=null;
        if(noVideos!=null){
            noVideos.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        noVideos=null;
        noVideosParam=null;
    }
    private void pauseScreen1(){
        if(folderScr!=null)
            folderScr.pause();
    }
    private void resumeScreen1(){
        if(folderScr!=null)
            folderScr.resume();
    }
    /**
     * The flags are independent, and each caller passes exactly one as true. Nothing happens while
     * folderScr is null, which is the empty-library case.
     */
    private void controlScreen1(boolean isLeft,boolean isRight,boolean isUp,boolean isDown,boolean isEnter){
        if(folderScr!=null){
            if(isLeft){
                folderScr.leftClick();
            }
            if(isRight){
                folderScr.rightClick();
            }
            if(isUp){
                folderScr.upClick();
            }
            if(isDown){
                folderScr.downClick();
            }
            if(isEnter){
                folderScr.enterClick();
            }
        }
    }
    private void createScreen1(){
        folderLayout=new LinearLayout(context);
        folderLayout.setOrientation(LinearLayout.VERTICAL);
        folderParams=new RelativeLayout.LayoutParams(width,height);
        folderParams.setMargins(0,0,0,0);
        //create folders of videos
        if(staticVariablesVideo.allVideos==null){
            staticVariablesVideo.allVideos=new ArrayList<>();
        }
        // A non-empty library gets the folder view; an empty one gets a "no videos" image and an
        // error sound instead.
        if(staticVariablesVideo.allVideos.size()>0){
            folderScr=new folderScreen(context,width,height);
            folderScr.createFolderScreen();
            folderScreen=folderScr.getFolderScreen();

            folder_item_click=new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // mainFolderIndex comes from the adapter's real position. folderInd is the
                    // clicked position, restored when screen 1 is built again.
                    staticUIVariables.mainFolderIndex=folderScr.getFolderAdapter().getRealPosition(position);
                    staticUIVariables.folderInd=position;
                    releaseScreen1();
                    displayScreen2();
                }
            };
            folderScr.setListener(folder_item_click);
        }else{
            //set no videos background
            //create new image with image resource
            noVideos=new ImageView(context);
            noVideos.setScaleType(ImageView.ScaleType.FIT_XY);
            noVideos.setImageResource(R.drawable.no_videos);
            // The image is full width and half height. It starts at 2x scale and settles to 1x
            // over 300 ms, and AnticipateInterpolator(3f) first pulls slightly beyond 2x before
            // shrinking.
            noVideosParam=new RelativeLayout.LayoutParams(width,height/2);
            noVideos.setLayoutParams(noVideosParam);

            folderScreen=new RelativeLayout(context);
            folderScreen.addView(noVideos);

            noVideos.setScaleX(2f);
            noVideos.setScaleY(2f);
            noVideos.animate().scaleX(1f).scaleY(1f).setDuration(300).setInterpolator(new AnticipateInterpolator(3f)).start();
            // The sound plays on its own thread, and the player releases itself when playback
            // completes.
            Thread t=new Thread(new Runnable() {
                @Override
                public void run()
                {
                    MediaPlayer mp=MediaPlayer.create(context,R.raw.error);
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            mp.release();
                        }
                    });
                    mp.start();
                }
            });
            t.start();
        }
        // folderScreen is either the folder view or the RelativeLayout holding the no-videos
        // image.
        folderLayout.addView(folderScreen);
    }
    //---------------------------------------SCREEN 2 (SHOW ALL FILES)--------------------------------------
    private void destroyScreen2(){
        // Views are removed before smallVideo.destroy(), and all screen 2 references are then
        // nulled so createScreen2 starts fresh.
        filesScreen.removeAllViews();
        smallVideo.destroy();
        smallVideo=null;
        filesScreen=null;
        filesLayout=null;
        fileParams=null;
    }
    private void pauseScreen2(){
        smallVideo.pause();
    }
    private void resumeScreen2(){
        smallVideo.resume();
    }
    /**
     * Flags map one-to-one onto smallVideo's navigation calls; the dispatch in createControls sets
     * only one at a time.
     */
    private void controlScreen2(boolean isLeft,boolean isRight,boolean isUp,boolean isDown,boolean isEnter){
        if(isLeft)
            smallVideo.left();
        if(isRight)
            smallVideo.right();
        if(isUp)
            smallVideo.up();
        if(isDown)
            smallVideo.down();
        if(isEnter)
            smallVideo.enter();
    }
    private void createScreen2(){
        filesLayout=new LinearLayout(context);
        filesLayout.setOrientation(LinearLayout.VERTICAL);
        fileParams=new RelativeLayout.LayoutParams(width,height);
        fileParams.setMargins(0,0,0,0);

        // The files screen is height minus a 25th with integer division, for example 1080 − 43 =
        // 1037. A double tap is ignored while an earlier screen 3 teardown is still running.
        smallVideo=new smallVideoScreen(context, width, height - height / 25, new smallVideoScreen.OnDoubleTap() {
            @Override
            public void onTapTap() {
                if(isDestroyedScreen3Components){
                    releaseScreen2();
                    displayScreen3();
                }
            }
        });
        filesScreen=smallVideo.getMainLayout();
        filesLayout.addView(filesScreen);
    }
    //---------------------------------------SCREEN 3 (PLAY VIDEO)--------------------------------------
    private void destroyScreen3(){
        // Playback stops on the calling thread. The flag stays false until the background thread
        // has destroyed the video screen and nulled its references.
        isDestroyedScreen3Components=false;
        videoScr.stopMedia();
        Thread t=new Thread(new Runnable() {
            @Override
            public void run()
            {
                fullVideoScreen.removeAllViews();
                videoScr.destroy();
                videoScr=null;
                fullVideoScreen=null;
                videoLayout=null;
                videoParams=null;
                isDestroyedScreen3Components=true;
            }
        });
        t.start();
    }
    /**
     * Playback pauses first, then the layout is disabled and removed from layout with GONE.
     * resumeScreen3 reverses this, showing the layout before resuming playback.
     */
    private void pauseScreen3(){
        videoScr.pause();
        videoLayout.setEnabled(false);
        videoLayout.setVisibility(View.GONE);
    }
    private void resumeScreen3(){
        videoLayout.setEnabled(true);
        videoLayout.setVisibility(View.VISIBLE);
        videoScr.resume();
    }
    private void controlScreen3(boolean isLeft,boolean isRight,boolean isUp,boolean isDown,boolean isEnter){

    }
    private void createScreen3(){
        videoLayout=new LinearLayout(context);
        videoLayout.setOrientation(LinearLayout.VERTICAL);
        videoLayout.setBackgroundColor(Color.BLACK);

        // Android O and later need TYPE_APPLICATION_OVERLAY; earlier versions use TYPE_PHONE. Both
        // take the same flags and the full width and height.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            videoParams = new WindowManager.LayoutParams(
                    width,
                    height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT);
        }
        else {
            videoParams = new WindowManager.LayoutParams(
                    width,
                    height,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT);
        }
        // Anchored at the top-left corner with offset (0,0), using the platform dialog animation.
        videoParams.gravity = Gravity.TOP | Gravity.LEFT;
        videoParams.x=0;
        videoParams.y=0;
        videoParams.windowAnimations= android.R.style.Animation_Dialog;

        videoScr=new videoScreen(context,width,height);
        videoScr.createVideoScreen();
        // The video screen's exit callback takes the same path as back() on screen 3: release,
        // then rebuild the file list.
        videoScr.setExitInterface(new exitInterface() {
            @Override
            public void exit() {
                releaseScreen3();
                displayScreen2();
            }
        });
        fullVideoScreen=videoScr.getMainLayout();
        videoLayout.addView(fullVideoScreen);
    }
}
