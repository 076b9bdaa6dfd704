/*
 * Builds the full-screen music panel: a header, a scrolling list of queued songs and a bottom bar
 * of four image buttons, all inside one RelativeLayout sized to the given width and height. The
 * list rows come from LoadedListAdapter, which reads the shared
 * StaticVariablesPlayerComps.loadedList. A main-thread Handler keeps scrolling the list back to
 * StaticVariablesPlayerComps.loadedListIndex, the same index a row tap sets before restarting
 * playback through MediaPlayerControlInitializers.playerController. The owner adds getMainLayout()
 * to its view tree and calls pause, resume and destroy to start and stop these queued scrolls.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

public class ControlListLayout {
    private LinearLayout listLayout;
    private ListView LoadedList;
    private RelativeLayout mainLayout;
    private Typeface custom;

    private int width;
    private int height;
    private Context context;

    /**
     * createMainLayout must run first, because it sets both mainLayout and the typeface that
     * createListLayout uses. The handler, runnable and listener fields are field initializers, so
     * Java sets them before this body runs and they are ready here.
     */
    public ControlListLayout(Context context, int width, int height){
        this.context = context;
        this.width = width;
        this.height = height;

        createMainLayout();
        createListLayout();
    }
    /**
     * Clears pending scrolls before nulling the handler, so no queued scroll runs on a torn-down
     * list. Because handler becomes null, pause and resume may only be called before destroy.
     */
    public void destroy(){
        handler.removeCallbacksAndMessages(null);
        mainLayout.removeAllViews();
        mainLayout = null;
        listLayout.removeAllViews();
        listLayout = null;
        LoadedList = null;
        handler = null;
        scrollRunnable = null;
    }
    /**
     * Drops any pending scroll-back, so the list stays where it is while paused.
     */
    public void pause(){
        handler.removeCallbacksAndMessages(null);
    }
    /**
     * Posts one immediate scroll to the current song index. Later scrolls are only queued again
     * when a scroll gesture ends or a row is tapped.
     */
    public void resume(){
        handler.post(scrollRunnable);
    }

    public RelativeLayout getMainLayout(){
        return mainLayout;
    }

    private void createMainLayout(){
        custom =  Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
    }

    @SuppressLint("SetTextI18n")
    private void createListLayout(){
        listLayout = new LinearLayout(context);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // The list area takes all but the bottom twentieth of the height, which the button bar
        // below fills; with height 1000 the list gets 950 pixels.
        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(width, height - height/20);
        listLayout.setLayoutParams(listLayoutParams);

        TextView header = new TextView(context);
        header.setTextSize(22);
        header.setTypeface(custom);
        header.setText("QUED SONGS");
        header.setTextColor(HomeActivity.color);
        header.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        LoadedListAdapter adapter = new LoadedListAdapter(context);

        LoadedList = new ListView(context);
        LoadedList.setAdapter(adapter);
        LoadedList.setSmoothScrollbarEnabled(true);
        LoadedList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        // Padding is a share of the width: with width 600 the left is 30 and the other sides 20
        // each.
        LoadedList.setPadding(width/20, width/30, width/30, width/30);
        LoadedList.setDividerHeight(2);
        LoadedList.setDivider(ContextCompat.getDrawable(context, R.drawable.listview_divider));
        LoadedList.setOnItemClickListener(songItemClicked);

        LoadedList.setDrawingCacheEnabled(false);

        // Scroll back to the current song a while after the user stops scrolling
        LoadedList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Once scrolling settles, a scroll back to the current song is queued for 2.5
                // seconds later.
                if(scrollState == SCROLL_STATE_IDLE){
                    handler.postDelayed(scrollRunnable, 2500);
                }else{
                    // Any other state means the user is scrolling again, so a queued scroll-back
                    // is cancelled. Only scrollRunnable is ever posted to this handler, so
                    // clearing everything removes just that.
                    handler.removeCallbacksAndMessages(null);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        listLayout.addView(header);
        listLayout.addView(LoadedList);

        RelativeLayout.LayoutParams listButtonLayoutParam = new RelativeLayout.LayoutParams(width, height/20);
        // The top margin puts the bar just below the list; with height 1000 the bar is 50 tall and
        // starts at 950.
        listButtonLayoutParam.setMargins(0,height - (height/20),0,0);
        LinearLayout listButtonLayout = new LinearLayout(context);
        listButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        listButtonLayout.setLayoutParams(listButtonLayoutParam);


        // Four buttons at a quarter of the width each fill the bar exactly, apart from any
        // remainder when width is not a multiple of 4. All four share this one params object.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(width/4, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageButton album = new ImageButton(context);
            album.setBackgroundResource(R.drawable.music_full_album);
            album.setLayoutParams(buttonParams);
            album.setOnClickListener(album_click);
        ImageButton artist = new ImageButton(context);
            artist.setBackgroundResource(R.drawable.music_full_artist);
            artist.setLayoutParams(buttonParams);
            artist.setOnClickListener(artist_click);
        ImageButton song = new ImageButton(context);
            song.setBackgroundResource(R.drawable.music_full_songs);
            song.setLayoutParams(buttonParams);
            song.setOnClickListener(songs_click);
        ImageButton favour = new ImageButton(context);
            favour.setBackgroundResource(R.drawable.music_full_favour);
            favour.setLayoutParams(buttonParams);
            favour.setOnClickListener(favour_click);

        listButtonLayout.addView(album);
        listButtonLayout.addView(artist);
        listButtonLayout.addView(song);
        listButtonLayout.addView(favour);


        mainLayout.addView(listLayout);
        mainLayout.addView(listButtonLayout);

    }

    /**
     * Each bar button sets songsOpenedFromFullscreen to true before calling its AllButtonClicks
     * method, so that method runs with the flag already set.
     */
    private View.OnClickListener album_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.songsOpenedFromFullscreen = true;
            StaticVariablesMusicPlayer.AllButtonClicks.albumClick();
        }
    };
    private View.OnClickListener artist_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.songsOpenedFromFullscreen = true;
            StaticVariablesMusicPlayer.AllButtonClicks.artistClick();
        }
    };
    private View.OnClickListener songs_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.songsOpenedFromFullscreen = true;
            StaticVariablesMusicPlayer.AllButtonClicks.songClick();
        }
    };
    private View.OnClickListener favour_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.songsOpenedFromFullscreen = true;
            StaticVariablesMusicPlayer.AllButtonClicks.favorClick();
        }
    };

    /**
     * Bound to the main looper, so the scroll always runs on the UI thread whatever thread posts
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // The check covers a runnable that runs after destroy has cleared the list.
            if(LoadedList != null){
                LoadedList.smoothScrollToPositionFromTop(StaticVariablesPlayerComps.loadedListIndex, 0);
            }
        }
    };

    private AdapterView.OnItemClickListener songItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The post is queued and only runs after this click callback returns on the main
            // thread, so the scroll uses the index set on the next line.
            handler.post(scrollRunnable);
            StaticVariablesPlayerComps.loadedListIndex = position;
            // Stops the current track and then plays, so playback restarts at the newly chosen
            // index.
            MediaPlayerControlInitializers.playerController.stopWithoutNotify();
            MediaPlayerControlInitializers.playerController.play();
        }
    };

}
