/*
 * Builds a full-screen music control panel in code, sized from the width and height passed in, and
 * keeps it in step with static player state shared with other classes. The constructor builds
 * every view in create() and then stacks four rows into one RelativeLayout in display(), which
 * getControlLayout() hands to the caller. Buttons forward to the shared player controller or cycle
 * the shared repeat flags, while two main-thread Handler loops poll the static player state to
 * redraw the play icon, titles, album art, time labels and the wave-style seek bar. A battery
 * broadcast receiver fills a status line. resume() starts the loops and registers the receiver,
 * and pause() or destroy() stop them, release the screen-on lock and unregister it, so those calls
 * must alternate.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Objects;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.OnProgressListener;

/**
 * Holds no player itself: every action reads or writes static fields on the player helper classes,
 * so several instances would all act on the same playback state.
 */
public class PlayControlLayout {
    //properties

    private Context context;
    /**
     * Root view returned by getControlLayout(); the four row layouts inside it are placed by top
     * margins only.
     */
    private RelativeLayout controlLayout;
    private LinearLayout playButtonLayout;
    private ImageButton repeat;
    private ImageButton play;
    private ImageButton close;
    private ToggleButton sleepLock;
    private LinearLayout seekLayout;
    private AudioWaveView seek;
    private TextView duration;
    private TextView currentPos;
    private LinearLayout ArtLayout;
    private SimpleDraweeView art;
    private TextView SongTitle;
    private TextView AlbumTitle;
    private TextView ArtistTitle;
    private TextView batteryText;
    private LinearLayout exitLayout;
    /**
     * Title of the track whose art and labels are showing; titleUpdater redraws them only when the
     * loaded track's title differs from this, and it starts null so the first tick with a loaded,
     * titled track draws.
     */
    private String currentSong;

    /**
     * Pixel size of the root. Button and art sizes come from width alone; height only places the
     * rows, counted up from the bottom edge.
     */
    private int width;
    private int height;

    //CONSTRUCTOR
    public PlayControlLayout(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;

        // create() must run before display(), because display() adds the row layouts that create()
        // builds.
        create();
        display();
    }

    //getters
    public RelativeLayout getControlLayout() {
        return controlLayout;
    }


