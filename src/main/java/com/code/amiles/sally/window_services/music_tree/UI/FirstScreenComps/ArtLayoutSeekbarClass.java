package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

import java.io.File;

import rm.com.audiowave.AudioWaveView;
import rm.com.audiowave.OnProgressListener;

/**
 * Strip holding the album art, the song, album and artist titles, and a wave seek bar. A 10 ms
 * handler loop keeps it in step with the static player state.
 */
public class ArtLayoutSeekbarClass {


    /* some constant parent values */
    private int width, height;
    private Context context;

    /* main layout of the screen */
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;

    /* objects inside mainlayout */
    private CircularArt art;
    private RelativeLayout.LayoutParams artParams;

    private TextView albumName;
    private TextView artistName;
    private TextView songName;
    private LinearLayout titleLayout;
    private RelativeLayout.LayoutParams titleLayoutParams;

    private AudioWaveView seek;
    private RelativeLayout.LayoutParams seekParams;

    /* a seekbar listener for media seek operation */
    OnProgressListener seekTouch = new OnProgressListener() {
        @Override
        public void onStartTracking(float v) {
            h.removeCallbacksAndMessages(null);
        }

        @Override
        public void onStopTracking(float v) {
            seekTo(v);
            h.post(r);
        }

        @Override
        public void onProgressChanged(float v, boolean b) {

        }
    };

    /* a handler that continuously updates the content shown in the screen */
    private Handler h = new Handler();
    /**
     * Refreshes, then reschedules itself every 10 ms. It stops only when the handler queue is
     * cleared.
     */
    private Runnable r = new Runnable() {
        @Override
        public void run() {

            refreshArtTitle();
            refreshSeek();

            h.postDelayed(r, 10);
        }
    };

    /**
     * Starts as two spaces so the first real title differs and triggers a full refresh.
     */
    private String currentSong = "  ";
    private boolean artChanged = false;

    /* constructor */
    public ArtLayoutSeekbarClass(Context c, int w, int h) {
        /* initializing the create */
        context = c;
        width = w;
        height = h;

        /* creating components */
        create();
        // Starts the refresh loop, with the first tick 100 ms after construction.
        resume();
    }

    /* layout getter */
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    /* destroy method to manually remove object refs */
    public void destroy() {
        // Callbacks are removed before the views are nulled, so no queued tick touches a null
        // view. After destroy, h is null and resume or pause must not be called.
        h.removeCallbacksAndMessages(null);

        mainLayout.removeAllViews();
        titleLayout.removeAllViews();

        art = null;
        albumName = null;
        artistName = null;
        songName = null;
        seek = null;

        mainLayout = null;
        titleLayout = null;

        h = null;
        r = null;
    }

    /* resume method */
    public void resume() {
        h.removeCallbacksAndMessages(null);
        h.postDelayed(r, 100);
    }

    /* pausing method */
    public void pause() {
        h.removeCallbacksAndMessages(null);
    }

    /* layout creation */
    private void create() {
        /* creating top level view group */
        mainLayout = new RelativeLayout(context);
        // Example: with height 800 the strip is 200 px tall and sits 200 px from the top.
        mainLayoutParams = new RelativeLayout.LayoutParams(width, height / 4);
        mainLayoutParams.setMargins(0, height / 4, 0, 0);
        mainLayout.setLayoutParams(mainLayoutParams);

        /* creating child components */
        createComponents();
    }

    /* creating art, seekbar and other stuff inside */
    private void createComponents() {
        /* fonts for the entire layout */
        Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        /* layout params for each of these components */
        /* art object */
        artParams = new RelativeLayout.LayoutParams(height / 6, height / 6);
        artParams.setMargins(width / 40, height / 80, 0, 0);

        /* creating art */
        art = new CircularArt(context, height / 6, height / 6);
        art.setLayoutParams(artParams);

        /* Layout root */
        titleLayoutParams = new RelativeLayout.LayoutParams(width - width / 20 - width / 40 - height / 6, height / 6);
        // Example: with w 400 and h 800 the title box is 400 - 20 - 10 - 133 = 237 wide. It starts
        // at 10 + 133 + 6 = 149 px, just right of the art.
        titleLayoutParams.setMargins(width/ 40 + height/ 6 + width / 60, height/ 75, 0, 0);

        /* Title layout containing album, song, and artist textviews */
        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setLayoutParams(titleLayoutParams);

        /* textviews */
        songName = new TextView(context);
        songName.setTextColor(HomeActivity.color);
        songName.setText(" ");
        songName.setTypeface(custom);
        songName.setTextSize(17f);
        songName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee indefinitely. The marquee only scrolls while the view is
        // selected, hence setSelected(true).
        songName.setMarqueeRepeatLimit(-1);
        songName.setSelected(true);
        songName.setSingleLine(true);

        /* album name textview */
        albumName = new TextView(context);
        albumName.setTextColor(HomeActivity.color);
        albumName.setText(" ");
        albumName.setTypeface(custom);
        albumName.setTextSize(15f);
        albumName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        albumName.setMarqueeRepeatLimit(-1);
        albumName.setSelected(true);
        albumName.setSingleLine(true);
        albumName.setPadding(width/40, width/40, 0, width/40);

        /* artist name textview */
        artistName = new TextView(context);
        artistName.setTextColor(HomeActivity.color);
        artistName.setText(" ");
        artistName.setTypeface(custom);
        artistName.setTextSize(14f);
        artistName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        artistName.setMarqueeRepeatLimit(-1);
        artistName.setSelected(true);
        artistName.setSingleLine(true);

        /* adding text views to titlelayout */
        titleLayout.addView(songName);
        titleLayout.addView(albumName);
        titleLayout.addView(artistName);

        /* layout params for seekbar object */
        seekParams = new RelativeLayout.LayoutParams(width, height / 12 - height / 20);
        // With h 800, integer division gives a height of 66 - 40 = 26 px and a top of 133 + 40 =
        // 173.
        seekParams.setMargins(0, height / 6 + height / 20, 0, 0);

        /* seekbar object initialization */
        seek = new AudioWaveView(context);
        seek.setExpansionAnimated(true);
        seek.setChunkWidth(5);
        seek.setChunkHeight(100);
        seek.setMinChunkHeight(90);
        seek.setChunkSpacing(3);
        seek.setChunkRadius(3);
        seek.setWaveColor(HomeActivity.color);

        /* adding layout params to seekbar object */
        seek.setLayoutParams(seekParams);

        /* creating listener for seekbar touch events */
        seek.setOnProgressListener(seekTouch);

        /* setting art params, making the art bigger then the seekbar line */
        art.setScaleX(1.2f);
        art.setScaleY(1.2f);

        /* adding components to parent view group */
        mainLayout.addView(art);
        mainLayout.addView(titleLayout);
        mainLayout.addView(seek);
    }

