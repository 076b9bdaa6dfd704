/*
 * Shows the whole library from the shared static songList as a full-screen view. A title row with
 * the total count sits above a ListView filled by AllSongAdapter, and a back button defers to the
 * shared player controls. Tapping a row hands songList itself to the player with the tapped
 * position as the start index. A long press opens a dimmed overlay whose add-to-favourites and
 * share buttons act on the long-pressed position and whose play-all button plays songList from its
 * first song.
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
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters.AllSongAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.podcopic.animationlib.library.AnimationType;
import com.podcopic.animationlib.library.StartSmartAnimation;

import java.io.File;

public class SongScreen {

    private ImageButton shareButton;
    private RelativeLayout.LayoutParams shareButtonParams;
    private LinearLayout DiaLayout;
    private TextView info;
    private LinearLayout infoLayout;
    /**
     * These overlay views are built on each long press; destroyListDialog nulls addFavs, playAll,
     * info and the two containers when the overlay closes.
     */
    private ImageButton addFavs, playAll;
    private RelativeLayout mainDialogLayout;
    private AllSongAdapter adapter;
    private Typeface custom;
    private TextView title;
    /**
     * True only while the overlay is attached; back() and the backdrop tap check it so hiding runs
     * only when the overlay is showing.
     */
    private boolean isViewingMainListDialog;
    /**
     * Screen size in pixels; all sizes and margins here are fractions of these.
     */
    private int height, width;
    private TextView details;
    private RelativeLayout.LayoutParams titleParams, listParams;
    private LinearLayout titleLayout;
    private RelativeLayout mainLayout;
    private Context context;
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }
    private ListView allSongs;
    private AdapterView.OnItemClickListener songItemClicked = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

            // The player gets the songList object itself, not a copy, so changes to songList reach
            // the player's loaded list. The position is used directly as an index, so adapter rows
            // are expected to follow songList order.
            StaticVariablesPlayerComps.loadedList = StaticVariablesLists.songList;
            StaticVariablesPlayerComps.loadedListIndex = position;
            // Both statics are set first, so play() runs with the new list and index after the
            // current playback is stopped.
            MediaPlayerControlInitializers.playerController.stopWithoutNotify();
            MediaPlayerControlInitializers.playerController.play();
        }
    };
    /**
     * Tears the overlay down so the next long press rebuilds it; the null checks let it run when
     * parts are already gone.
     */
    private void destroyListDialog() {
        if (mainDialogLayout !=null) {
            mainDialogLayout.removeAllViews();
            mainDialogLayout =null;
        }
        if (DiaLayout !=null) {
            DiaLayout.removeAllViews();
            DiaLayout =null;
        }
        if (infoLayout !=null) {
            infoLayout.removeAllViews();
            infoLayout =null;
        }
        addFavs =null; playAll=null; info=null;
    }
    /**
     * Returning true consumes the long press, so no ordinary item click follows and playback is
     * not started.
     */
    private AdapterView.OnItemLongClickListener songItemLongClicked = new AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            DisplayMainListDialog(position);
            return true;
        }
    };

    /**
     * Returns true when the press closed the overlay and false when the host should handle it.
     */
    public boolean back() {
        if (isViewingMainListDialog) {
            HideMainListDialog();
            return true;
        }else return false;
    }

    /**
     * The view is built at once; songList must be non-null here because the count label reads its
     * size.
     */
    public SongScreen(Context context, int width, int height){

        this.context=context;
        this.width=width;
        this.height=height;
        createMainLayout();
    }
    public void pause(){

    }
    public void resume(){

    }
    /**
     * Detaches the root's children and drops the main view references; getMainLayout returns null
     * afterwards.
     */
    public void destroy(){
        mainLayout.removeAllViews();
        mainLayout=null;
        custom=null;
        titleLayout.removeAllViews();
        titleLayout=null;
        titleParams=null;
        title=null;
        details=null;
        allSongs=null;
        listParams=null;
        adapter=null;
    }

    @SuppressLint("SetTextI18n")
    private void createMainLayout() {
        mainLayout= new RelativeLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width,height));

        custom=Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
        titleLayout=new LinearLayout(context);
        // The title row takes the top seventh: 274 pixels on a 1920-high screen.
        titleParams= new RelativeLayout.LayoutParams(width,height/7);
        titleLayout.setPadding(0,0,0,0);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        title=new TextView(context);

        title.setTextColor(Color.WHITE);
        title.setTextSize(40);
        title.setTypeface(custom);
        title.setText("All SONGS");

        details=new TextView(context);
        details.setTextSize(15);
        details.setTypeface(custom);
        details.setTextColor(Color.parseColor("#FFA036"));

        // The count is read once when the screen is built and is not refreshed by this class.
        details.setText("Total "+ StaticVariablesLists.songList.size()+" Songs");

        titleLayout.addView(title);
        titleLayout.addView(details);

        // The list fills the rest below the title: 1646 pixels high with a 274 top margin for
        // height 1920.
        listParams = new RelativeLayout.LayoutParams(width,height-height/7);
        listParams.setMargins(0,height/7,0,0);
        allSongs=new ListView(context);
        adapter= new AllSongAdapter(context);

        allSongs.setAdapter(adapter);
        allSongs.setSmoothScrollbarEnabled(true);
        allSongs.setOverScrollMode(View.OVER_SCROLL_NEVER);
        allSongs.setPadding(width/20,width/30,width/30,0);
        allSongs.setDividerHeight(2);
        allSongs.setDivider(ContextCompat.getDrawable(context, R.drawable.listview_divider));
        allSongs.setOnItemClickListener(songItemClicked);
        allSongs.setOnItemLongClickListener(songItemLongClicked);
        allSongs.setDrawingCacheEnabled( false );

        RelativeLayout.LayoutParams backParams= new RelativeLayout.LayoutParams(width/6,width/6);
        ImageButton back= new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                StaticVariablesMusicPlayer.musicPlayerControls.back();
            }
        });
        // The width/6 button is kept width/30 from the right and bottom edges: 180 pixels at 864,
        // 1704 for 1080x1920.
        backParams.setMargins(width-width/6-width/30,height-width/6-width/30,0,0);

        // Children draw in the order they are added, so the back button sits over the list.
        mainLayout.addView(titleLayout,titleParams);
        mainLayout.addView(allSongs,listParams);
        mainLayout.addView(back);
    }

    /**
     * Adding the overlay as the last child puts it above the title, list and back button.
     */
    private void DisplayMainListDialog(int position) {
        isViewingMainListDialog=true;
        createListDialog(position);
        mainLayout.addView(mainDialogLayout);
    }
    /**
     * Removal happens before destroyListDialog nulls mainDialogLayout; reversed, removeView would
     * get null and the overlay would stay.
     */
    private void HideMainListDialog() {
        isViewingMainListDialog=false;
        mainLayout.removeView(mainDialogLayout);
        destroyListDialog();
    }
    private void createListDialog(final int position) {
        mainDialogLayout = new RelativeLayout(context);
        mainDialogLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Translucent black (alpha 140 of 255) dims the screen; tapping it outside the buttons
        // closes the overlay.
        mainDialogLayout.setBackgroundColor(Color.argb(140,0,0,0));
        mainDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isViewingMainListDialog) {
                    HideMainListDialog();
                }
            }
        });
        shareButtonParams = new RelativeLayout.LayoutParams(width *3/8, height / 5);
        // Centred 3/8-wide share button ending where the row begins: for 1080x1920 it is 405x384
        // at left 338 and top 384.
        shareButtonParams.setMargins( width /2-width *3/16,(height *2/5)-height/5,0,0);
        shareButton = new ImageButton(context);
        shareButton.setLayoutParams(shareButtonParams);
        shareButton.setBackgroundResource(R.drawable.share_dialog);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("audio/*");
                // The song is looked up by position when share is tapped, not when the overlay
                // opened, so it reads whatever songList holds at that index then.
                File fileToShare = new File( StaticVariablesLists.songList.get(position).getPath());
                // The file becomes a content URI through the FileProvider authority, and that URI
                // is what receiving apps get.
                Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", fileToShare);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // NEW_TASK is set on the chooser as well, since that intent is the one started and
                // this Context may not be an Activity.
                context.startActivity(Intent.createChooser(sharingIntent, "Share Audio!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        DiaLayout = new LinearLayout(context);
        DiaLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams diaLayParams = new RelativeLayout.LayoutParams(width*3/4, height / 5);
        // The row is 3/4 of the width, so the two 3/8-wide buttons fill it exactly: 810 pixels
        // holding two of 405 for width 1080.
        diaLayParams.setMargins(width / 8, height*2 / 5, width / 8, height*2 / 5);
        infoLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams infoLayParams = new RelativeLayout.LayoutParams(width/2, height*2/7);
        // Messages appear right below the row: top 1152, 540 wide from x 270 on a 1080x1920
        // screen.
        infoLayParams.setMargins(width /4, (height*2 /5)+height/5, width /4, 0);
        info = new TextView(context);
        info.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setTextColor(Color.WHITE);
        info.setTypeface(custom);
        addFavs = new ImageButton(context);
        addFavs.setBackgroundResource(R.drawable.add_favs);
        addFavs.setLayoutParams(new ViewGroup.LayoutParams(width*3/8,ViewGroup.LayoutParams.MATCH_PARENT));
        addFavs.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Passes the song at the long-pressed position, read at tap time, together with
                // the context to FavourScreen.addToFavorList.
                FavourScreen.addToFavorList(StaticVariablesLists.songList.get(position),context);
                info.setAlpha(0);
                info.setText("\n     SONG ADDED...");
                StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand, 1000L, 0L, true);
            }
        });
        playAll = new ImageButton(context);
        playAll.setBackgroundResource(R.drawable.playall_dialog);
        playAll.setLayoutParams(new ViewGroup.LayoutParams(width*3/8,ViewGroup.LayoutParams.MATCH_PARENT));
        playAll.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

                // Play all hands over songList itself and starts at index 0, whichever row was
                // long-pressed.
                StaticVariablesPlayerComps.loadedList = StaticVariablesLists.songList;
                StaticVariablesPlayerComps.loadedListIndex = 0;
                MediaPlayerControlInitializers.playerController.stopWithoutNotify();
                MediaPlayerControlInitializers.playerController.play();

                info.setAlpha(0);
                info.setText("\n       PLAYING...");
                StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand, 1000L, 0L, true);
            }
        });
        DiaLayout.addView(addFavs);
        DiaLayout.addView(playAll);
        infoLayout.addView(info);
        mainDialogLayout.addView(DiaLayout,diaLayParams);
        mainDialogLayout.addView(infoLayout,infoLayParams);
        mainDialogLayout.addView(shareButton);
    }

}
