/*
 * Builds and runs the favourites screen: a full-size layout with a title row showing the song
 * count, a list backed by the shared StaticVariablesLists.favorList, and a back button. The
 * constructor loads the saved list from shared preferences, then builds the views, and
 * getMainLayout hands the root to the caller. Tapping a row points the player at the favourites
 * list and plays that row. A long press lays a dialog over the screen with play, play-all, clear,
 * remove and share actions, and back() closes that dialog when it is open. Each change to the
 * list, including the static add methods, is saved by ListStorer on a new background thread.
 */
package com.code.amiles.sally.window_services.music_tree.UI.ListScreens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.ListStorer;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.ListsGrabber;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters.FavorAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.podcopic.animationlib.library.AnimationType;
import com.podcopic.animationlib.library.StartSmartAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class FavourScreen {
    private RelativeLayout mainLayout;
    private RelativeLayout mainDialogLayout;
    private LinearLayout titleLayout;
    private TextView title;
    private TextView details;
    private ListView allSongs;
    private FavorAdapter adapter;
    private Typeface custom;
    private RelativeLayout.LayoutParams titleParams;
    private RelativeLayout.LayoutParams listParams;
    private RelativeLayout.LayoutParams shareButtonParams;
    private TextView info;

    private ImageButton shareButton;
    private LinearLayout infoLayout;
    private LinearLayout DiaLayout;
    private LinearLayout DiaLayout1;
    private ImageButton play;
    private ImageButton play_all;
    private ImageButton clear;
    private ImageButton remove;

    /**
     * width and height are the pixel size the caller gives the screen; every size and margin below
     * is a fraction of them, computed with integer division.
     */
    private Context context;
    private int width;
    private int height;

    /**
     * True while the long-press dialog is on screen; DisplayMainListDialog sets it,
     * HideMainListDialog clears it and back() reads it.
     */
    private boolean isViewingMainListDialog;

    /**
     * PARAMETRIZED CONSTRUCTOR------------------------------------------------------------------------------
     */
    public FavourScreen(Context context, int width, int height){
        this.context = context;
        this.width = width;
        this.height = height;
        // Replaces the shared list with the stored copy each time a screen is built, and a null
        // result becomes an empty list so the count text in createMainLayout can call size().
        StaticVariablesLists.favorList = ListsGrabber.getFavorListFromSharedPref(context);
        if(StaticVariablesLists.favorList == null) {
            StaticVariablesLists.favorList = new ArrayList<>();
        }
        createMainLayout();
    }
    /**
     * METHODS---------------------------------------------------------------------------------------
     */

    public static void addToFavorList(Song newSong, final Context context) {
        if(StaticVariablesLists.favorList == null){
            StaticVariablesLists.favorList = new ArrayList<>();
        }
        // Objects.equals matches by title, so a different file with the same title counts as a
        // duplicate and two null titles match too; a match is dropped and the new song is put at
        // index 0, making the latest addition first.
        for (int i = 0; i < StaticVariablesLists.favorList.size(); i++) {
            if (Objects.equals(newSong.getSongTitle(), StaticVariablesLists.favorList.get(i).getSongTitle())) {
                StaticVariablesLists.favorList.remove(i);
            }
        }
        StaticVariablesLists.favorList.add(0, newSong);
        // Saving runs on a new thread, so the method returns before the write finishes.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ListStorer.storeFavorList(context);
            }
        });
        t.start();
    }

    public static void addToFavorList(ArrayList<Song> newList, final Context context) {
        if(StaticVariablesLists.favorList == null){
            StaticVariablesLists.favorList = new ArrayList<>();
        }
        // Songs are inserted one at a time at index 0, so their order reverses: adding [A, B, C]
        // to an empty list leaves C, B, A.
        for(int j = 0; j < newList.size(); j++) {
            for (int i = 0; i < StaticVariablesLists.favorList.size(); i++) {
                if (Objects.equals(newList.get(j).getSongTitle(), StaticVariablesLists.favorList.get(i).getSongTitle())) {
                    StaticVariablesLists.favorList.remove(i);
                }
            }
            StaticVariablesLists.favorList.add(0, newList.get(j));
        }
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ListStorer.storeFavorList(context);
            }
        });
        t.start();
    }

    /**
     * position must be below the list's size, since get() on a larger index throws
     * IndexOutOfBoundsException; the remove handler passes an indexOf result.
     */
    private void removeFromFavorList(int position){
        // A song no longer in the list (index -1) changes nothing and starts no save.
        if(position < 0){

        }else{
            // A null entry at that index is left in place, yet the adapter is still notified and
            // the list still saved.
            if(StaticVariablesLists.favorList.get(position) != null){
                StaticVariablesLists.favorList.remove(position);
            }

            if(adapter != null){adapter.notifyDataSetChanged();}
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    ListStorer.storeFavorList(context);
                }
            });
            t.start();
        }
    }

    /**
     * Empties the list in place rather than replacing it, so any holder of the same list object
     * sees it empty; a save is started even when the list was null.
     */
    private void clearFavorList(){
        if(StaticVariablesLists.favorList != null){
            StaticVariablesLists.favorList.clear();
        }
        if(adapter != null){adapter.notifyDataSetChanged();}
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                ListStorer.storeFavorList(context);
            }
        });
        t.start();
    }

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * Clears the main and title layouts and drops view references; afterwards getMainLayout
     * returns null, and since the views are only built by the constructor, a new instance is
     * needed to show the screen again.
     */
    public void destroy() {
        mainLayout.removeAllViews();
        mainLayout = null;
        custom = null;
        titleLayout.removeAllViews();
        titleLayout = null;
        titleParams = null;
        title = null;
        details = null;
        allSongs = null;
        listParams = null;
        adapter = null;
    }

    public void pause() {

    }

    public void resume() {

    }

    @SuppressLint("SetTextI18n")
    private void createMainLayout(){
        mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        width,
                        height
                )
        );

        // Typeface.createFromAsset throws when the font asset is missing, so construction fails
        // without it.
        custom = Typeface.createFromAsset(context.getAssets(),  "fonts/neuropol x.ttf");

        titleLayout = new LinearLayout(context);
        // The title row takes the top seventh of the height; with height 1400 it is 200 px tall
        // and the list gets the remaining 1200 px, pushed down by a matching 200 px top margin.
        titleParams = new RelativeLayout.LayoutParams(
                width,
                height/7
        );
        titleLayout.setPadding(0,0,0,0);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(40);
        title.setTypeface(custom);
        title.setText("FAVOURS");

        details = new TextView(context);
        details.setTextSize(15);
        details.setTypeface(custom);
        details.setTextColor(Color.parseColor("#FFA036"));
        // The count is set from the list as loaded; within this class it is refreshed only by the
        // dialog's remove and clear handlers.
        details.setText("Total " + StaticVariablesLists.favorList.size() + " Songs");

        titleLayout.addView(title);
        titleLayout.addView(details);

        listParams = new RelativeLayout.LayoutParams(
                width,
                height - height/7
        );
        listParams.setMargins(0, height/7, 0, 0);

        allSongs = new ListView(context);
        adapter = new FavorAdapter(context);
        allSongs.setAdapter(adapter);
        allSongs.setSmoothScrollbarEnabled(true);
        allSongs.setOverScrollMode(View.OVER_SCROLL_NEVER);
        allSongs.setPadding(width/20, width/30, width/30, 0);
        allSongs.setDividerHeight(2);
        allSongs.setDivider(ContextCompat.getDrawable(context,R.drawable.listview_divider));
        allSongs.setOnItemClickListener(songItemClicked);
        allSongs.setOnItemLongClickListener(songItemLongClicked);

        allSongs.setDrawingCacheEnabled(false);

        //Back button
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width/6, width/6);
        ImageButton back = new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticVariablesMusicPlayer.musicPlayerControls.back();
            }
        });
        // Places the square back button width/30 in from the bottom-right corner: width 1080 and
        // height 1400 give a 180 px button at left 864, top 1184. The margins are set after
        // setLayoutParams but still apply, because the same params object is changed before
        // layout.
        backParams.setMargins(width - width/6 - width/30, height - width/6 - width/30,0,0);


        mainLayout.addView(titleLayout, titleParams);
        mainLayout.addView(allSongs, listParams);
        // Added last, so it is drawn over the list where the two overlap.
        mainLayout.addView(back);
    }

    /**
     * Drops the dialog's views so a fresh set is built on the next long press; it must run after
     * the overlay has been removed from mainLayout.
     */
    private void destroyListDialog(){
        if(mainDialogLayout != null){
            mainDialogLayout.removeAllViews();
            mainDialogLayout = null;
        }
        if(DiaLayout != null){
            DiaLayout.removeAllViews();
            DiaLayout = null;
        }
        if(DiaLayout1 != null){
            DiaLayout1.removeAllViews();
            DiaLayout1 = null;
        }
        if(infoLayout != null){
            infoLayout.removeAllViews();
            infoLayout = null;
        }
        play = null;
        play_all = null;
        clear = null;
        remove = null;
    }

    /**
     * Returns true when the press closed the dialog, telling the caller it was consumed; false
     * means no dialog was open and the caller should handle it.
     */
    public boolean back() {
        boolean b;
        if(isViewingMainListDialog){
            HideMainListDialog();
            b = true;
        }else{
            b = false;
        }
        return b;
    }

    //Display main List Dialog
    private void DisplayMainListDialog(int position){
        // The overlay is added after every other child, so it is drawn above the list and back
        // button and takes their touches.
        isViewingMainListDialog = true;
        createListDialog(position);
        mainLayout.addView(mainDialogLayout);
    }

    //Hide main List Dialog
    private void HideMainListDialog(){
        isViewingMainListDialog = false;
        // The view is removed before destroyListDialog nulls mainDialogLayout; reversed,
        // removeView would be given null instead of the overlay.
        mainLayout.removeView(mainDialogLayout);
        destroyListDialog();
    }

    //CREATE DIALOG
    private void createListDialog(final int position){
        // The long-pressed song, which share and remove act on even after the list has changed.
        final Song song = StaticVariablesLists.favorList.get(position);
        mainDialogLayout = new RelativeLayout(context);
        mainDialogLayout.setLayoutParams(
                new ViewGroup.LayoutParams(
                        width,
                        height
                )
        );
        // Alpha 140 of 255 dims the screen behind the dialog to roughly 55 percent black.
        mainDialogLayout.setBackgroundColor(Color.argb(140, 0, 0, 0));

        // Taps on the dimmed area close the dialog, while taps on the buttons go to their own
        // listeners.
        mainDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {HideMainListDialog();}});

        //Share Button
        shareButtonParams = new RelativeLayout.LayoutParams(
                width*3/8,
                height/5
        );
        // Centres the share button: half of width*3/8 is width*3/16, and the top margin height*2/5
        // - height/5 = height/5 ends it just where the first button row begins. With width 1080
        // and height 1400 it is 405 by 280 px at left 338, top 280.
        shareButtonParams.setMargins(width/2-width*3/16, height*2/5 - height/5,0,0);

        shareButton = new ImageButton(context);
        shareButton.setLayoutParams(shareButtonParams);
        shareButton.setBackgroundResource(R.drawable.share_dialog);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("audio/*");
                File fileToShare = new File(song.getPath());
                // The authority string must match a FileProvider declared in the app manifest, and
                // getUriForFile throws IllegalArgumentException when the file lies outside that
                // provider's configured paths.
                Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", fileToShare);
                sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                // With the flag on the chooser too, it starts from a context that may not be an
                // Activity.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(Intent.createChooser(sharingIntent, "Share Audio!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        DiaLayout = new LinearLayout(context);
        DiaLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams diaLayParams = new RelativeLayout.LayoutParams(width*3/4,height/5);
        // The first row sits at height*2/5 with side margins of width/8, centring its width*3/4.
        // The second row, at height*3/5, sits right below it because each row is height/5 tall
        // (560 and 840 px for height 1400).
        diaLayParams.setMargins(width/8,height*2/5,width/8,height*2/5);

        DiaLayout1 = new LinearLayout(context);
        DiaLayout1.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams diaLayParams1 = new RelativeLayout.LayoutParams(width*3/4,height/5);
        diaLayParams1.setMargins(width/8,height*3/5,width/8,height/5);

        infoLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams infoLayParams = new RelativeLayout.LayoutParams(width/2, height*2/7);
        // The message area starts below the second row, at height*3/5 + height/5 (1120 px for
        // height 1400), and is centred by margins of width/4.
        infoLayParams.setMargins(width/4, height*3/5+height/5,width/4,0);

        info = new TextView(context);
        info.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setTextColor(Color.WHITE);
        info.setTypeface(custom);

        //PLAY
        play = new ImageButton(context);
        play.setBackgroundResource(R.drawable.play_diaglog);
        // Each button fills its row's height. Two buttons of width*3/8 fill the row's width of
        // width*3/4.
        play.setLayoutParams(new ViewGroup.LayoutParams(width*3/8,ViewGroup.LayoutParams.MATCH_PARENT));
        play.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                info.setAlpha(0.0f);
                info.setText("     PLAYING...");
                StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand,1000,0,true);
                // loadedList is given the same list object, not a copy, so later edits to
                // favourites show in the player's list; the clear handler relies on this by
                // comparing references.
                StaticVariablesPlayerComps.loadedList = StaticVariablesLists.favorList;
                // Clamps the captured position when the list has shrunk since the dialog opened:
                // position 5 with 3 songs plays index 2, and an empty list gives -1.
                if(position > StaticVariablesLists.favorList.size()-1){
                    StaticVariablesPlayerComps.loadedListIndex = StaticVariablesLists.favorList.size()-1;
                }else{
                    StaticVariablesPlayerComps.loadedListIndex = position;
                }
                MediaPlayerControlInitializers.playerController.stopWithoutNotify();
                MediaPlayerControlInitializers.playerController.play();
            }
        });

        //PLAY ALL
        play_all = new ImageButton(context);
        play_all.setBackgroundResource(R.drawable.playall_dialog);
        play_all.setLayoutParams(new ViewGroup.LayoutParams(width*3/8,ViewGroup.LayoutParams.MATCH_PARENT));
        play_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                info.setAlpha(0.0f);
                info.setText("\nPLAYING ALL SONGS FROM \nTHE LIST...");
                StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand,1000,0,true);
                StaticVariablesPlayerComps.loadedList = StaticVariablesLists.favorList;
                // Play all starts from index 0, which holds the most recently added song.
                StaticVariablesPlayerComps.loadedListIndex = 0;
                MediaPlayerControlInitializers.playerController.stopWithoutNotify();
                MediaPlayerControlInitializers.playerController.play();
            }
        });

        //REMOVE
        remove = new ImageButton(context);
        remove.setBackgroundResource(R.drawable.remove_dialog);
        remove.setLayoutParams(new ViewGroup.LayoutParams(width*3/8,ViewGroup.LayoutParams.MATCH_PARENT));
        remove.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(View view) {
                info.setAlpha(0.0f);
                info.setText("   SONG REMOVED...");
                StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand,1000,0,true);
                // The song is looked up again with indexOf instead of using the long-pressed
                // position, so removal still hits the right entry if the list changed meanwhile.
                // If the song is already gone, as on a second tap, removeFromFavorList ignores the
                // -1.
                removeFromFavorList(StaticVariablesLists.favorList.indexOf(song));
                details.setText("Total " + StaticVariablesLists.favorList.size() + " Songs");
                // The dialog closes 1500 ms later, leaving time for the message to show.
                info.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HideMainListDialog();
                    }
                },1500);
            }
        });

        //CLEAR
        clear = new ImageButton(context);
        clear.setBackgroundResource(R.drawable.clear_dialog);
        clear.setLayoutParams(new ViewGroup.LayoutParams(width*3/8,ViewGroup.LayoutParams.MATCH_PARENT));
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Compared by reference: clearing is refused while the player's loaded list is
                // this very object, since clearing in place would empty the list being played.
                if(StaticVariablesLists.favorList == StaticVariablesPlayerComps.loadedList){
                    info.setAlpha(0.0f);
                    info.setText("\nCANNOT CLEAR LIST AS SONGS ARE BEING PLAYED FROM THIS LIST...");
                    StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand,1000,0,true);
                }else{
                    clearFavorList();
                    info.setAlpha(0.0f);
                    info.setText("\n     LIST CLEARED...");
                    StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand,1000,0,true);
                    details.setText("Total " + StaticVariablesLists.favorList.size() + " Songs");
                }
            }
        });

        mainDialogLayout.addView(DiaLayout, diaLayParams);
        DiaLayout.addView(play);
        DiaLayout.addView(play_all);
        mainDialogLayout.addView(DiaLayout1, diaLayParams1);
        DiaLayout1.addView(clear);
        DiaLayout1.addView(remove);
        mainDialogLayout.addView(infoLayout, infoLayParams);
        infoLayout.addView(info);
        mainDialogLayout.addView(shareButton);
    }



    /**LISTENERS------------------------------------------------------------------------------
     * ITEM CLICK LISTENER
     */
    private AdapterView.OnItemClickListener songItemClicked = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tapped row's position is used directly as the index into favorList, and the
            // player is stopped and restarted on it.
            StaticVariablesPlayerComps.loadedList = StaticVariablesLists.favorList;
            StaticVariablesPlayerComps.loadedListIndex = position;
            MediaPlayerControlInitializers.playerController.stopWithoutNotify();
            MediaPlayerControlInitializers.playerController.play();
        }
    };

    private AdapterView.OnItemLongClickListener songItemLongClicked = new AdapterView.OnItemLongClickListener(){
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            DisplayMainListDialog(position);
            // Returning true consumes the long press, so the plain click handler does not also
            // start playback.
            return true;
        }
    };
}