    /**
     * p is the wave view's progress in percent (0..100). No seek happens unless the index is in
     * range, the file exists and is over 10000 bytes, and the player is playing or paused.
     */
    private void seekTo(float p) {
        /* nothing to seek if no song is loaded */
        if (StaticVariablesPlayerComps.loadedList == null || StaticVariablesPlayerComps.loadedListIndex < 0
                || StaticVariablesPlayerComps.loadedListIndex >= StaticVariablesPlayerComps.loadedList.size()) {
            return;
        }

        /* first of all check whether a valid song is loaded */
        File f = new File(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getPath());

        /* proceed to seekbar touch events */
        if (f.exists() && f.length() > 10000) {
            if (StaticVariablesPlayerComps.player != null && (MediaPlayerControlInitializers.isPlaying || MediaPlayerControlInitializers.isPaused)) {
                float dur = StaticVariablesPlayerComps.player.getDuration();
                // Float arithmetic keeps the fraction. Example: 25 of a 200000 ms track seeks to
                // 50000 ms.
                float seekTo = p / 100 * dur;

                /* method to seek the position in this case */
                StaticVariablesPlayerComps.player.seekTo((int) seekTo);
            }
        }
    }

    /* method to refresh the seekbar or seekbar progress */
    private void refreshSeek() {
        /* check whether any music is played or paused,
        because we want to show some progress
        if the music is stopped, we don't want to show any progress*/

        if (!MediaPlayerControlInitializers.isPlaying && !MediaPlayerControlInitializers.isPaused) {
            // When stopped, the bar shows no progress.
            seek.setProgress(0);
        } else {
            // This branch needs player to be set whenever isPlaying or isPaused is true. With a
            // duration of 0, x becomes NaN or infinity and the range check below drops it.
            float x = (float) StaticVariablesPlayerComps.player.getCurrentPosition() / (float) StaticVariablesPlayerComps.player.getDuration() * 100;

            /* setting the progress */
            if (0 <= x && x <= 100) {
                seek.setProgress(x);
            }
        }
    }

    /* method to refresh the art */
    private void refreshArtTitle() {
        if (StaticVariablesPlayerComps.loadedList != null && StaticVariablesPlayerComps.loadedListIndex < StaticVariablesPlayerComps.loadedList.size()) {
            // Titles, album lookup and art load only when the title changes, not on every 10 ms
            // tick.
            if (!currentSong.equals(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle())) {
                songName.setText(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle());
                albumName.setText(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getAlbumName());
                artistName.setText(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getArtistName());

                /* searching for album art */
                for (int i = 0; i < StaticVariablesLists.albumList.size(); i++) {
                    // Linear search by album ID. On a match, i is set to size to end the loop, so
                    // artChanged keeps the match's true.
                    if(StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getAlbumID() == StaticVariablesLists.albumList.get(i).getID())
                    {
                        if(StaticVariablesLists.albumList.get(i).getArtPath()!=null)
                        {
                            File f = new File(StaticVariablesLists.albumList.get(i).getArtPath());

                            // The art file must exist and be over 1000 bytes; otherwise the
                            // default cover is shown.
                            if(f.exists() && f.length()>1000)
                            {
                                if(art!=null)
                                    art.setImagePath(StaticVariablesLists.albumList.get(i).getArtPath());
                            }
                            else
                            {
                                art.setImageRes(R.drawable.default_album_cover);
                            }
                        }
                        else
                        {
                            art.setImageRes(R.drawable.default_album_cover);
                        }
                        artChanged = true;
                        i=StaticVariablesLists.albumList.size();
                    }
                    else
                    {
                        artChanged=false;
                    }
                }

                // No album matched the song's album ID, so the default cover is used.
                if(!artChanged)
                {
                    art.setImageRes(R.drawable.default_album_cover);
                    artChanged=true;
                }


                /* referencing current song */
                currentSong = StaticVariablesPlayerComps.loadedList.get(StaticVariablesPlayerComps.loadedListIndex).getSongTitle();
            }
        }

        if (art != null) {
            if (MediaPlayerControlInitializers.isPlaying) {
                // Turns the art one step per tick while playing, so it stops turning when paused
                // or stopped.
                art.rotate();
            }
        }
    }
}
