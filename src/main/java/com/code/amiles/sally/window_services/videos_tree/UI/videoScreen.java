/*
 * Builds and runs a full-screen video player whose content is turned 90 degrees. It has a
 * MediaPlayer-backed surface, a sliding control strip with seek bar, times and buttons, a sliding
 * info panel, and overlay labels for volume, brightness and two-finger feedback. Callers construct
 * it, call createVideoScreen (which builds views, wires player listeners and calls resume), then
 * call pause and resume around the lifecycle and destroy at the end. Playback state lives in the
 * shared static flags of staticUIVariables, and the current video is looked up in
 * staticVariablesVideo.allVideos by mainFolderIndex and fileIndex. Main-thread Handler loops
 * refresh times and title every 100 ms, apply volume-key flags every 10 ms, and restore volume and
 * position once playback starts. One-finger touches on the video seek or change brightness or
 * volume; two-finger touches scale the picture or cycle color modes.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.optionsScreen;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.staticVariablesColorModes;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSeekView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.VideoItem;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class videoScreen
{
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;
    /**
     * Last sampled playback position and duration in milliseconds and their hh:mm:ss strings, all
     * refreshed by mainRunn.
     */
    int currentPos;
    String formatedCurrentPos;
    String formatedTotalDuration;
    long totalDuration;

    private RelativeLayout optionsLayout;
    private optionsScreen optScr;

    private Typeface custom;

    private RelativeLayout controlLayout;
    private ImageView controlLayoutBack;

    private RelativeLayout timeLayout;
    private RelativeLayout.LayoutParams timeLayoutParam;

    private RelativeLayout videoLayout;
    private ImageView mainLayoutBack;
    private MediaPlayer mediaPlayer;
    private VideoSurfaceView videoView;
    private videoEffects enhance;
    private DirectColorModeChanger changeColor;
    private ImageView videoSmallCover;
    private ImageView videoSmallCoverBlack;

    private VideoSeekView seeker;
    private RelativeLayout.LayoutParams seekerParams;

    private TextView currentTime;
    private RelativeLayout.LayoutParams currentTimeParam;
    private TextView duration;
    private RelativeLayout.LayoutParams durationParam;
    private TextView title;
    private RelativeLayout.LayoutParams titleParam;

    VideoItem prevVideo;
    private RelativeLayout playLayout;
    private RelativeLayout.LayoutParams playLayoutParam;
    private ImageButton play;
    private ImageButton next;
    private ImageButton prev;
    private ImageButton stop;
    private ImageButton options;
    private ImageButton exit;
    private ImageButton info;

    private RelativeLayout.LayoutParams playParam;
    private RelativeLayout.LayoutParams nextParam;
    private RelativeLayout.LayoutParams prevParam;
    private RelativeLayout.LayoutParams stopParam;
    private RelativeLayout.LayoutParams optionParam;
    private RelativeLayout.LayoutParams exitParam;
    private RelativeLayout.LayoutParams infoParam;

    /**
     * True while the info panel is slid in; read by infoRunn to choose the video shift direction
     * and by mainRunn to rebuild the info text.
     */
    private boolean showingInfo;

    private ScrollView infoScrollLayout;
    private LinearLayout infoLayout;
    private TextView infotext;
    private RelativeLayout.LayoutParams infoLayoutParams;

    private TextView volume;
    private RelativeLayout.LayoutParams volumeParams;
    private TextView brightness;
    private RelativeLayout.LayoutParams brightParams;
    /**
     * Rotated feedback label for two-finger gestures; its enabled flag doubles as "currently
     * shown" for enableMultiTouchStats and disableMultiTouchStats.
     */
    private TextView multiTouchStats;

    private Context context;
    private int width;
    private int height;




    /**
     * exit_click calls exitView directly, so setExitInterface has to be called before the exit
     * button is pressed.
     */
    private exitInterface exitView;
    private controllerInterface control;
    private View.OnTouchListener seekTouch;

    private View.OnClickListener play_click;
    private View.OnClickListener next_click;
    private View.OnClickListener prev_click;
    private View.OnClickListener stop_click;
    private View.OnClickListener option_click;
    private View.OnClickListener info_click;
    private View.OnClickListener exit_click;

    Handler statsHandler = new Handler();
    /**
     * Clears the enabled flag as well as hiding, so the next enableMultiTouchStats sees the label
     * as hidden and shows it again.
     */
    Runnable hideStatsRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            multiTouchStats.setEnabled(false);
            multiTouchStats.setVisibility(View.GONE);
        }
    };


    /**
     * Only stores the context and the pixel size; no view or player exists until createVideoScreen
     * runs, and every other method depends on that call.
     */
    public videoScreen(Context con, int w, int h)
    {
        context = con;
        width = w;
        height = h;
    }

    /**
     * Builds all views, wires the player listeners, then calls resume, which loads the current
     * video and starts the update loops.
     */
    public void createVideoScreen()
    {

        // Every text view created below shares this typeface, so it has to be loaded before the
        // layout builders run.
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        mainLayout = new RelativeLayout(context);
        mainLayoutParams = new RelativeLayout.LayoutParams(width, height);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setBackgroundColor(Color.BLACK);

        mainLayoutBack = new ImageView(context);
        mainLayoutBack.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        mainLayoutBack.setImageDrawable(new ColorDrawable(Color.argb(255, 0, 0, 0)));

        multiTouchStats = new TextView(context);
        multiTouchStats.setTypeface(custom);
        multiTouchStats.setTextSize(15);
        multiTouchStats.setTextColor(Color.WHITE);
        multiTouchStats.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        RelativeLayout.LayoutParams multiparam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        multiTouchStats.setLayoutParams(multiparam);
        multiTouchStats.setText("MULTITOUCH STATS");
        multiTouchStats.measure(0, 0);
        // The top margin puts the label near mid-height, and the 90 degree rotation lines it up
        // with the rotated content.
        multiparam.setMargins(0, (height-height/2) - multiTouchStats.getHeight()/2, 0, 0);
        multiTouchStats.setRotation(90);

        createVideoLayout();
        createControlLayout();
        createExtrasLayout();

        // Children are drawn in add order, so the background sits lowest, then the video, info
        // panel and control strip, with the stats label drawn on top of everything.
        mainLayout.addView(mainLayoutBack);
        mainLayout.addView(videoLayout);
        mainLayout.addView(infoScrollLayout, infoLayoutParams);
        mainLayout.addView(controlLayout);
        mainLayout.addView(volume, volumeParams);
        mainLayout.addView(brightness, brightParams);
        mainLayout.addView(multiTouchStats, multiparam);

        // A new TextView starts enabled, so this posts an immediate hide; the label begins
        // invisible and disabled, ready for the first enableMultiTouchStats.
        disableMultiTouchStats(0);

        setMediaPlayerListeners();


        // mediaPlayer exists and its listeners are set at this point, so the prepareAsync started
        // inside resume will reach onPrepared.
        resume();
    }

    /**
     * Shows the label only when it is hidden; callers set the text right after, so the label can
     * be updated repeatedly during a drag.
     */
    private void enableMultiTouchStats()
    {
        if(multiTouchStats.isEnabled()==false)
        {
            // Cancels a pending hide so the label stays up during the gesture. statsHandler only
            // ever posts hideStatsRunnable.
            statsHandler.removeCallbacksAndMessages(null);
            multiTouchStats.setEnabled(true);
            multiTouchStats.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any pending hide with one that runs after delay milliseconds, for example 3000
     * after a color mode change; it does nothing if the label is already hidden.
     */
    private void disableMultiTouchStats(int delay)
    {
        if(multiTouchStats.isEnabled())
        {
            statsHandler.removeCallbacksAndMessages(null);
            statsHandler.postDelayed(hideStatsRunnable, delay);
        }
    }

    /**
     * Must run after createVideoLayout has created mediaPlayer. A prepared source goes straight to
     * playMedia, and because pause and destroy leave isStopped false, playMedia takes its start
     * branch there instead of reloading.
     */
    private void setMediaPlayerListeners()
    {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playMedia();
            }
        });

        // Returning true marks the error as handled, which under MediaPlayer's contract stops the
        // completion callback from firing for that error.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return true;
            }
        });

        // Finishing a video advances to the next one in the folder, wrapping after the last, so
        // the folder plays in a loop.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                nextMedia();
            }
        });
    }

    /**
     * Creates the player, its surface, the effects object and the two overlay covers, and installs
     * the touch handling for the video surface.
     */
    private void createVideoLayout()
    {
        // The shared color mode resets to 0, which the two-finger tap cycle labels NORMAL, each
        // time the screen is built.
        staticVariablesColorModes.colorModeIndex = 0;

        videoLayout = new RelativeLayout(context);
        videoLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        mediaPlayer = new MediaPlayer();
        videoView = new VideoSurfaceView(context);
        videoView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // The surface view is bound to this player, and the seek view created later reads the same
        // player.
        videoView.init(mediaPlayer);
        videoView.onResume();

        // Shared with DirectColorModeChanger and later with optionsScreen, so both of them act on
        // the same effect state.
        enhance = new videoEffects();
        enhance.disableAllEffects();

        videoSmallCover = new ImageView(context);
        videoSmallCover.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        videoSmallCover.setImageResource(R.drawable.video_full_small_overlay);
        videoSmallCover.setScaleType(ImageView.ScaleType.FIT_XY);
        // Both covers start fully transparent; option_click raises the frame cover to full alpha
        // while the options screen is open.
        videoSmallCover.setAlpha(0f);

        videoSmallCoverBlack = new ImageView(context);
        videoSmallCoverBlack.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        videoSmallCoverBlack.setImageDrawable(new ColorDrawable(Color.BLACK));
        videoSmallCoverBlack.setScaleType(ImageView.ScaleType.FIT_XY);
        videoSmallCoverBlack.setAlpha(0f);

        videoLayout.addView(videoView);
        videoLayout.addView(videoSmallCover);
        videoLayout.addView(videoSmallCoverBlack);

        // Seeds the two-finger origin with the current scale so the first drag scales relative to
        // it.
        prevDX2 = videoView.getScaleIncX();
        prevDY2 = videoView.getScaleIncY();
        changeColor = new DirectColorModeChanger(videoView, enhance);

        final GestureDetector gestureDetector = new GestureDetector(context, new MyGestureListener());

        // One-finger events other than a lift go to the GestureDetector. A one-finger lift toggles
        // the control strip, and any event with two or more fingers is handled inline as scaling
        // or a color-mode tap.
        videoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean retval = false;
                int pointerIndex = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex);
                int maskedAction = event.getActionMasked();
                int count = event.getPointerCount();

                // The GestureDetector never receives ACTION_UP here. The lift closes options, info
                // and the volume and brightness labels, and shows the control strip only when no
                // brightness or volume swipe was active.
                if(count==1) {
                    if (maskedAction == MotionEvent.ACTION_UP) {

                        if (showingOptions) {
                            options.performClick();
                        }
                        if (showingInfo) {
                            hideInfo(300);
                        }
                        disableVolumeLayout();
                        disableBrightLayout();

                        if (showingControl && !isSeeking) {
                            disableControlLayout(300, 0);
                        } else if (!isIncVolume && !isIncBright) {
                            enableControlLayout(300);
                        }

                        retval = true;
                    } else {
                        retval = gestureDetector.onTouchEvent(event);
                    }
                }else {
                    if (showingOptions) {
                        options.performClick();
                    }
                    if (showingInfo) {
                        hideInfo(300);
                    }
                    disableVolumeLayout();
                    disableBrightLayout();
                    disableControlLayout(300, 0);

                    // 100000 means "no previous second-pointer position", so the first sample of
                    // pointer 1 becomes the origin.
                    // A new two-finger gesture starts from the picture as it is now, which the
                    // scale panel may have changed since the last one.
                    if (prevX2 == 100000) {
                        prevX2 = event.getX(1);
                        prevDX2 = videoView.getScaleIncX();
                        prevDY2 = videoView.getScaleIncY();
                    }
                    if (prevY2 == 100000)
                        prevY2 = event.getY(1);

                    float dx2 = event.getX(1) - prevX2;
                    float dy2 = event.getY(1) - prevY2;

                    // the screen content is rotated, so the touch axes are swapped
                    float rotatedDX = dy2;
                    float rotatedDY = dx2;
                    // The offset is normalised by screen size and added to the scale at gesture
                    // start. For example, with prevDX2 1.0, a 540 px drag along Y and height 1920,
                    // incX is 1.28125 and the label shows 128%.
                    float incX = prevDX2 + rotatedDX / height;
                    float incY = prevDY2 + rotatedDY / width;
                    // Axis lock: the first sample where one offset exceeds three times the other
                    // fixes that axis until the finger lifts. Float division by a zero offset
                    // gives infinity, which counts as greater, while 0/0 gives NaN and sets
                    // neither axis.
                    if (Math.abs(rotatedDX) / Math.abs(rotatedDY) > 3 && !isScalingVert && !isScalingHori) {
                        isScalingHori = true;
                    }
                    if (Math.abs(rotatedDY) / Math.abs(rotatedDX) > 3 && !isScalingVert && !isScalingHori) {
                        isScalingVert = true;
                    }
                    if (isScalingHori) {
                        enableMultiTouchStats();
                        multiTouchStats.setText("X SCALE : " + (int) (incX * 100) + "%");
                        videoView.setScaleIncX(incX);
                    }
                    if (isScalingVert) {
                        enableMultiTouchStats();
                        multiTouchStats.setText("Y SCALE : " + (int) (incY * 100) + "%");
                        videoView.setScaleIncY(incY);
                    }
                    Log.i("CYCLE", "multitouch  " + rotatedDX + " ,  " + rotatedDY);
                    retval = true;
                    // The second finger lifting ends the gesture: the origin is cleared, the
                    // finished scale becomes the base for the next gesture, and the axis lock is
                    // released.
                    if (maskedAction == MotionEvent.ACTION_POINTER_UP) {
                        prevX2 = 100000;
                        prevY2 = 100000;
                        prevDX2 = videoView.getScaleIncX();
                        prevDY2 = videoView.getScaleIncY();
                        isScalingHori = false;
                        isScalingVert = false;

                        // Moving less than width/40 from the origin in both directions counts as a
                        // tap (27 px when width is 1080). The tap advances the color mode 0 to 7
                        // and wraps, so 7 goes back to 0.
                        if (Math.abs(rotatedDX) < width / 40 && Math.abs(rotatedDY) < width / 40) {
                            staticVariablesColorModes.colorModeIndex += 1;
                            if (staticVariablesColorModes.colorModeIndex > 7) {
                                staticVariablesColorModes.colorModeIndex = 0;
                            }
                            enableMultiTouchStats();
                            if (staticVariablesColorModes.colorModeIndex == 0) {
                                multiTouchStats.setText("COLOR MODE : NORMAL");
                            }
                            if (staticVariablesColorModes.colorModeIndex == 1) {
                                multiTouchStats.setText("COLOR MODE : VIVID");
                            }
                            if (staticVariablesColorModes.colorModeIndex == 2) {
                                multiTouchStats.setText("COLOR MODE : CRISP");
                            }
                            if (staticVariablesColorModes.colorModeIndex == 3) {
                                multiTouchStats.setText("COLOR MODE : CLASSIC");
                            }
                            if (staticVariablesColorModes.colorModeIndex == 4) {
                                multiTouchStats.setText("COLOR MODE : HOT");
                            }
                            if (staticVariablesColorModes.colorModeIndex == 5) {
                                multiTouchStats.setText("COLOR MODE : COLD");
                            }
                            if (staticVariablesColorModes.colorModeIndex == 6) {
                                multiTouchStats.setText("COLOR MODE : MOVIE");
                            }
                            if (staticVariablesColorModes.colorModeIndex == 7) {
                                multiTouchStats.setText("COLOR MODE : MUSIC");
                            }
                            // Runs after the shared index and the label are updated, so the
                            // changer sees the new mode.
                            changeColor.changeColorMode();
                        }
                        // Every second-finger lift, tap or drag, schedules the label to hide 3
                        // seconds later.
                        disableMultiTouchStats(3000);
                    }
                }

                return retval;
            }
        });
    }

    /**
     * Order matters: createListeners must run before createPlayLayout, because the buttons take
     * the listener fields, which are null until then. The seek view also needs the mediaPlayer
     * from createVideoLayout.
     */
    private void createControlLayout()
    {
        createTimeLayout();
        createListeners();
        createPlayLayout();

        controlLayout = new RelativeLayout(context);
        controlLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        controlLayoutBack = new ImageView(context);
        // Translucent black (alpha 190 of 255) panel, width/3 wide, which is exactly the distance
        // disableControlLayout slides the strip off screen.
        controlLayoutBack.setImageDrawable(new ColorDrawable(Color.argb(190, 0, 0, 0)));
        controlLayoutBack.setLayoutParams(new ViewGroup.LayoutParams(width/3, height));
        // The seek bar spans the full height, so a touch at y maps to y/height of the duration in
        // seekTouch.
        seeker = new VideoSeekView(context, mediaPlayer, width/7, height);
        seeker.setOnTouchListener(seekTouch);
        seekerParams = new RelativeLayout.LayoutParams(width/7, height);
        seekerParams.setMargins(0, 0, 0, 0);

        controlLayout.addView(controlLayoutBack);
        controlLayout.addView(seeker, seekerParams);
        controlLayout.addView(timeLayout);
        controlLayout.addView(playLayout);
    }

    /**
     * Builds the strip with the current time, duration and title. It is laid out height wide and
     * then rotated 90 degrees so it runs along the screen's height.
     */
    private void createTimeLayout()
    {
        timeLayout = new RelativeLayout(context);
        // The strip is height wide because after the rotation its length lies along the screen's
        // height.
        timeLayoutParam = new RelativeLayout.LayoutParams(height, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeLayout.setLayoutParams(timeLayoutParam);
        currentTime = new TextView(context);
        currentTime.setText("00:00:00");
        currentTime.setTextSize(10);
        currentTime.setTypeface(custom);
        currentTime.measure(0, 0);
        currentTime.setTextColor(Color.WHITE);
        currentTimeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        currentTimeParam.setMargins(currentTime.getMeasuredHeight()/2, 0, 0, 0);

        duration = new TextView(context);
        duration.setText("00:00:00");
        duration.setTextSize(10);
        duration.setTypeface(custom);
        duration.measure(0, 0);
        duration.setTextColor(Color.WHITE);
        durationParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Right-aligns the duration: the left margin is the strip length minus the text width,
        // less one text height of padding, all measured on "00:00:00".
        durationParam.setMargins(height - duration.getMeasuredWidth()-duration.getMeasuredHeight(), 0, 0, 0);

        title = new TextView(context);
        title.setText("This is the Title of the song movie or what u want to say");
        title.setTextSize(16);
        title.setTypeface(custom);
        // A marquee scrolls only for a selected single-line view; a repeat limit of -1 scrolls
        // without end.
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setMarqueeRepeatLimit(-1);
        title.setSelected(true);
        title.setSingleLine(true);
        title.setTextColor(Color.WHITE);
        titleParam = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the width-wide title inside the height-long strip. For example, with height 1920
        // and width 1080 the margin is 960 - 540 = 420.
        titleParam.setMargins(height/2 - width/2, 0, 0, 0);

        timeLayout.addView(currentTime, currentTimeParam);
        timeLayout.addView(duration, durationParam);
        timeLayout.addView(title, titleParam);
        // Rotation turns about the view's centre, which is why the margins below are needed to
        // place it.
        timeLayout.setRotation(90);

        // The negative left margin of about half the strip length and the top margin of about half
        // the height move the centre near the left edge at mid-height, so the rotated strip runs
        // down the screen.
        timeLayoutParam.setMargins(-height/2 + duration.getMeasuredHeight(), (height/2) - duration.getMeasuredHeight()*2/3, 0, 0);
    }

    /**
     * Builds a width/9 column placed width/6 from the left. Buttons are stacked by top margins in
     * steps of one button height (width/7) plus a width/30 gap.
     */
    private void createPlayLayout()
    {
        playLayout = new RelativeLayout(context);
        playLayoutParam = new RelativeLayout.LayoutParams(width/9, height);
        playLayout.setLayoutParams(playLayoutParam);
        playLayoutParam.setMargins(width/6, 0, 0, 0);

        play = new ImageButton(context);
        play.setBackgroundResource(R.drawable.video_full_play_button);
        play.setOnClickListener(play_click);
        playParam = new RelativeLayout.LayoutParams(width/9, width/7);
        // Counted from the bottom: next takes slot 1, play 2, prev 3, stop 4. With width 1080 a
        // step is 154 + 36 px, so next sits at height - 190 and play at height - 380.
        playParam.setMargins(0, height - (width*2/7)-(width*2/30), 0, 0);

        next = new ImageButton(context);
        next.setBackgroundResource(R.drawable.video_full_next_button);
        next.setOnClickListener(next_click);
        nextParam= new RelativeLayout.LayoutParams(width/9, width/7);
        nextParam.setMargins(0, height - width/7-width/30, 0, 0);

        prev = new ImageButton(context);
        prev.setBackgroundResource(R.drawable.video_full_prev_button);
        prev.setOnClickListener(prev_click);
        prevParam = new RelativeLayout.LayoutParams(width/9, width/7);
        prevParam.setMargins(0, height - (width*3/7)-(width*3/30), 0, 0);

        stop = new ImageButton(context);
        stop.setBackgroundResource(R.drawable.video_full_stop_button);
        stop.setOnClickListener(stop_click);
        stopParam = new RelativeLayout.LayoutParams(width/9, width/7);
        stopParam.setMargins(0, height - (width*4/7)-(width*4/30), 0, 0);

        options = new ImageButton(context);
        options.setBackgroundResource(R.drawable.video_full_option_button);
        options.setOnClickListener(option_click);
        // Counted from the top: exit sits at the top, info below it at two button heights, and
        // options below that at three button heights.
        optionParam = new RelativeLayout.LayoutParams(width/9, width*3/7);
        optionParam.setMargins(0, (width*4/30)+(width*3/7), 0, 0);

        info = new ImageButton(context);
        info.setBackgroundResource(R.drawable.video_full_info_button);
        info.setOnClickListener(info_click);
        infoParam = new RelativeLayout.LayoutParams(width/9, width*2/7);
        infoParam.setMargins(0, (width*3/30)+(width/7), 0, 0);

        exit = new ImageButton(context);
        exit.setBackgroundResource(R.drawable.video_full_exit_button);
        exit.setOnClickListener(exit_click);
        exitParam = new RelativeLayout.LayoutParams(width/9, (width/7)+(width/30));
        exitParam.setMargins(0, (width/30), 0, 0);

        playLayout.addView(play, playParam);
        playLayout.addView(prev, prevParam);
        playLayout.addView(next, nextParam);
        playLayout.addView(stop, stopParam);
        playLayout.addView(options, optionParam);
        playLayout.addView(info, infoParam);
        playLayout.addView(exit, exitParam);
    }

    /**
     * Builds the rotated volume and brightness labels and the scrollable info panel.
     */
    private void createExtrasLayout()
    {
        volume = new TextView(context);
        volume.setTypeface(custom);
        volume.setTextSize(20);
        // Placeholder text only; the volume code in mainVolRunn and onScroll sets the real
        // percentage before the label is shown.
        volume.setText(" VOLUME 225% ");
        volume.setTextColor(Color.WHITE);
        volume.setBackgroundResource(R.drawable.video_full_brivol_back);
        volume.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Volume is 0.7 of width long and brightness 0.6, both width/10 thick; the pivot at half
        // length and half thickness rotates each label about its own centre.
        volumeParams = new RelativeLayout.LayoutParams(width-(width/5)-(width/10), (width/10));
        volume.setPivotX(width/2);
        volume.setPivotY(width/20);
        volume.setRotation(90);
        volume.setTranslationY((width/2)+(width/20));

        brightness = new TextView(context);
        brightness.setTypeface(custom);
        brightness.setTextSize(20);
        brightness.setText(" LIGHT 225% ");
        brightness.setTextColor(Color.WHITE);
        brightness.setBackgroundResource(R.drawable.video_full_brivol_back);
        brightness.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        brightness.setGravity(Gravity.CENTER);
        brightParams = new RelativeLayout.LayoutParams(width-(width/5)-(width/5), (width/10));
        brightness.setPivotX(width/2);
        brightness.setPivotY(width/20);
        brightness.setRotation(90);
        brightness.setTranslationY(height-(width/2)+(width*5/20));

        infoScrollLayout = new ScrollView(context);
        infoScrollLayout.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        infoScrollLayout.setVerticalScrollBarEnabled(false);
        infoLayout = new LinearLayout(context);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoScrollLayout.setBackgroundColor(Color.BLACK);
        infotext = new TextView(context);
        infotext.setTypeface(custom);
        infotext.setTextSize(10);
        infotext.setTextColor(Color.WHITE);
        infotext.setText("INFO ERROR!!!!!!!!!!!!!!!!!! \nINFO ERROR!!!!!!!!!!!!!!!!!! \nINFO ERROR!!!!!!!!!!!!!!!!!!");
        // Laid out height/3 wide and width tall, then rotated 90 degrees. displayInfo and hideInfo
        // move it only along Y, between -height/9 when shown and -height/2 when hidden.
        infoLayoutParams = new RelativeLayout.LayoutParams(height/3, width);
        infoScrollLayout.addView(infoLayout);
        infoLayout.addView(infotext);
        infoScrollLayout.setBackgroundColor(Color.BLACK);
        infoScrollLayout.setRotation(90);
        infoScrollLayout.setTranslationX(width/2 - height/6);
        infoScrollLayout.setTranslationY(-(width/2 - height/6));
    }

    /**
     * Creates the click, touch and options-callback listeners that the buttons and seek view use;
     * it must run before those views are created.
     */
    private void createListeners()
    {
        // Passed to optionsScreen so the options screen can hide or show the control strip and
        // close itself through the same path as the options button.
        control = new controllerInterface() {
            @Override
            public void hide() {
                disableControlLayout(300, 0);
            }

            @Override
            public void show() {
                enableControlLayout(300);
            }

            @Override
            public void closeOptions() {
                options.performClick();
            }
        };


        // Toggles the options screen, which is created fresh on open and destroyed on close.
        option_click = new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Closing puts the video back to full size with no offset and drops the options
                // screen. The surface is hidden while its transform changes and shown again
                // afterwards.
                if(showingOptions)
                {
                    videoSmallCover.setAlpha(0f);
                    videoView.setVisibility(View.GONE);


                    videoView.setTranslationY(0);
                    videoView.setTranslationX(0);
                    videoView.setScaleInX(1f);
                    videoView.setScaleInY(1f);

                    mainLayout.removeView(optionsLayout);
                    optScr.destroy();
                    optScr = null;

                    videoView.setVisibility(View.VISIBLE);
                    showingOptions = false;
                }
                else
                {
                    // Opening raises the frame cover and shrinks the video to 60%, shifted by
                    // -height/7 and width/6, before adding the options screen's layout on top.
                    videoSmallCover.setAlpha(1f);
                    videoView.setVisibility(View.GONE);


                    videoView.setTranslationY(-height/7);
                    videoView.setTranslationX(width/6);
                    videoView.setScaleInX(0.6f);
                    videoView.setScaleInY(0.6f);

                    optScr = new optionsScreen(context, width, height, videoView, enhance, control);
                    optScr.setLayoutVisibilityON();
                    optionsLayout = optScr.getLayout();
                    mainLayout.addView(optionsLayout);

                    videoView.setVisibility(View.VISIBLE);
                    showingOptions = true;
                }
            }
        };

        // Closes options and the control strip first, then slides the info panel in and starts
        // moving the video over.
        info_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(showingOptions)
                {
                    options.performClick();
                }
                if(showingControl)
                {
                    disableControlLayout(300, 0);
                }
                displayInfo(300);
            }
        };

        exit_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitView.exit();
            }
        };

        // The icon shows the action the next click will take: pause while playing, play otherwise.
        play_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(staticUIVariables.isPlaying) {
                    play.setBackgroundResource(R.drawable.video_full_play_button);
                    pauseMedia();
                }else {
                    play.setBackgroundResource(R.drawable.video_full_pause_button);
                    playMedia();
                }
            }
        };

        stop_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopMedia();
                play.setBackgroundResource(R.drawable.video_full_play_button);
            }
        };

        next_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextMedia();
            }
        };

        prev_click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prevMedia();
            }
        };

        // Drag on the seek bar: the bar follows the finger while its own refresh handlers are
        // stopped, and the seek is applied only on release.
        seekTouch = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // length holds the finger's Y in the seek view's pixels, from 0 at the top
                        // to height.
                        length = event.getY();
                        seeker.stopHandlers();
                        seeker.setLength(length);

                        break;
                    case MotionEvent.ACTION_MOVE:
                        length = event.getY();
                        seeker.setLength(length);
                        break;
                    // Restarts the seek view's handlers and seeks to the fraction length/height of
                    // the duration. For example, y=480 of 1920 on a 600000 ms video seeks to
                    // 150000 ms. A stopped player was reset and has no duration, so the seek is
                    // skipped then.
                    case MotionEvent.ACTION_UP:
                        seeker.startHandlers();
                        if(staticUIVariables.isPlaying||staticUIVariables.isPaused) {
                            mediaPlayer.seekTo((int) ((length / height) * mediaPlayer.getDuration()));
                        }
                }
                return true;
            }
        };
    }

    /**
     * Loads the video at the current folder and file indexes; playback begins in onPrepared.
     */
    public void initializeMedia()
    {
        startMediaplayer(staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri());
    }

    /**
     * setDataSource needs an idle player, which is either new or one that stopMedia has reset. On
     * IOException the method returns before prepareAsync, so onPrepared is not called for that
     * path.
     */
    public void startMediaplayer(String mediaPath)
    {
        if(mediaPlayer!=null)
        {
            try {
                mediaPlayer.setDataSource(mediaPath);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // Returns at once; the prepared listener then calls playMedia, which starts playback.
            mediaPlayer.prepareAsync();
        }
    }

    public void releaseMediaplayer()
    {
        if(mediaPlayer!=null)
            mediaPlayer.release();
    }

    /**
     * Sets the playing flags at once, even when it only starts an asynchronous load, so the UI and
     * volumeRunn treat the player as active from this point.
     */
    public void playMedia()
    {
        if(mediaPlayer!=null)
        {

            // A stopped player was reset, so it must be given the current video again; the actual
            // start happens in onPrepared, which calls this method with isStopped already false.
            if(staticUIVariables.isStopped) {
                startMediaplayer(staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri());
            }else {
                synchronized (this) {
                    videoView.setUpdateSurface(false);
                }
                mediaPlayer.start();
            }
            // Exactly one of the state flags is true after this; isReset is cleared along with the
            // others.
            staticUIVariables.isPlaying = true;
            staticUIVariables.isPaused = false;
            staticUIVariables.isStopped = false;
            staticUIVariables.isReset = false;
        }
    }

    public void pauseMedia()
    {
        if(mediaPlayer!=null)
        {
            mediaPlayer.pause();
            staticUIVariables.isPlaying = false;
            staticUIVariables.isPaused = true;
            staticUIVariables.isStopped = false;
            staticUIVariables.isReset = false;
        }
    }

    /**
     * After stop comes reset, which returns the player to idle so the next startMediaplayer can
     * set a new source.
     */
    public void stopMedia()
    {
        if(mediaPlayer!=null)
        {
            mediaPlayer.stop();
            // stopMedia sets isStopped, so the following playMedia in nextMedia or prevMedia takes
            // the reload branch.
            mediaPlayer.reset();
            staticUIVariables.isPlaying = false;
            staticUIVariables.isPaused = false;
            staticUIVariables.isStopped = true;
            staticUIVariables.isReset = false;
        }
    }

    /**
     * Advances within the current folder and wraps. For example, with 5 videos index 4 becomes 5,
     * which matches the size and so becomes 0.
     */
    public void nextMedia()
    {
        stopMedia();
        staticUIVariables.fileIndex++;
        if(staticUIVariables.fileIndex == staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().size())
            staticUIVariables.fileIndex = 0;
        playMedia();
    }

    /**
     * Steps back within the folder; from index 0 it goes to -1 and wraps to the last video, size -
     * 1.
     */
    public void prevMedia()
    {
        stopMedia();
        staticUIVariables.fileIndex--;
        if(staticUIVariables.fileIndex == -1)
            staticUIVariables.fileIndex = staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().size() - 1;
        playMedia();
    }

    /**
     * Called on every onDown so each new one-finger gesture chooses afresh between seeking,
     * brightness and volume.
     */
    public void resetScroll()
    {
        isResetScroll = true;
        isSeeking = false;
        isIncBright = false;
        isIncVolume = false;
    }

    /**
     * Slides the panel in and restarts infoRunn, which steps the video's X shift toward 0.35 while
     * showingInfo is true.
     */
    private void displayInfo(int duration)
    {
        showingInfo = true;
        infoScrollLayout.animate().translationY(-height/9).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();

        infoHandler.removeCallbacksAndMessages(null);
        infoHandler.post(infoRunn);
    }

    private void hideInfo(int duration)
    {
        showingInfo = false;
        infoScrollLayout.animate().translationY(-height/2).setDuration(duration).setInterpolator(new DecelerateInterpolator()).start();
        infoHandler.removeCallbacksAndMessages(null);
        infoHandler.post(infoRunn);
    }

    /**
     * Slides the control strip back to its laid-out position; the overshoot interpolator makes it
     * bounce slightly past that position before it settles.
     */
    private void enableControlLayout(int duration)
    {
        showingControl = true;
        controlLayout.animate().translationX(0).setDuration(duration).setInterpolator(new OvershootInterpolator()).start();
    }

    private void disableControlLayout(int duration, int delay)
    {
        showingControl = false;
        // Slides the strip by width/3, the width of its background, so it leaves the screen; delay
        // is the start offset in milliseconds.
        controlLayout.animate().translationX(-width/3).setDuration(duration).setStartDelay(delay).setInterpolator(new OvershootInterpolator()).start();
    }

    private void enableBrightLayout()
    {
        brightness.setEnabled(true);
        brightness.setVisibility(View.VISIBLE);
    }

    private void disableBrightLayout()
    {
        brightness.setEnabled(false);
        brightness.setVisibility(View.GONE);
    }

    private void enableVolumeLayout()
    {
        volume.setEnabled(true);
        volume.setVisibility(View.VISIBLE);
    }

    private void disableVolumeLayout()
    {
        volume.setEnabled(false);
        volume.setVisibility(View.GONE);
    }
    public RelativeLayout getMainLayout()
    {
        return mainLayout;
    }

    public void setExitInterface(exitInterface exit)
    {
        exitView = exit;
    }

    /**
     * Tears the screen down; afterwards most fields are null, so the object cannot be used again.
     * The volume and brightness restore runs before context is cleared because it needs the
     * content resolver.
     */
    public void destroy()
    {
        // The options screen is closed through its button while the option views still exist, and
        // the player is stopped before it is released below.
        statsHandler.removeCallbacksAndMessages(null);
        resetVolumeAndBrightness();
        if(showingOptions)
        {
            options.performClick();
        }
        stopMedia();
        // Leaves all three state flags false, the same state pause leaves behind.
        staticUIVariables.isStopped = false;
        context = null;
        videoView.onPause();
        mainHandler.removeCallbacksAndMessages(null);
        mainVolHandler.removeCallbacksAndMessages(null);
        mainLayout = null;
        mainLayoutParams = null;
        optionsLayout = null;
        custom = null;
        videoLayout.removeAllViews();
        videoLayout = null;
        controlLayout.removeAllViews();
        controlLayout = null;
        controlLayoutBack = null;
        timeLayout.removeAllViews();
        timeLayout = null;
        timeLayoutParam = null;
        mainLayoutBack = null;
        mediaPlayer.release();
        mediaPlayer = null;
        videoView=  null;
        enhance = null;
        videoSmallCover = null;
        videoSmallCoverBlack = null;
        seeker = null;
        seekerParams = null;
        currentTime = null;
        currentTimeParam = null;
        duration = null;
        durationParam = null;
        title = null;
        titleParam = null;
        playLayout.removeAllViews();
        playLayout = null;
        playLayoutParam = null;
        play = null;
        next = null;
        prev = null;
        stop = null;
        options = null;
        exit = null;
        info = null;
        playParam = null;
        nextParam = null;
        prevParam = null;
        stopParam = null;
        optionParam = null;
        exitParam = null;
        infoParam = null;
        volume = null;
        volumeParams = null;
        brightness = null;
        brightParams = null;
        infoScrollLayout.removeAllViews();
        infoScrollLayout = null;
        infoLayout = null;
        infotext = null;
        infoLayoutParams = null;
        optScr = null;
        control = null;
        seekTouch = null;
        play_click = null;
        next_click = null;
        prev_click = null;
        stop_click = null;
        option_click = null;
        exit_click = null;
        info_click = null;
        prevVideo = null;
        isPausedPrev = false;
        isStoppedPrev = false;
        prevMediaPath = null;
    }
    /**
     * Snapshot taken by pause so that volumeRunn can restore the same video's position and paused
     * or stopped state after resume.
     */
    String prevMediaPath;
    int prevMediaPosition;
    boolean isPausedPrev;
    boolean isStoppedPrev;

    /**
     * Saves the current video path, its position (only when playing or paused, since a stopped
     * player was reset), and whether it was paused or stopped. It then stops playback, hides the
     * layout, stops the update loops and restores system volume and brightness mode.
     */
    public void pause()
    {
        prevMediaPath = staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri();
        if(staticUIVariables.isPlaying || staticUIVariables.isPaused)
            prevMediaPosition = mediaPlayer.getCurrentPosition();
        if(staticUIVariables.isPaused){
            isPausedPrev = true;
        }else if(staticUIVariables.isStopped){
            isStoppedPrev = true;
        }

        if(showingOptions)
        {
            options.performClick();
        }
        stopMedia();
        // Clearing isStopped makes the onPrepared call to playMedia after resume start the
        // reloaded source instead of loading it a second time.
        staticUIVariables.isStopped = false;
        videoView.onPause();
        statsHandler.removeCallbacksAndMessages(null);
        mainLayout.setEnabled(false);
        mainLayout.setVisibility(View.GONE);
        mainLayout.setKeepScreenOn(false);
        mainHandler.removeCallbacksAndMessages(null);
        mainVolHandler.removeCallbacksAndMessages(null);

        resetVolumeAndBrightness();
    }

    /**
     * Writes the in-app volume back to the system music stream and restores the brightness mode
     * that resume recorded.
     */
    public void resetVolumeAndBrightness()
    {
        volumeHandler.removeCallbacksAndMessages(null);

        if(audioManager!=null) {
            // Converts the 0 to 1 player volume back to stream steps. For example, 0.6 with a
            // maximum of 15 sets volume 9.
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (currentMediaVolume * maxVolume), 0);
        }

        // Restores whichever mode resume() found.
        if(wasBrightnessInAuto==Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        else
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * Records the system volume and brightness, sets the music stream to maximum and brightness to
     * manual, reloads the current video, shows the layout and starts the handler loops.
     */
    public void resume()
    {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The stream goes to maximum while volumeRunn sets the player to currentVolume /
        // maxVolume, so the audible level stays the same. For example, 9 of 15 becomes stream 15
        // with player volume 0.6.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) maxVolume, 0);
        try {
            wasBrightnessInAuto = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        }catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }
            // Manual mode makes the SCREEN_BRIGHTNESS value written by brightness swipes the one
            // the screen uses.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        try {
            // The 0 to 255 system brightness is the starting point for brightness swipes in
            // onScroll.
            currentBrightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        }catch (Settings.SettingNotFoundException e)
        {
            e.printStackTrace();
        }

        videoView.onResume();

        initializeMedia();


        mainLayout.setEnabled(true);
        mainLayout.setVisibility(View.VISIBLE);

        mainLayout.setKeepScreenOn(true);
        // Duration 0 puts the panel at its hidden position at once and starts infoRunn to bring
        // the video shift back to 0.
        hideInfo(0);
        disableBrightLayout();
        disableVolumeLayout();
        mainHandler.post(mainRunn);
        enableControlLayout(0);
        // Starts polling that waits for playback to begin before it applies volume and the saved
        // position.
        volumeHandler.post(volumeRunn);
        mainVolHandler.post(mainVolRunn);

    }

    /**
     * currentVolume and maxVolume are stream steps read in resume. currentMediaVolume is the 0 to
     * 1 player volume that keys and swipes change.
     */
    AudioManager audioManager;
    float currentVolume;
    float currentBrightness;
    float currentMediaVolume;
    float maxVolume;
    /**
     * Brightness mode found in resume; resetVolumeAndBrightness restores automatic only when this
     * equals the automatic constant.
     */
    int wasBrightnessInAuto;

    Handler infoHandler = new Handler();
    /**
     * Moves the video's X shift by 0.025 per run and reposts after 1 ms until it passes 0.35 when
     * showing or drops to 0 or below when hiding, giving a short animation alongside the panel
     * slide.
     */
    Runnable infoRunn = new Runnable() {
        @Override
        public void run() {
            if(showingInfo) {
                if(videoView.getTransInX()<0.35) {
                        videoView.setTransInX(videoView.getTransInX() + 0.025f);
                    infoHandler.postDelayed(infoRunn, 1);
                }
            }else {
                if(videoView.getTransInX()>0) {
                        videoView.setTransInX(videoView.getTransInX() - 0.025f);
                    infoHandler.postDelayed(infoRunn, 1);
                }
            }
        }
    };

    Handler volumeHandler = new Handler();
    /**
     * Polls every 10 ms until any state flag is set, which after resume happens when playMedia
     * runs in onPrepared. It then runs once more without reposting.
     */
    Runnable volumeRunn = new Runnable() {
        @Override
        public void run() {

            // Puts the level captured in resume onto the player, so the sound matches the system
            // volume from before resume.
            if(staticUIVariables.isPlaying || staticUIVariables.isPaused || staticUIVariables.isStopped) {

                currentMediaVolume = currentVolume / maxVolume;
                mediaPlayer.setVolume(currentMediaVolume, currentMediaVolume);

                // When the loaded video is the one pause recorded, seeks to the saved position and
                // then reapplies a saved paused or stopped state, clearing each saved flag after
                // use.
                if (prevMediaPath == staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri()) {
                    mediaPlayer.seekTo(prevMediaPosition);
                    if (isPausedPrev) {
                        play.setBackgroundResource(R.drawable.video_full_play_button);
                        pauseMedia();
                        isPausedPrev = false;
                    }
                    if(isStoppedPrev) {
                        stopMedia();
                        play.setBackgroundResource(R.drawable.video_full_play_button);
                        isStoppedPrev = false;
                    }
                }
            }else {
                // Keeps waiting; the other branch does not repost, so the restore runs only once
                // per resume.
                volumeHandler.postDelayed(volumeRunn, 10);
            }
        }
    };

    Handler mainVolHandler = new Handler();
    /**
     * Runs every 10 ms while the screen is active and applies volume-key flags set elsewhere in
     * staticVariablesVideo, showing the volume label while it changes.
     */
    Runnable mainVolRunn = new Runnable() {
        @Override
        public void run() {

            if(staticVariablesVideo.volUpPressedFromVideo) {
                volumeHideCounter = 0;
                // A held key changes volume by 0.01 per 10 ms tick, about 100 ticks from silent to
                // full, clamped to the range 0 to 1.
                currentMediaVolume +=0.01;
                if(currentMediaVolume>1)
                    currentMediaVolume = 1;
                volume.setText(" VOLUME " + (int)(currentMediaVolume * 100) + "% ");
                enableVolumeLayout();
                if(mediaPlayer!=null)
                    mediaPlayer.setVolume(currentMediaVolume, currentMediaVolume);
            }

            if(staticVariablesVideo.volDownPressedFromVideo) {
                volumeHideCounter = 0;
                currentMediaVolume -=0.01;
                if(currentMediaVolume<0)
                    currentMediaVolume = 0;
                volume.setText(" VOLUME " + (int)(currentMediaVolume * 100) + "% ");
                enableVolumeLayout();
                if(mediaPlayer!=null)
                    mediaPlayer.setVolume(currentMediaVolume, currentMediaVolume);
            }

            // A single click changes volume by 0.04, and its flag is cleared here so each click
            // counts only once.
            if(staticVariablesVideo.isVolClickUpFromVideo) {
                volumeHideCounter = 0;
                currentMediaVolume +=0.04;
                if(currentMediaVolume>1)
                    currentMediaVolume = 1;
                volume.setText(" VOLUME " + (int)(currentMediaVolume * 100) + "% ");
                enableVolumeLayout();
                if(mediaPlayer!=null)
                    mediaPlayer.setVolume(currentMediaVolume, currentMediaVolume);
                staticVariablesVideo.isVolClickUpFromVideo  =false;
            }

            if(staticVariablesVideo.isVolClickDownFromVideo) {
                volumeHideCounter = 0;
                currentMediaVolume -=0.04;
                if(currentMediaVolume<0)
                    currentMediaVolume = 0;
                volume.setText(" VOLUME " + (int)(currentMediaVolume * 100) + "% ");
                enableVolumeLayout();
                if(mediaPlayer!=null)
                    mediaPlayer.setVolume(currentMediaVolume, currentMediaVolume);
                staticVariablesVideo.isVolClickDownFromVideo  =false;
            }

            // With no key active the counter adds 10 per tick; after more than 2000, about 2
            // seconds since the last change, the label hides. Swipes in onScroll reset the same
            // counter.
            if(!staticVariablesVideo.volUpPressedFromVideo && !staticVariablesVideo.volDownPressedFromVideo &&
               !staticVariablesVideo.isVolClickUpFromVideo && !staticVariablesVideo.isVolClickDownFromVideo
            ) {
                volumeHideCounter += 10;
                if (volumeHideCounter > 2000)
                    disableVolumeLayout();
            }
            // Always reposts; only pause and destroy stop this loop, by clearing mainVolHandler.
            mainVolHandler.postDelayed(mainVolRunn, 10);
        }
    };



    /**
     * Receives the one-finger events from the video surface other than ACTION_UP, which the touch
     * listener handles itself.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true from onDown is what makes the GestureDetector go on to report scrolls and
         * flings for the gesture.
         */
        @Override
        public boolean onDown(MotionEvent event) {
            resetScroll();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling is treated as a scroll with minus velocity / 100 as the distance, since a
            // scroll distance runs against the finger. For example, 3000 px/s becomes -30 px.
            onScroll(e1, e2, -velocityX / 100, -velocityY / 100);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            return true;
        }


        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        /**
         * Ignored while options or info are shown. The first movement past width/20 (54 px when
         * width is 1080) fixes the mode until the next onDown.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Only movement measured from the gesture's first point (e1) decides the mode;
            // distanceX and distanceY then give the change since the previous event.
            if (!showingOptions && !showingInfo) {

                if (isResetScroll) {
                    if (Math.abs(e1.getY() - e2.getY()) > width / 20) {
                        isSeeking = true;
                        isResetScroll = false;
                    }

                    // Horizontal swipes that start in the upper half of the height change
                    // brightness, and those that start in the lower half change volume.
                    if (Math.abs(e1.getY()) < height / 2) {
                        if (Math.abs(e1.getX() - e2.getX()) > width / 20) {
                            isIncBright = true;
                            isResetScroll = false;
                        }
                    }
                    if (Math.abs(e1.getY()) > height / 2) {
                        if (Math.abs(e1.getX() - e2.getX()) > width / 20) {
                            isIncVolume = true;
                            isResetScroll = false;
                        }
                    }
                }

                if (isSeeking) {
                    if (staticUIVariables.isPlaying || staticUIVariables.isPaused) {
                        enableControlLayout(300);
                        disableBrightLayout();
                        disableVolumeLayout();
                        // distanceY is the previous Y minus the current Y, so moving the finger 20
                        // px toward larger Y gives -20 and seeks 2000 ms forward, at 100 ms per
                        // pixel.
                        mediaPlayer.seekTo(mediaPlayer.getCurrentPosition() - ((int) (distanceY)) * 100);
                    }
                }

                if (isIncBright) {
                    // One third of a brightness step per pixel, clamped to 0 to 255. For example,
                    // distanceX -30 raises brightness by 10; the label shows it as a percentage of
                    // 255.
                    currentBrightness -= distanceX / 3;
                    if (currentBrightness < 0)
                        currentBrightness = 0;
                    else if (currentBrightness > 255)
                        currentBrightness = 255;
                    brightness.setText(" LIGHT " + (int) ((currentBrightness / 255) * 100) + "% ");
                    enableBrightLayout();
                    disableVolumeLayout();
                    disableControlLayout(300, 0);
                    // Writes the system brightness directly; resume switched the mode to manual so
                    // this value takes effect.
                    Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, (int) currentBrightness);
                }
                if (isIncVolume) {
                    if (mediaPlayer != null) {
                        // 500 px of horizontal travel spans the full volume range, so distanceX
                        // -50 adds 0.1 (10%). The counter reset keeps the label up.
                        currentMediaVolume -= distanceX / 500;
                        if (currentMediaVolume < 0)
                            currentMediaVolume = 0;
                        else if (currentMediaVolume > 1)
                            currentMediaVolume = 1;
                        volume.setText(" VOLUME " + (int) (currentMediaVolume * 100) + "% ");
                        volumeHideCounter = 0;
                        enableVolumeLayout();
                        disableBrightLayout();
                        disableControlLayout(300, 0);
                        mediaPlayer.setVolume(currentMediaVolume, currentMediaVolume);
                    }
                }
            }
            return true;
        }


    }

    /**
     * Runs every 100 ms from resume until pause or destroy clears mainHandler. It refreshes the
     * title, times, play icon and info text from the current video and player.
     */
    Handler mainHandler = new Handler();
    Runnable mainRunn = new Runnable() {
        @Override
        public void run() {

            // The title is rewritten only when the current VideoItem object differs from the last
            // one shown, so the marquee is not restarted on every tick.
            if(prevVideo!=staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex))
            {
                if(title!=null) {
                    title.setText(staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoName());
                }
                prevVideo = staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex);
            }

            // Times come from the player only when it is playing or paused; otherwise the item's
            // stored duration string (milliseconds) is shown with a zero position.
            if (staticUIVariables.isPlaying || staticUIVariables.isPaused) {
                currentPos = mediaPlayer.getCurrentPosition();
                totalDuration = mediaPlayer.getDuration();


                // Splits milliseconds into hours, minutes left over and seconds left over. For
                // example, 3725000 ms gives 1 h, 62 - 60 = 2 min and 3725 - 3720 = 5 s, shown as
                // 01:02:05.
                formatedCurrentPos = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(currentPos),
                        TimeUnit.MILLISECONDS.toMinutes(currentPos)-TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(currentPos)),
                        TimeUnit.MILLISECONDS.toSeconds(currentPos)-TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(currentPos)));

                formatedTotalDuration = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(totalDuration),
                        TimeUnit.MILLISECONDS.toMinutes(totalDuration)-TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalDuration)),
                        TimeUnit.MILLISECONDS.toSeconds(totalDuration)-TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration)));

                currentTime.setText(formatedCurrentPos);
                duration.setText(formatedTotalDuration);
            } else {

                currentTime.setText("00:00:00");
                // Long.parseLong throws NumberFormatException if the item's duration is not a
                // plain integer string.
                totalDuration = Long.parseLong(staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getDuration());
                formatedTotalDuration = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(totalDuration),
                        TimeUnit.MILLISECONDS.toMinutes(totalDuration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(totalDuration)),
                        TimeUnit.MILLISECONDS.toSeconds(totalDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalDuration)));
                duration.setText(formatedTotalDuration);
            }

            // Keeps the icon in step with state changes made outside the buttons, such as
            // onPrepared or completion moving to the next video.
            if(staticUIVariables.isPlaying)
                play.setBackgroundResource(R.drawable.video_full_pause_button);
            if(staticUIVariables.isPaused || staticUIVariables.isStopped)
                play.setBackgroundResource(R.drawable.video_full_play_button);

            // The info text is rebuilt only while the panel is shown and when the current video's
            // path differs from the one last rendered.
            if(showingInfo && prevInfoVideoUri!= staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri())
            {
                // Bytes are divided by 1,000,000 and cast to int later, so 2500000 bytes shows as
                // 2 MB, with the exact byte count beside it.
                float sizeInMb = Float.parseFloat(staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoSize())/1000000;
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss");
                // The shown date is the file's last-modified time, read from the file at the
                // video's path.
                Date resultdate = new Date(new File(staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri()).lastModified());
                String dateAndTime = sdf.format(resultdate);
                long durationMs = Long.parseLong(staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getDuration());
                String durationText = String.format("%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(durationMs),
                        TimeUnit.MILLISECONDS.toMinutes(durationMs) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMs)),
                        TimeUnit.MILLISECONDS.toSeconds(durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMs)));
                infotext.setText("TITLE :     " + staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoName() + "\n\nDIRECTORY :     " + staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getFolderName() + "\n\nRESOLUTION :     " + staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getResolution() +"\n\nDURATION :     "+ durationText+"\n\nSIZE :     " + (int) sizeInMb + " MB" + "\n(" + staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoSize() + " bytes)" + "\n\nDATE :     " + dateAndTime + "\n\nDESCRIPTION :     " + staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getDescription()+"\n\nLOCATION :     "+staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri());
                prevInfoVideoUri = staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(staticUIVariables.fileIndex).getVideoUri();
            }
            // Always reposts itself, which keeps the display live while the screen is active.
            mainHandler.postDelayed(mainRunn, 100);
        }
    };
    /**
     * Approximate milliseconds since the last volume change, counted in 10 ms ticks by
     * mainVolRunn.
     */
    private int volumeHideCounter;
    boolean showingControl;
    boolean showingOptions;
    /**
     * Path of the video whose details are in infotext; it starts null, so the first opening of the
     * info panel always fills the text.
     */
    String prevInfoVideoUri;
    // 100000 marks "no previous second-pointer position"
    float prevX2 = 100000;
    float prevY2  = 100000;
    /**
     * Scale at the start of the current two-finger gesture; incX and incY are offsets added to
     * these.
     */
    public static float prevDX2;
    public static float prevDY2;
    /**
     * One-finger gesture mode flags set by onScroll and cleared by resetScroll; the touch listener
     * reads them on ACTION_UP to decide whether to show the control strip.
     */
    boolean isIncVolume;
    boolean isIncBright;
    boolean isScalingHori;
    boolean isScalingVert;
    boolean isSeeking;
    boolean isResetScroll;
    /**
     * Last finger Y on the seek bar, read on ACTION_UP to compute the seek target.
     */
    private float length = 0;
}