    @SuppressLint("SetTextI18n")
    private void create() {
        //complete layout
        controlLayout = new RelativeLayout(context);
        controlLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));

        // A tap anywhere on the panel that no child view takes acts as the close button. close is
        // assigned later in create(), but before any click can be delivered.
        controlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close.performClick();
            }
        });

        //custom Typeface
        Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        // Five buttons share the first row, so each gets a fifth of the width, and the row height
        // is width / 7. For width 1000 this gives 200 by 142.
        int buttonLayWidth = width / 5;
        int buttonLayHeight = width / 7;

        //first line
        playButtonLayout = new LinearLayout(context);
        playButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams playButtonLayoutParams = new RelativeLayout.LayoutParams(width, buttonLayHeight);
        // The play row ends where the exit row begins, at height minus two thirds of a button
        // height. With height 1800 and button height 142 its top is 1800 - 142 - 94 = 1564.
        playButtonLayoutParams.setMargins(0, height - buttonLayHeight - (buttonLayHeight * 2 / 3), 0, 0);
        playButtonLayout.setLayoutParams(playButtonLayoutParams);

        //first line parts
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonLayWidth, buttonLayHeight);
        // The repeat button is shrunk by two twelfths and given a one-twelfth margin on each side,
        // so its footprint still matches a normal button. For 200 by 142: 167 by 119 plus margins
        // of 16 and 11, about 199 by 141 after integer division.
        LinearLayout.LayoutParams buttonParamsSpecial = new LinearLayout.LayoutParams(buttonLayWidth - ((buttonLayWidth * 2) / 12), buttonLayHeight - ((buttonLayHeight * 2) / 12));
        buttonParamsSpecial.setMargins(buttonLayWidth / 12, buttonLayHeight / 12, buttonLayWidth / 12, buttonLayHeight / 12);

        repeat = new ImageButton(context);
        repeat.setBackgroundResource(R.drawable.music_repeat_off);
        repeat.setLayoutParams(buttonParamsSpecial);
        repeat.setOnClickListener(repeatClick);

        ImageButton prev = new ImageButton(context);
        prev.setBackgroundResource(R.drawable.music_prev);
        prev.setLayoutParams(buttonParams);
        prev.setOnClickListener(prevClick);

        play = new ImageButton(context);
        play.setBackgroundResource(R.drawable.music_play);
        play.setLayoutParams(buttonParams);
        play.setOnClickListener(playClick);

        ImageButton next = new ImageButton(context);
        next.setBackgroundResource(R.drawable.music_next);
        next.setLayoutParams(buttonParams);
        next.setOnClickListener(nextClick);

        ImageButton stop = new ImageButton(context);
        stop.setBackgroundResource(R.drawable.music_stop);
        stop.setLayoutParams(buttonParams);
        stop.setOnClickListener(stopClick);

        //add first line parts
        playButtonLayout.addView(repeat);
        playButtonLayout.addView(prev);
        playButtonLayout.addView(play);
        playButtonLayout.addView(next);
        playButtonLayout.addView(stop);

        //second line parts
        ArtLayout = new LinearLayout(context);
        ArtLayout.setOrientation(LinearLayout.VERTICAL);
        // The art column starts at the top with no margin; its height is two thirds of the panel
        // plus two thirds of a button height plus width / 30. With 1800, 142 and 1000 that is 1200
        // + 94 + 33 = 1327.
        RelativeLayout.LayoutParams artLayoutParams = new RelativeLayout.LayoutParams(width, height * 2 / 3 + (buttonLayHeight * 2 / 3) + (width / 30));
        ArtLayout.setLayoutParams(artLayoutParams);

        //third line
        exitLayout = new LinearLayout(context);
        exitLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams exitLayoutParams = new RelativeLayout.LayoutParams(width, (buttonLayHeight * 4 / 7));
        // This row's top is where the play row ends; it is only four sevenths of a button tall, so
        // it fits in the two-thirds band left below.
        exitLayoutParams.setMargins(0, height - (buttonLayHeight * 2 / 3), 0, 0);
        exitLayout.setLayoutParams(exitLayoutParams);

        //third line parts
        LinearLayout.LayoutParams closeButtonParams = new LinearLayout.LayoutParams(buttonLayWidth * 4 / 3, (buttonLayHeight * 4 / 7));
        // The left margins here and on the sleep toggle are worked out from half the width, and
        // every term scales with width. For width 1000: close gets 500 - 266 - 133 - 94 = 7 and
        // the toggle 500 - 266 - 47 - 133 = 54, so exit 266, gap 54, toggle 399, gap 7 and close
        // 266 fill 992 pixels.
        closeButtonParams.setMargins(width / 2 - (buttonLayWidth * 4 / 3) - (buttonLayWidth * 2 / 3) - (buttonLayHeight * 2 / 3), 0, 0, 0);

        LinearLayout.LayoutParams exitButtonParams = new LinearLayout.LayoutParams(buttonLayWidth * 4 / 3, (buttonLayHeight * 4 / 7));
        exitButtonParams.setMargins(0, 0, 0, 0);

        LinearLayout.LayoutParams sleepLockButtonParams = new LinearLayout.LayoutParams((buttonLayWidth * 4 / 3) + (buttonLayWidth * 2 / 3), (buttonLayHeight * 4 / 7));
        sleepLockButtonParams.setMargins(width / 2 - (buttonLayWidth * 4 / 3) - (buttonLayHeight / 3) - (buttonLayWidth * 2 / 3), 0, 0, 0);

        close = new ImageButton(context);
        close.setBackgroundResource(R.drawable.music_full_close_button);
        close.setLayoutParams(closeButtonParams);
        close.setOnClickListener(closeClick);

        ImageButton exit = new ImageButton(context);
        exit.setBackgroundResource(R.drawable.music_full_exit_button);
        exit.setLayoutParams(exitButtonParams);
        exit.setOnClickListener(exitClick);

        sleepLock = new ToggleButton(context);
        sleepLock.setBackgroundResource(R.drawable.musicsleeptoogle);
        sleepLock.setLayoutParams(sleepLockButtonParams);
        // Blank on and off labels drawn in a fully transparent colour leave only the background
        // drawable to show the toggle state.
        sleepLock.setTextOff("   ");
        sleepLock.setTextOn("   ");
        sleepLock.setTextColor(Color.argb(0, 0, 0, 0));
        sleepLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ToggleButton flips its checked state before the click listener runs, so
                // isChecked() here is already the new state: checked keeps the screen on.
                if (!((ToggleButton) v).isChecked()) {
                    deactivateSleepLock();
                } else {
                    activateSleepLock();
                }
            }
        });

        //add third line parts
        exitLayout.addView(exit);
        // Added in the order exit, sleep toggle, close, which sets their left-to-right order in
        // the horizontal row.
        exitLayout.addView(sleepLock);
        exitLayout.addView(close);

        //add Art Layout parts
        art = new SimpleDraweeView(context);
        art.setScaleType(ImageView.ScaleType.CENTER_CROP);
        art.setImageResource(R.drawable.default_album_cover);

        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadius(5f);

        // Placeholder and failure images are both the default cover, so an art file that
        // titleUpdater sets but that cannot be loaded falls back to it.
        art.getHierarchy().setPlaceholderImage(R.drawable.default_album_cover, ScalingUtils.ScaleType.CENTER_CROP);
        art.getHierarchy().setFailureImage(R.drawable.default_album_cover, ScalingUtils.ScaleType.CENTER_CROP);
        art.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        art.getHierarchy().setRoundingParams(roundingParams);

        // Square cover half the width wide, centred by quarter-width side margins: 250 + 500 + 250
        // for width 1000.
        LinearLayout.LayoutParams artParams = new LinearLayout.LayoutParams(width / 2, width / 2);
        artParams.setMargins(width / 4, width / 30, width / 4, width / 30);
        art.setLayoutParams(artParams);

        SongTitle = new TextView(context);
        SongTitle.setTextSize(20);
        SongTitle.setTypeface(custom);
        SongTitle.setLines(1);
        SongTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee scroll without end, and setSelected(true) lets it
        // scroll without the view holding focus; the album and artist lines use the same setup.
        SongTitle.setMarqueeRepeatLimit(-1);
        SongTitle.setSelected(true);
        SongTitle.setSingleLine(true);
        SongTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        SongTitle.setPadding(0,width / 40,0,width / 60);
        SongTitle.setTextColor(Color.WHITE);

        AlbumTitle = new TextView(context);
        AlbumTitle.setTextSize(17);
        AlbumTitle.setTypeface(custom);
        AlbumTitle.setLines(1);
        AlbumTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        AlbumTitle.setMarqueeRepeatLimit(-1);
        AlbumTitle.setSelected(true);
        AlbumTitle.setSingleLine(true);
        AlbumTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        AlbumTitle.setPadding(0,width / 40,0,width / 60);
        AlbumTitle.setTextColor(Color.WHITE);

        ArtistTitle = new TextView(context);
        ArtistTitle.setTextSize(15);
        ArtistTitle.setTypeface(custom);
        ArtistTitle.setLines(1);
        ArtistTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        ArtistTitle.setMarqueeRepeatLimit(-1);
        ArtistTitle.setSelected(true);
        ArtistTitle.setSingleLine(true);
        ArtistTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        ArtistTitle.setPadding(0,width / 40,0,width / 60);
        ArtistTitle.setTextColor(Color.WHITE);

        // TextClock updates itself in the system's time format, so no handler here drives it.
        TextClock clock = new TextClock(context);
        clock.setTypeface(custom);
        clock.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        clock.setTextColor(Color.WHITE);
        clock.setTextSize(30f);
        clock.setPadding(0, width / 20, 0, 0);

        // Filled only by mBatInfoReceiver, which is registered in resume().
        batteryText = new TextView(context);
        batteryText.setTypeface(custom);
        batteryText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        batteryText.setTextColor(Color.WHITE);
        batteryText.setTextSize(16f);
        batteryText.setPadding(0, width / 30, 0, 0);

        ArtLayout.addView(art);
        ArtLayout.addView(SongTitle);
        ArtLayout.addView(AlbumTitle);
        ArtLayout.addView(ArtistTitle);
        ArtLayout.addView(clock);
        ArtLayout.addView(batteryText);

        //forth line
        seekLayout = new LinearLayout(context);
        seekLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams seekLayoutParams = new RelativeLayout.LayoutParams(width, buttonLayHeight);
        // The seek row sits right above the play row: with height 1800 and button height 142 its
        // top is 1800 - 284 - 94 = 1422, ending at 1564 where the play row starts.
        seekLayoutParams.setMargins(0, height - (buttonLayHeight * 2) - (buttonLayHeight * 2 / 3), 0, 0);
        seekLayout.setLayoutParams(seekLayoutParams);

        //fourth line parts
        duration = new TextView(context);
        duration.setTextSize(10);
        duration.setTypeface(custom);
        duration.setLayoutParams(new ViewGroup.LayoutParams(width / 6, buttonLayHeight));
        duration.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        duration.setGravity(Gravity.CENTER_VERTICAL);
        duration.setText("05:36");
        duration.setTextColor(Color.WHITE);

        currentPos = new TextView(context);
        currentPos.setTextSize(10);
        currentPos.setTypeface(custom);
        currentPos.setLayoutParams(new ViewGroup.LayoutParams(width / 6, buttonLayHeight));
        currentPos.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        currentPos.setGravity(Gravity.CENTER_VERTICAL);
        currentPos.setText("00:00");
        currentPos.setTextColor(Color.WHITE);

        seek = new AudioWaveView(context);
        // The wave takes two thirds of the width and each time label a sixth, so the three fill
        // the row: 166 + 667 + 166 = 999 for width 1000.
        seek.setLayoutParams(new ViewGroup.LayoutParams(width - width / 3, buttonLayHeight));
        seek.setExpansionAnimated(true);
        seek.setChunkWidth(7);
        seek.setChunkHeight(35);
        seek.setMinChunkHeight(8);
        seek.setChunkSpacing(3);
        seek.setChunkRadius(1);
        seek.setWaveColor(Color.rgb(255, 255, 255));

        // Dragging the wave pauses the seek loop and seeks on release; see seekTouch.
        seek.setOnProgressListener(seekTouch);

        //add fourth line parts
        seekLayout.addView(currentPos);
        seekLayout.addView(seek);
        seekLayout.addView(duration);

        // Starts both polling loops and registers the battery receiver as soon as the views exist,
        // so a new instance is already in the resumed state and its next matching call is pause()
        // or destroy().
        resume();
    }

    //activate sleep lock (keep screen on)
    private void activateSleepLock() {
        // Screen-on state is held by a shared helper on the launcher activity, not by this panel.
        Page2Activity.screenUtil.keepScreenOn();
    }

    //deactivate sleep lock
    private void deactivateSleepLock() {
        Page2Activity.screenUtil.keepScreenOff();
    }

    /***************************************** MUSIC PLAYER VIEWS***************************************************************/

    //battery Info Receiver
    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {
            // Battery broadcasts are sticky, so the current status arrives right after
            // registration in resume(). Any status outside the five handled values, including a
            // missing extra read as -1, leaves the text unchanged.
            int deviceStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

            if (deviceStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                batteryText.setText("Power " + String.valueOf(level) + "% and Charging");
            } else if (deviceStatus == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                batteryText.setText("Power " + String.valueOf(level) + "%\n and Discharging");
            } else if (deviceStatus == BatteryManager.BATTERY_STATUS_FULL) {
                batteryText.setText("Power " + String.valueOf(level) + "% and Full");
            } else if (deviceStatus == BatteryManager.BATTERY_STATUS_UNKNOWN) {
                batteryText.setText("Power " + String.valueOf(level) + "%");
            } else if (deviceStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                batteryText.setText("Power " + String.valueOf(level) + "% and not Charging");
            }
        }
    };

    //play button click
    private View.OnClickListener playClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                // Chooses by the shared isPlaying flag; the button icon is not changed here but by
                // titleUpdater on its next tick, within about 100 ms.
                if (MediaPlayerControlInitializers.isPlaying) {
                    MediaPlayerControlInitializers.playerController.pause();
                } else {
                    MediaPlayerControlInitializers.playerController.play();
                }
        }
    };

    //stop button click
    private View.OnClickListener stopClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaPlayerControlInitializers.playerController.stop();
        }
    };

    //next button click
    private View.OnClickListener nextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaPlayerControlInitializers.playerController.next();
        }
    };

    //prev button click
    private View.OnClickListener prevClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            MediaPlayerControlInitializers.playerController.prev();
        }
    };

    //repeat click
    private View.OnClickListener repeatClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cycles off, then repeat one, then repeat all, then back to off, setting one flag and
            // clearing the other two; if no flag is set the click changes nothing but still
            // redraws the icon.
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
            repeatSwitch();
        }
    };

    //close click
    private View.OnClickListener closeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Takes one step back through the shared player controls; the panel-wide click also
            // lands here.
            StaticVariablesMusicPlayer.musicPlayerControls.back();
        }
    };

    //repeat switch
    private void repeatSwitch() {
        // Picks the icon from the three flags; if more than one were set, the later check wins, so
        // repeat all takes priority.
        if (StaticVariablesPlayerComps.repeatModeOFF) {
            repeat.setBackgroundResource(R.drawable.music_repeat_off);
        }

        if (StaticVariablesPlayerComps.repeatModeONE) {
            repeat.setBackgroundResource(R.drawable.music_repeat_current);
        }

        if (StaticVariablesPlayerComps.repeatModeALL) {
            repeat.setBackgroundResource(R.drawable.music_repeat_all);
        }
    }

    //exit click
    private View.OnClickListener exitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Exit goes one step further back than close, which calls back() once.
            StaticVariablesMusicPlayer.musicPlayerControls.back();
            StaticVariablesMusicPlayer.musicPlayerControls.back();
        }
    };

    //display
    private void display() {
        // RelativeLayout draws later children on top, so where rows overlap the seek and exit rows
        // cover the art column; the margins traced in create() keep them apart for the example
        // sizes.
        controlLayout.addView(playButtonLayout);
        controlLayout.addView(ArtLayout);
        controlLayout.addView(seekLayout);
        controlLayout.addView(exitLayout);
    }

    //necessary methods
    public void resume() {
        // Re-reads the shared repeat flags so the icon matches them on every resume.
        repeatSwitch();
        startHandlers();
        // Must pair with the unregisterReceiver call in pause() or destroy(): unregistering a
        // receiver that is not registered throws IllegalArgumentException, so each of those must
        // follow a resume or construction.
        context.registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    public void pause() {
        // Turns the screen-on lock off and unchecks the toggle so a later resume starts with the
        // screen allowed to sleep.
        deactivateSleepLock();
        sleepLock.setChecked(false);
        stopHandlers();
        context.unregisterReceiver(mBatInfoReceiver);
    }

    /**
     * Same steps as pause(); the receiver is unregistered here too, so destroy() must not follow a
     * pause() without a resume() in between.
     */
    public void destroy() {
        deactivateSleepLock();
        sleepLock.setChecked(false);
        stopHandlers();
        context.unregisterReceiver(mBatInfoReceiver);
    }

    private void startHandlers() {
        // Clearing first keeps a second resume() from starting a second copy of each loop, which
        // would double the update rate.
        stopHandlers();
        titleHandler.post(titleUpdater);
        seekHandler.post(seekUpdater);
    }

    private void stopHandlers() {
        // A null token removes every pending callback and message on each handler, ending both
        // self-reposting loops.
        titleHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
    }

    /**********
     * updater*
     *********************/

    private boolean artChanged=false;

    //art and title updater
    private Handler titleHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper every 100 ms: sets the play or pause icon on every tick, and
     * refreshes art and the three labels only when the loaded track changes.
     */
    private Runnable titleUpdater = new Runnable() {
        @Override
        public void run() {
            //bitmap icons
            if (MediaPlayerControlInitializers.isPlaying) {
                play.setBackgroundResource(R.drawable.music_pause);
            } else {
                play.setBackgroundResource(R.drawable.music_play);
            }

            //titles
            if (StaticVariablesPlayerComps.loadedList != null && StaticVariablesPlayerComps.loadedListIndex < StaticVariablesPlayerComps.loadedList.size()) {
                // Comparing against the cached currentSong keeps the album search and image load
                // to once per track change rather than once every 100 ms.
                if (!Objects.equals(currentSong, StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle())) {
                    // Linear search of the album list for the track's album ID. On a match it sets
                    // the art, marks artChanged and jumps i to the size to end the loop; each
                    // earlier non-matching entry clears artChanged, so after a loop with any
                    // entries it is true only if a match was found.
                    for (int i = 0; i<StaticVariablesLists.albumList.size() ; i++){
                        if (StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getAlbumID() == StaticVariablesLists.albumList.get(i).getID()) {
                            if (StaticVariablesLists.albumList.get(i).getArtPath() != null) {
                                // The art path is read as a local file and loaded as a file URI;
                                // the hierarchy's failure image covers a path that cannot be
                                // decoded.
                                art.setImageURI(Uri.fromFile(new File(StaticVariablesLists.albumList.get(i).getArtPath())));
                            } else {
                                art.setImageResource(R.drawable.default_album_cover);
                            }
                            artChanged=true;
                            i = StaticVariablesLists.albumList.size();
                        }else {
                            artChanged=false;
                        }
                    }

                    // No matching album was found, so the default cover is shown.
                    if (!artChanged){
                        artChanged=true;
                        art.setImageResource(R.drawable.default_album_cover);
                    }

                    SongTitle.setText(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle());
                    AlbumTitle.setText(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getAlbumName());
                    ArtistTitle.setText(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getArtistName());

                    // Cached last so the next tick sees no change and skips this block.
                    currentSong = StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle();
                }
            }

            // Reposts itself every 100 ms until stopHandlers() clears the handler.
            titleHandler.postDelayed(this, 100);
        }
    };

    //seek bar updater
    private Handler seekHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs every 10 ms on the main looper and draws progress and time labels from the shared
     * player.
     */
    private Runnable seekUpdater = new Runnable() {
        @SuppressLint({"DefaultLocale", "SetTextI18n"})
        @Override
        public void run() {
            // Neither playing nor paused counts as stopped: the wave is emptied and the labels
            // show 00:00 and the loaded track's full length.
            if (!MediaPlayerControlInitializers.isPlaying && !MediaPlayerControlInitializers.isPaused) {
                seek.setProgress(0);

                // The raw duration is parsed as milliseconds, the same split as while playing. For
                // example, "336000" gives "05:36". With no track at the index the labels stay.
                if (StaticVariablesPlayerComps.loadedList != null && StaticVariablesPlayerComps.loadedListIndex < StaticVariablesPlayerComps.loadedList.size()) {
                    String dur = String.format("%02d:%02d", ((Integer.parseInt(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getRawDuration()) / 60000) % 60), ((Integer.parseInt(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getRawDuration()) / 1000) % 60));
                    String curr = "00:00";

                    currentPos.setText(curr);
                    duration.setText(dur);
                }
            } else {
                // Progress as a percent of duration, the scale the wave view and seekTo() share;
                // 84000 of 336000 ms gives 25. A zero duration gives NaN or infinity, both of
                // which fail the 0..100 check, so that tick leaves the wave and labels as they
                // were.
                float x = ((float) StaticVariablesPlayerComps.player.getCurrentPosition() / (float) StaticVariablesPlayerComps.player.getDuration()) * 100;
                if (x >= 0 && x <= 100) {
                    seek.setProgress(x);

                    // Minutes and seconds from milliseconds, each taken modulo 60; 84000 gives
                    // 01:24.
                    String curr = String.format("%02d:%02d", ((StaticVariablesPlayerComps.player.getCurrentPosition() / 60000) % 60), ((StaticVariablesPlayerComps.player.getCurrentPosition() / 1000) % 60));
                    String dur = String.format("%02d:%02d", ((StaticVariablesPlayerComps.player.getDuration() / 60000) % 60), ((StaticVariablesPlayerComps.player.getDuration() / 1000) % 60));

                    currentPos.setText(curr);
                    duration.setText(dur);
                }
            }

            // Reposts itself; onStartTracking clears this handler during a drag and onStopTracking
            // restarts it.
            seekHandler.postDelayed(this, 10);
        }
    };

    //position is a percentage of the track duration
    private void seekTo(float position){
        // Reads the loaded track at loadedListIndex without a range check, so loadedList must be
        // set and the index in range when the user releases the wave.
        File file = new File(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getPath());
        // Seeks only when the track file exists and is over 10000 bytes, and only while a track is
        // playing or paused; otherwise the release is ignored.
        if (file.exists() && file.length() > 10000) {
            if (StaticVariablesPlayerComps.player != null && (MediaPlayerControlInitializers.isPlaying || MediaPlayerControlInitializers.isPaused)) {
                float dur = StaticVariablesPlayerComps.player.getDuration();
                // Converts the percent back to milliseconds: 25 of a 336000 ms track seeks to
                // 84000.
                float seekTo = (position/100f)*dur;
                StaticVariablesPlayerComps.player.seekTo((int) seekTo);
            }
        }
    }

    //wave view progress listener
    private OnProgressListener seekTouch = new OnProgressListener() {
        @Override
        public void onStartTracking(float v) {
            // Stops the seek loop while dragging so it does not overwrite the wave's progress with
            // the player position.
            seekHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onStopTracking(float v) {
            // Seeks to the released percent, then restarts the loop, which moves the wave to the
            // player's new position on its next tick.
            seekTo(v);
            seekHandler.post(seekUpdater);
        }

        @Override
        public void onProgressChanged(float v, boolean b) {
        }
    };
}
