/*
 * Builds a compact video-player panel entirely in code: a VideoView with a clickable overlay, a
 * horizontal thumbnail list fed by videoFilesAdapter, a waveform seek bar, title and details text,
 * share and fullscreen buttons, and a four-button control pad. The shared static
 * staticUIVariables.fileIndex selects the current video; list taps, next, previous, completion and
 * error handlers all move it, and startPlayback reads it. Loading a path does not start playback;
 * onPrepared does, and it sets isPlaying. A Handler loop refreshes the texts and seek position,
 * and destroy stops that loop and drops the views.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.all_adapters.videoFilesAdapter;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;
import com.sdsmdg.tastytoast.TastyToast;

import it.moondroid.coverflow.components.ui.containers.HorizontalList;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.OnProgressListener;

public class smallVideoScreen {
    private RelativeLayout mainLayout;
    private LinearLayout.LayoutParams mainLayoutParams;
    private VideoView videoView;
    private RelativeLayout.LayoutParams videoViewParams;
    private ImageView videoOverlay;

    private HorizontalList list;
    private RelativeLayout.LayoutParams listParams;

    private videoFilesAdapter adapter;
    private AudioWaveView seek;
    private RelativeLayout.LayoutParams seekParams;

    private RelativeLayout.LayoutParams titleParams;
    private TextView title;

    private RelativeLayout.LayoutParams detailsParam;
    private TextView details;

    private ImageButton share;
    private RelativeLayout.LayoutParams shareParams;
    private RelativeLayout.LayoutParams fullscreenParams;
    private ImageButton fullscreen;


    private Context context;
    private Typeface custom;
    /**
     * Panel size in pixels; every child size and margin in createScreen is a fraction of these two
     * values.
     */
    int width;
    int height;

    /**
     * Both flags are false until the first onPrepared, and together they gate refreshSeek, seekTo
     * and the enter toggle.
     */
    public boolean isPlaying;
    public boolean isPaused;

    /**
     * Name last written to the title; it starts as a single space so the first tick fills the
     * texts, and later ticks rewrite them only when the current item's name changes.
     */
    String currentTitle = " ";
    private Handler handler = new Handler();
    /**
     * Self-reposting loop on the main-thread handler: each run updates the texts if needed, moves
     * the seek bar, then schedules itself again 100 ms later.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if(!currentTitle.equals(adapter.getItem(staticUIVariables.fileIndex).getVideoName())) {
                title.setText(adapter.getItem(staticUIVariables.fileIndex).getVideoName());
                // The size text is parsed as an int and integer-divided, so 2,500,000 shows as 2
                // MB; non-numeric text or values beyond int range throw.
                int size = Integer.valueOf(adapter.getItem(staticUIVariables.fileIndex).getVideoSize())/1000000;

                // Splits milliseconds into hours, leftover minutes and leftover seconds: 3,725,000
                // ms gives 1 h, 62-60=2 min, 3725-3720=5 s, shown as 01:02:05.
                String duration = String.format(Locale.US, "%02d:%02d:%02d",
                        TimeUnit.MILLISECONDS.toHours(Long.parseLong(adapter.getItem(staticUIVariables.fileIndex).getDuration())),
                        TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(adapter.getItem(staticUIVariables.fileIndex).getDuration()))
                                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(Long.parseLong(adapter.getItem(staticUIVariables.fileIndex).getDuration()))),
                        TimeUnit.MILLISECONDS.toSeconds(Long.parseLong(adapter.getItem(staticUIVariables.fileIndex).getDuration()))
                                - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(Long.parseLong(adapter.getItem(staticUIVariables.fileIndex).getDuration()))));

                String folderName = adapter.getItem(staticUIVariables.fileIndex).getFolderName();
                // Folder names longer than 12 characters are cut to their first 12 so the details
                // line stays short.
                if(folderName.length()>12){
                    folderName = folderName.substring(0,12);
                }

                // The position is shown 1-based, so index 0 of 7 items reads (1/7).
                details.setText("Dir : "+folderName+"("+(staticUIVariables.fileIndex+1)+"/"+adapter.getCount()+")\nResolution: "+adapter.getItem(staticUIVariables.fileIndex).getResolution()+"\nSize: "+size+" MB"+"\nDuration : "+duration);
                currentTitle = adapter.getItem(staticUIVariables.fileIndex).getVideoName();
            }
            refreshSeek();
            handler.postDelayed(updateRunnable,100);
        }
    };
    OnProgressListener seekTouch = new OnProgressListener() {
        @Override
        public void onStartTracking(float progress) {
            // Clearing every pending callback stops the update loop from moving the thumb while
            // the user drags it.
            handler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onStopTracking(float progress) {
            // Seek first, then restart the loop with an immediate post so the bar shows the new
            // position.
            seekTo(progress);
            handler.post(updateRunnable);
        }

        @Override
        public void onProgressChanged(float progress, boolean fromUser) {

        }
    };

    View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            // The file path is turned into a content URI through FileProvider; getUriForFile
            // throws IllegalArgumentException if the file is outside the paths configured for that
            // authority.
            sharingIntent.setType("video/*");
            File fileToShare = new File(adapter.getItem(staticUIVariables.fileIndex).getVideoUri());
            Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", fileToShare);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // With the flag on the chooser too, it starts even when the context is not an Activity.
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(sharingIntent, "Share Video!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };
    View.OnClickListener fullscreenClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is set before the callback so that destroy, if it runs as a result, keeps
            // fileIndex for the fullscreen player instead of resetting it.
            staticUIVariables.isGoingFullscreen = true;
            doubleTap.onTapTap();
        }
    };
    private RelativeLayout controlLayout;
    private RelativeLayout.LayoutParams controlLayoutParam;
    private RelativeLayout.LayoutParams leftParam;
    private RelativeLayout.LayoutParams enterParam;
    private RelativeLayout.LayoutParams rightParam;
    private RelativeLayout.LayoutParams backParam;
    private ImageButton left;
    private ImageButton enter;
    private ImageButton right;
    private ImageButton back;
    private OnDoubleTap doubleTap;


    /**
     * Views are built first, because resume loads the video at fileIndex into videoView; the
     * adapter must hold an item at that index.
     */
    public smallVideoScreen(Context context, int width, int height,OnDoubleTap onDoubleTap) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.doubleTap = onDoubleTap;
        createScreen();
        resume();
    }


    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * Playback and the handler loop are stopped before the fields are nulled, so no queued
     * callback touches a cleared view; after this, pause and resume must not be called, since
     * handler is null.
     */
    public void destroy() {
        if (videoView != null) {
            videoView.stopPlayback();
        }
        handler.removeCallbacksAndMessages(null);
        handler = null;
        updateRunnable = null;
        if (mainLayout != null) {
            mainLayout.removeAllViews();
        }
        videoView = null;
        list = null;
        adapter = null;
        seek = null;
        title = null;
        details = null;
        share = null;
        fullscreen = null;

        // The index resets to 0 unless a fullscreen switch is in progress, and the flag is cleared
        // afterwards so the next destroy resets again.
        if(!staticUIVariables.isGoingFullscreen) {
            staticUIVariables.fileIndex = 0;
        }
        staticUIVariables.isGoingFullscreen = false;
        isPlaying = false;
        isPaused = false;
    }

    /**
     * Only a playing video is paused, but the update loop is stopped in every case.
     */
    public void pause() {
        if (isPlaying) {
            videoView.pause();
            isPlaying = false;
            isPaused = true;
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A paused video continues from its position; otherwise, including while already playing, the
     * current file is reloaded from the start. Pending callbacks are removed before posting so
     * only one update loop runs.
     */
    public void resume() {
        if (isPaused) {
            videoView.start();
            isPlaying = true;
            isPaused = false;
            videoOverlay.setImageResource(R.drawable.small_video_overlay);
        } else {
            startPlayback();
            videoOverlay.setImageResource(R.drawable.small_video_overlay);
        }
            handler.removeCallbacksAndMessages(null);
            handler.post(updateRunnable);
    }
    public void left() {
        prevMedia();
    }
    public void right() {
        nextMedia();
    }
    /**
     * Vertical input has no action on this panel.
     */
    public void up() {
    }
    public void down() {
    }
    /**
     * Toggles between playing and paused; while the video is still preparing, both flags are false
     * and a tap does nothing.
     */
    public void enter() {
        if(isPlaying){
            videoView.pause();
            isPlaying = false;
            isPaused = true;
            videoOverlay.setImageResource(R.drawable.small_video_overlay_paused);
        }else if(isPaused){
            videoView.start();
            isPaused = false;
            isPlaying = true;
            videoOverlay.setImageResource(R.drawable.small_video_overlay);
        }
    }

    /**
     * Children are stacked by top margins in a RelativeLayout. With height 1200: video 0 to 400,
     * list from 420, seek from 660, title from 748.
     */
    private void createScreen() {

        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        //MainLayout
        mainLayout = new RelativeLayout(context);
        // LinearLayout params, matching a LinearLayout parent; the panel sits height/25 below its
        // top.
        mainLayoutParams = new LinearLayout.LayoutParams(width, height);
        mainLayoutParams.setMargins(0, height / 25, 0, 0);
        mainLayout.setLayoutParams(mainLayoutParams);

        //VideoView
        videoView = new VideoView(context);
        videoViewParams = new RelativeLayout.LayoutParams(width, height / 3);
        videoViewParams.setMargins(0, 0, 0, 0);
        videoView.setLayoutParams(videoViewParams);

        videoOverlay = new ImageView(context);
        videoOverlay.setScaleType(ImageView.ScaleType.FIT_XY);
        videoOverlay.setImageResource(R.drawable.small_video_overlay);
        // The overlay reuses the video's params object, so it covers exactly the video area, and
        // it is added after the video so it is drawn above it and receives the taps.
        videoOverlay.setLayoutParams(videoViewParams);
        videoOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enter();
            }
        });

        //File adapter
        adapter = new videoFilesAdapter(context, width, height, new clickToPlay() {
            @Override
            public void playItem(int position) {
                videoView.stopPlayback();
                staticUIVariables.fileIndex = position;
                startPlayback();
            }
        });


        //Horizontal list for adapter
        list = new HorizontalList(context);
        list.setAdapter(adapter);
        listParams = new RelativeLayout.LayoutParams(width, height / 6);
        // The list sits below the video with a height/60 gap and is height/6 tall.
        listParams.setMargins(0, (height / 3) + (height / 60), 0, 0);
        list.setLayoutParams(listParams);

        //Tracker seek
        seekParams = new RelativeLayout.LayoutParams(width, (height / 12) - (height / 20));
        seekParams.setMargins(0, (height / 3) + (height / 6) + (height / 20), 0, 0);
        seek = new AudioWaveView(context);
        seek.setExpansionAnimated(true);
        seek.setChunkWidth(5);
        seek.setChunkHeight(100);
        seek.setMinChunkHeight(90);
        seek.setChunkSpacing(3);
        seek.setChunkRadius(3);
        seek.setWaveColor(HomeActivity.color);
        seek.setLayoutParams(seekParams);
        seek.setOnProgressListener(seekTouch);

        //Title
        titleParams = new RelativeLayout.LayoutParams(width, height / 20);
        titleParams.setMargins(0, (height / 3) + (height / 6) + (height / 12) + (height / 25), 0, 0);
        title = new TextView(context);
        title.setTextSize(14);
        title.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        title.setMarqueeRepeatLimit(-1);
        title.setSelected(true);
        title.setSingleLine(true);
        title.setTypeface(custom);
        title.setTextColor(HomeActivity.color);
        title.setText("null");
        title.setLayoutParams(titleParams);
        title.setGravity(Gravity.CENTER_HORIZONTAL);

        //Details
        detailsParam = new RelativeLayout.LayoutParams((width * 2) / 3, (height - (height / 25 * 1)) - ((height / 3) + (height / 6) + (height / 12) + (height / 25) + (height / 20)));
        // Left margin width/2 minus width/3 centres the box; the top is below the title plus
        // height/30, pulled up by width/30.
        detailsParam.setMargins((width / 2) - (((width * 2) / 3)/2), (height / 3) + (height / 6) + (height / 12) + (height / 25) + (height / 20) + (height/30) - (width/30), 0, 0);
        details = new TextView(context);
        details.setTextSize(10);
        details.setTypeface(custom);
        details.setTextColor(HomeActivity.color);
        details.setLayoutParams(detailsParam);
        details.setText("null");
        details.setGravity(Gravity.CENTER_HORIZONTAL);

        //Share and fullscreen buttons
        shareParams = new RelativeLayout.LayoutParams(width/9,width/9);
        shareParams.setMargins(width/30,height-(width/30)-(width/9),0,0);
        fullscreenParams = new RelativeLayout.LayoutParams(width/9,width/9);
        fullscreenParams.setMargins(width-(width/9)-(width/30),height-(width/30)-(width/9),0,0);
        share = new ImageButton(context);
        share.setBackgroundResource(R.drawable.video_share_button);
        share.setLayoutParams(shareParams);
        share.setOnClickListener(shareClick);

        fullscreen = new ImageButton(context);
        fullscreen.setBackgroundResource(R.drawable.music_fullscreen_circular);
        fullscreen.setLayoutParams(fullscreenParams);

        fullscreen.setOnClickListener(fullscreenClick);

        //controller
        controlLayout = new RelativeLayout(context);
        // The pad is half the width and a third as tall, centred and bottom-aligned; its width/6
        // buttons put left, enter and right in a row and back under enter.
        controlLayoutParam = new RelativeLayout.LayoutParams((width*3)/6,(width*2)/6);
        controlLayoutParam.setMargins(width/2 - (width*3/12),height -(width*2/6),0,0);
        controlLayout.setLayoutParams(controlLayoutParam);

        leftParam = new RelativeLayout.LayoutParams(width/6,width/6);
        enterParam = new RelativeLayout.LayoutParams(width/6,width/6);
        enterParam.setMargins(width/6,0,0,0);
        rightParam = new RelativeLayout.LayoutParams(width/6,width/6);
        rightParam.setMargins(width*2/6,0,0,0);
        backParam = new RelativeLayout.LayoutParams(width/6,width/6);
        backParam.setMargins(width/6, width/6,0,0);

        left = new ImageButton(context);
        left.setBackgroundResource(R.drawable.left_button);
        left.setLayoutParams(leftParam);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pad taps go to staticVariablesVideo.videoControl rather than to this object, and
                // are ignored while none is set.
                if(staticVariablesVideo.videoControl!=null){
                    staticVariablesVideo.videoControl.left();
                }
            }
        });
        enter = new ImageButton(context);
        enter.setBackgroundResource(R.drawable.enter_button);
        enter.setLayoutParams(enterParam);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(staticVariablesVideo.videoControl!=null){
                    staticVariablesVideo.videoControl.enter();
                }
            }
        });
        right = new ImageButton(context);
        right.setBackgroundResource(R.drawable.right_button);
        right.setLayoutParams(rightParam);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(staticVariablesVideo.videoControl!=null){
                    staticVariablesVideo.videoControl.right();
                }
            }
        });
        back = new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParam);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(staticVariablesVideo.videoControl!=null){
                    staticVariablesVideo.videoControl.back();
                }
            }
        });

        controlLayout.addView(left);
        controlLayout.addView(enter);
        controlLayout.addView(right);
        controlLayout.addView(back);


        //adding all to the mainLayout
        mainLayout.addView(videoView);
        mainLayout.addView(videoOverlay);
        mainLayout.addView(list);
        mainLayout.addView(seek);
        mainLayout.addView(title);
        mainLayout.addView(details);
        mainLayout.addView(share);
        mainLayout.addView(fullscreen);
        mainLayout.addView(controlLayout);

        //For handling video player
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                isPlaying = true;
                isPaused = false;
                videoOverlay.setImageResource(R.drawable.small_video_overlay);
            }
        });
        // A load failure shows a toast and moves to the next file; returning true marks the error
        // handled, so MediaPlayer does not also call the completion listener.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                TastyToast.makeText(context,"Failed to load Media playing Next",TastyToast.LENGTH_SHORT, TastyToast.CONFUSING);
                nextMedia();
                return true;
            }
        });
        // Finished videos advance to the next one, wrapping to the first after the last.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                nextMedia();
            }
        });

    }



    /**
     * Position is a percentage of duration, e.g. 30,000 of 120,000 ms gives 25. Out-of-range
     * values, including NaN from 0/0, are skipped and leave the bar unchanged.
     */
    private void refreshSeek() {
        if (isPlaying || isPaused) {
            float percent = ((float) videoView.getCurrentPosition() / (float) videoView.getDuration()) * 100f;
            if(0f<=percent && percent<=100f) {
                seek.setProgress(percent);
            }
        } else {
            seek.setProgress(0f);
        }
    }
    /**
     * Only sets the path; the prepared listener starts playback once MediaPlayer has loaded the
     * file.
     */
    private void startPlayback() {
        videoView.setVideoPath(adapter.getItem(staticUIVariables.fileIndex).getVideoUri());
    }
    /**
     * Wraps forward: with 5 items, index 4 becomes 5, which resets to 0.
     */
    private void nextMedia() {
        videoView.stopPlayback();
        staticUIVariables.fileIndex++;
        if (staticUIVariables.fileIndex == adapter.getCount()) {
            staticUIVariables.fileIndex = 0;
        }
        startPlayback();
    }
    /**
     * Wraps backward: index 0 becomes -1, which resets to count-1.
     */
    private void prevMedia() {
        videoView.stopPlayback();
        staticUIVariables.fileIndex--;
        if (staticUIVariables.fileIndex == -1) {
            staticUIVariables.fileIndex = adapter.getCount() - 1;
        }
        startPlayback();
    }
    /**
     * Maps 0 to 100 to milliseconds, e.g. 40 of 200,000 ms seeks to 80,000; ignored before the
     * first onPrepared.
     */
    private void seekTo(float percentage) {
        if (videoView != null) {
            if (isPlaying || isPaused) {
                float duration = videoView.getDuration();
                float currentPosition = (percentage / 100f) * duration;
                videoView.seekTo((int) currentPosition);
            }
        }
    }

    /**
     * Host callback run by the fullscreen button after it sets isGoingFullscreen.
     */
    public interface OnDoubleTap{
        void onTapTap();
    }
    /**
     * Lets the adapter report the tapped thumbnail position back to this panel.
     */
    public interface clickToPlay{
        void playItem(int position);
    }
}
