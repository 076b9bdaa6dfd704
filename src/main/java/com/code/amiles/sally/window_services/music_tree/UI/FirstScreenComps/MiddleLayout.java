/*
 * Builds the player's control strip: play, previous, next, stop, repeat, enhance, fullscreen,
 * share and favourite buttons, plus an elapsed/total time label, all placed by margins computed
 * from the given screen size. Playback actions go to
 * MediaPlayerControlInitializers.playerController, and repeat mode lives in three static flags of
 * StaticVariablesPlayerComps. A Handler-driven Runnable reposts itself every 100 ms to sync the
 * play/pause icon and the time text with the shared player state. The constructor starts that
 * loop, pause stops it, resume restarts it and redraws the repeat icon, and destroy stops it and
 * drops the views.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.FavourScreen;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.text.DecimalFormat;

public class MiddleLayout {
    private Context context;
    private int width, height;
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;
    private ImageButton play, next, prev, stop, repeat, enhance, fullscreen,share,favours;
    private RelativeLayout.LayoutParams playParams, nextParams, prevParams, stopParams, repeatparams, enhanceParams, fullscreenParams,shareParams,favoursParams;
    private TextView time;

    /**
     * h and r are created in the instance initializer at the end of the class, which runs before
     * the constructor body, so the resume() call in the constructor finds them set.
     */
    private Handler h;
    private Runnable r;

    View.OnClickListener shareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Nothing to share while no track of the loaded list is at the index.
            if (StaticVariablesPlayerComps.loadedList == null || StaticVariablesPlayerComps.loadedListIndex >= StaticVariablesPlayerComps.loadedList.size()) return;
            // Sends the current track's file through the system chooser as an audio stream.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("audio/*");
            File fileToShare = new File(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getPath());
            // The receiving app gets a content URI from FileProvider under this authority, not a
            // raw path; getUriForFile throws if the file lies outside the provider's configured
            // paths.
            Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", fileToShare);
            sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The chooser is the intent actually started, so it needs NEW_TASK too; starting an
            // activity from a Context that is not an Activity requires that flag.
            context.startActivity(Intent.createChooser(sharingIntent, "Share Audio!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };
    View.OnClickListener favourClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Same guard as share: without a valid current track nothing is added and no toast is
            // shown.
            if (StaticVariablesPlayerComps.loadedList == null || StaticVariablesPlayerComps.loadedListIndex >= StaticVariablesPlayerComps.loadedList.size()) return;
            FavourScreen.addToFavorList(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex), context);
            TastyToast.makeText(context,"Added to Favourites...",TastyToast.LENGTH_SHORT,TastyToast.SUCCESS);
        }
    };
    View.OnClickListener playClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the shared flag picks the action. The button icon is not changed here; the
            // refresh runnable updates it within 100 ms.
            if (MediaPlayerControlInitializers.isPlaying) {
                MediaPlayerControlInitializers.playerController.pause();
            } else {
                MediaPlayerControlInitializers.playerController.play();
            }
        }
    };
    View.OnClickListener nextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaPlayerControlInitializers.playerController.next();

        }
    };
    View.OnClickListener prevClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaPlayerControlInitializers.playerController.prev();
        }
    };
    View.OnClickListener stopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            MediaPlayerControlInitializers.playerController.stop();
        }
    };
    View.OnClickListener fullscreenClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.AllButtonClicks.fullScreenClick();
        }
    };
    View.OnClickListener enhanceClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            StaticVariablesMusicPlayer.AllButtonClicks.enhanceClick();

        }
    };
    View.OnClickListener repeatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {


            // Cycles OFF to ONE to ALL and back to OFF, leaving exactly one flag true. If no flag
            // is set, no branch runs and the mode stays as it was.
            if (StaticVariablesPlayerComps.repeatModeOFF) {
                StaticVariablesPlayerComps.repeatModeOFF = false;
                StaticVariablesPlayerComps.repeatModeONE = true;
                StaticVariablesPlayerComps.repeatModeALL = false;
            } else if (StaticVariablesPlayerComps.repeatModeONE) {
                StaticVariablesPlayerComps.repeatModeOFF = false;
                StaticVariablesPlayerComps.repeatModeONE = false;
                StaticVariablesPlayerComps.repeatModeALL = true;
            } else if (StaticVariablesPlayerComps.repeatModeALL) {
                StaticVariablesPlayerComps.repeatModeOFF = true;
                StaticVariablesPlayerComps.repeatModeONE = false;
                StaticVariablesPlayerComps.repeatModeALL = false;
            }

            // Redraws the icon right away rather than on the next resume.
            repeatSwitch();
        }
    };


    public MiddleLayout(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        create();
        resume();

    }

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * The refresh loop is cancelled first so the runnable never runs against the nulled views.
     * After this call h is null, so pause and resume must not be called again.
     */
    public void destroy() {
        h.removeCallbacksAndMessages(null);
        mainLayout.removeAllViews();
        mainLayout = null;
        play = null;
        next = null;
        prev = null;
        stop = null;
        repeat = null;
        enhance = null;
        fullscreen = null;
        h = null;
        r = null;

    }

    public void pause() {
        h.removeCallbacksAndMessages(null);

    }

    public void resume() {

        // Clearing before posting keeps at most one tick chain queued; without it, each resume
        // would add another loop running every 100 ms.
        h.removeCallbacksAndMessages(null);
        h.post(r);
        repeatSwitch();

    }

    private void create() {
        mainLayout = new RelativeLayout(context);
        // Full width and a fifth of the height, just below mid-screen: with 1080x1920 that is
        // 1080x384 at top 960+48 = 1008.
        mainLayoutParams = new RelativeLayout.LayoutParams(width, height / 5);
        mainLayoutParams.setMargins(0, (height / 2) + (height / 40), 0, 0);
        mainLayout.setLayoutParams(mainLayoutParams);

        createComponents();
    }

    private void createComponents() {

        // Play is a square of height/10 (192) centered on the strip, left 540-96 = 444. Next
        // starts at its right edge (636), and prev ends at its left edge (444-192 = 252).
        playParams = new RelativeLayout.LayoutParams(height / 10, height / 10);
        playParams.setMargins((width / 2) - (height / 20), 0, 0, 0);
        play = new ImageButton(context);
        play.setBackgroundResource(R.drawable.music_play_circular);
        play.setLayoutParams(playParams);
        play.setAlpha(0.65f);
        play.setOnClickListener(playClick);


        nextParams = new RelativeLayout.LayoutParams(height / 10, height / 10);
        nextParams.setMargins((width / 2) + (height / 20), 0, 0, 0);
        next = new ImageButton(context);
        next.setBackgroundResource(R.drawable.music_next_circular);
        next.setLayoutParams(nextParams);
        next.setAlpha(0.65f);
        next.setOnClickListener(nextClick);

        prevParams = new RelativeLayout.LayoutParams(height / 10, height / 10);
        prevParams.setMargins((width / 2) - (height / 20) - (height / 10), 0, 0, 0);
        prev = new ImageButton(context);
        prev.setBackgroundResource(R.drawable.music_prev_circular);
        prev.setLayoutParams(prevParams);
        prev.setAlpha(0.65f);
        prev.setOnClickListener(prevClick);

        // Stop and repeat are smaller (height/14 = 137) and pushed down 96-68 = 28 so they sit
        // vertically centered on the 192 row. Stop follows next at 828, and repeat ends where prev
        // begins, at 252-137 = 115.
        stopParams = new RelativeLayout.LayoutParams(height / 14, height / 14);
        stopParams.setMargins((width / 2) + (height / 20) + (height / 10), (height / 20) - (height / 28), 0, 0);
        stop = new ImageButton(context);
        stop.setBackgroundResource(R.drawable.music_stop_circular);
        stop.setLayoutParams(stopParams);
        stop.setAlpha(0.85f);
        stop.setOnClickListener(stopClick);

        repeatparams = new RelativeLayout.LayoutParams(height / 14, height / 14);
        repeatparams.setMargins((width / 2) - (height / 20) - (height / 10) - (height / 14), (height / 20) - (height / 28), 0, 0);
        repeat = new ImageButton(context);
        repeat.setBackgroundResource(R.drawable.music_repeat_off_circular);
        repeat.setLayoutParams(repeatparams);
        repeat.setAlpha(0.85f);
        repeat.setOnClickListener(repeatClick);

        enhanceParams = new RelativeLayout.LayoutParams(height / 15, height / 15);
        // The small bottom row (height/15 = 128) sits width/30 = 36 above the strip's bottom edge,
        // at top 384-128-36 = 220. Fullscreen is 36 from the left, and enhance starts at 128+54 =
        // 182.
        enhanceParams.setMargins((height / 15) + (width / 20), ((height / 5) - (height / 15)) - (width / 30), 0, 0);
        enhance = new ImageButton(context);
        enhance.setBackgroundResource(R.drawable.music_enhance_circular);
        enhance.setLayoutParams(enhanceParams);
        enhance.setAlpha(0.65f);
        enhance.setOnClickListener(enhanceClick);

        fullscreenParams = new RelativeLayout.LayoutParams(height / 15, height / 15);
        fullscreenParams.setMargins((width / 30), ((height / 5) - (height / 15)) - (width / 30), 0, 0);
        fullscreen = new ImageButton(context);
        fullscreen.setBackgroundResource(R.drawable.music_fullscreen_circular);
        fullscreen.setLayoutParams(fullscreenParams);
        fullscreen.setAlpha(0.65f);
        fullscreen.setOnClickListener(fullscreenClick);

        shareParams = new RelativeLayout.LayoutParams(height / 15, height / 15);
        // Mirrors the left pair from the right edge: favourites ends 36 from it (1080-128-36 =
        // 916), and share starts at 1080-128-128-54 = 770.
        shareParams.setMargins(width-(height / 15)-(height / 15)-(width/20), ((height / 5) - (height / 15)) - (width / 30), 0, 0);

        favoursParams = new RelativeLayout.LayoutParams(height / 15, height / 15);
        favoursParams.setMargins(width-(height / 15)-(width/30), ((height / 5) - (height / 15)) - (width / 30), 0, 0);

        share = new ImageButton(context);
        share.setBackgroundResource(R.drawable.video_share_button);
        share.setLayoutParams(shareParams);
        share.setAlpha(0.65f);
        share.setOnClickListener(shareClick);

        favours = new ImageButton(context);
        favours.setBackgroundResource(R.drawable.small_music_favour_button);
        favours.setLayoutParams(favoursParams);
        favours.setAlpha(0.65f);
        favours.setOnClickListener(favourClick);


        Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        RelativeLayout.LayoutParams timeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        timeParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        timeParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Anchored at the strip's bottom center and lifted 2*width/30 = 72, so its bottom edge
        // (384-72 = 312) lies within the band of the small button row, between the left and right
        // pairs.
        timeParam.setMargins(0,0,0,(width/30)+(width/30));
        time = new TextView(context);
        time.setTypeface(custom);
        time.setText("00:00/00:00");
        time.setTextSize(10);
        time.setLayoutParams(timeParam);
        time.setTextColor(HomeActivity.color);


        mainLayout.addView(play);
        mainLayout.addView(next);
        mainLayout.addView(prev);
        mainLayout.addView(stop);
        mainLayout.addView(repeat);
        mainLayout.addView(enhance);
        mainLayout.addView(fullscreen);
        mainLayout.addView(share);
        mainLayout.addView(favours);
        mainLayout.addView(time);

    }

    private void repeatSwitch() {
        // These are separate ifs, not else-if: if more than one flag were true, the last match
        // (ALL) would set the icon, and if none is true the icon is left unchanged.
        if (StaticVariablesPlayerComps.repeatModeOFF) {
            repeat.setBackgroundResource(R.drawable.music_repeat_off_circular);
        }
        if (StaticVariablesPlayerComps.repeatModeONE) {
            repeat.setBackgroundResource(R.drawable.music_repeat_current_circular);
        }
        if (StaticVariablesPlayerComps.repeatModeALL) {
            repeat.setBackgroundResource(R.drawable.music_repeat_all_circular);
        }
    }

    private void refreshTime() {

        // When neither playing nor paused, shows zero elapsed time and the loaded track's stored
        // duration instead of querying the player.
        if (!MediaPlayerControlInitializers.isPlaying&&!MediaPlayerControlInitializers.isPaused) {
            if (StaticVariablesPlayerComps.loadedList!=null&&StaticVariablesPlayerComps.loadedListIndex < StaticVariablesPlayerComps.loadedList.size()) {
                // getRawDuration must be a decimal string of milliseconds or parseInt throws.
                // Minutes are taken mod 60, so 215000 shows 03:35 and a 65-minute track shows
                // 05:00.
                int d1 = Integer.parseInt(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getRawDuration()) / 60000 % 60;
                int d2 = Integer.parseInt(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getRawDuration()) / 1000 % 60;
                String dur = new DecimalFormat("00").format(d1) + ":" + new DecimalFormat("00").format(d2);
                time.setText("00:00/" + dur);
            }
        } else {

            // Progress as a percent. With zero duration this float division gives NaN or Infinity,
            // which the range check rejects, so the label keeps its previous text.
            float x = ((float) (StaticVariablesPlayerComps.player.getCurrentPosition()) / (float) (StaticVariablesPlayerComps.player.getDuration())) * 100;
            if (0 <= x && x <= 100) {
                // Example: position 95000 with duration 215000 gives 01:35/03:35.
                int c1 = StaticVariablesPlayerComps.player.getCurrentPosition() / 60000 % 60;
                int c2 = StaticVariablesPlayerComps.player.getCurrentPosition() / 1000 % 60;

                int d1 = StaticVariablesPlayerComps.player.getDuration() / 60000 % 60;
                int d2 = StaticVariablesPlayerComps.player.getDuration() / 1000 % 60;
                String curr = new DecimalFormat("00").format(c1) + ":" + new DecimalFormat("00").format(c2);
                String dur = new DecimalFormat("00").format(d1) + ":" + new DecimalFormat("00").format(d2);
                time.setText(curr + "/" + dur);
            }
        }


    }

    {
        // Handler() binds to the Looper of the thread that constructs this object, so a
        // MiddleLayout must be built on a thread that has one, the same thread where the views are
        // updated.
        h = new Handler();
        r = new Runnable() {
            @Override
            public void run() {

                if (MediaPlayerControlInitializers.isPlaying) {
                    play.setBackgroundResource(R.drawable.music_pause_circular);
                } else {
                    play.setBackgroundResource(R.drawable.music_play_circular);
                }
                refreshTime();

                // Reposting at the end keeps the loop alive until removeCallbacksAndMessages drops
                // the pending post.
                h.postDelayed(r, 100);
            }
        };
    }

}
