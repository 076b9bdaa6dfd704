/*
 * Builds and swaps the views of an artist-browsing screen inside one RelativeLayout, which the
 * caller gets from getMainLayout. The constructor creates that root and shows the artist list.
 * Tapping an artist stores its index, name and song count, then rebuilds the root as that artist's
 * song list. A long press on either list lays a dimmed dialog over the root with favourite and
 * play actions, plus a share action in the song list. back() unwinds in a fixed order: song-list
 * dialog, artist-list dialog, then song list back to artists. Playback works by writing a song
 * list and start index into StaticVariablesPlayerComps, then stopping and restarting the shared
 * player controller.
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
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters.ArtistAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters.ArtistSubListAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.podcopic.animationlib.library.AnimationType;
import com.podcopic.animationlib.library.StartSmartAnimation;

import java.io.File;

public class ArtistScreen {
    private RelativeLayout.LayoutParams titleParams;
    private Typeface custom;
    private int width;
    private int height;
    private LinearLayout titleLayout;
    private ListView artists;
    private TextView title;
    private TextView details;
    private RelativeLayout.LayoutParams listParams;
    private RelativeLayout mainLayout;
    private Context context;
    private ImageButton back;
    private RelativeLayout.LayoutParams backParams;
    private ArtistAdapter artistAdapter;
    /**
     * True while the per-artist song list is shown; back() uses it to decide whether to return to
     * the artist list.
     */
    private boolean isViewingSubList;
    /**
     * Index into StaticVariablesLists.artistList of the last tapped artist; it selects the song
     * list for the sub screen, its playback and sharing, and restores the artist list's scroll
     * position.
     */
    private int SubListIndex = 0;
    /**
     * Copied from the tapped artist at click time so the sub-screen header can be built without
     * another lookup.
     */
    private String artistName = "artist name";
    private int noOfSongs = 0;
    //sublist
    private LinearLayout titleLayoutSub;
    private TextView artistTitle;
    private TextView noOfSongsTitle;
    private ListView artistSubList;
    private ArtistSubListAdapter artistSubListAdapter;
    //dialog
    private RelativeLayout mainDialogLayout;
    private LinearLayout DiaLayout;
    private LinearLayout infoLayout;
    private ImageButton addFavs;
    private ImageButton playAll;
    private ImageButton shareButton;
    private RelativeLayout.LayoutParams shareButtonParams;
    private TextView info;
    /**
     * Each dialog flag is set when its overlay is added and cleared when it is removed; back() and
     * the dim backdrop read them to pick which one to hide.
     */
    private boolean isViewingMainListDialog;
    private boolean isViewingSubListDialog;

    /**
     * Every size in this class is derived from width and height, and the artist list is visible as
     * soon as construction returns.
     */
    public ArtistScreen(Context context,int width, int height){
        this.context = context;
        this.width = width;
        this.height = height;
        createMainLayout();
        displayMainList();
    }
    /**
     * Clears the root and the sub header before rebuilding, so repeated switches do not stack
     * duplicate views.
     */
    private void displayMainList(){
        if (mainLayout.getChildCount() > 0)
            mainLayout.removeAllViews();
        if (titleLayoutSub != null)
            titleLayoutSub.removeAllViews();

        createArtistScreen();
        isViewingSubList = false;
        // Scrolls back to the artist last opened, e.g. after opening artist 12 and going back the
        // list starts at row 12; before any tap the index is 0.
        if (artists != null)
            artists.setSelection(SubListIndex);
    }
    /**
     * Relies on the custom typeface loaded by createArtistScreen, which the constructor always
     * runs first.
     */
    private void displaySubList(){
        if (mainLayout.getChildCount() > 0)
            mainLayout.removeAllViews();
        if (titleLayout != null)
            titleLayout.removeAllViews();
        createArtistSubScreen();
        isViewingSubList = true;
    }
    private void createMainLayout(){
        mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width,height));
    }
    /**
     * After this, getMainLayout returns null and the display methods cannot run, so the screen
     * must not be reused.
     */
    public void destroy(){
        mainLayout.removeAllViews();
        mainLayout = null;
        titleLayout.removeAllViews();
        custom = null;
        titleLayout = null;
        titleParams = null;
        title = null;
        details = null;
        artists = null;
        listParams = null;
        artistAdapter = null;
        SubListIndex = 0;
        artistName = null;
        noOfSongs = 0;

        if (titleLayoutSub != null)
            titleLayoutSub.removeAllViews();

        titleLayoutSub = null;
        artistTitle = null;
        artistTitle = null;
        noOfSongsTitle = null;
        artistSubList = null;
        artistSubListAdapter = null;
    }
    public void pause(){

    }
    public void resume(){

    }
    /**
     * Returns true when a level was unwound and false when already at the plain artist list,
     * letting the caller handle the press. The song-list dialog is checked first because it sits
     * on top of the song list.
     */
    public boolean back(){
        boolean toReturn = false;
        if (isViewingSubListDialog){
            HideSubListDialog();
            toReturn = true;
        }else if (isViewingMainListDialog){
            HideMainListDialog();
            toReturn = true;
        }else if (isViewingSubList){
            displayMainList();
            toReturn = true;
        }
        return toReturn;
    }
    public RelativeLayout getMainLayout(){
        return mainLayout;
    }
    @SuppressLint("SetTextI18n")
    private void createArtistScreen(){
        // The typeface is loaded again on every rebuild of the artist list and is also used by the
        // sub screen and dialogs.
        custom = Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
        titleLayout = new LinearLayout(context);
        // The title band takes a seventh of the height and the list gets the rest below it, e.g.
        // height 1400 gives a 200 px band and a 1200 px list with a 200 px top margin.
        titleParams = new RelativeLayout.LayoutParams(width,height/7);
        titleLayout.setPadding(0,0,0,0);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);

        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(40f);
        title.setTypeface(custom);
        title.setText("ARTISTS");
        title.setPadding(width / 40,0,0,0);

        details = new TextView(context);
        details.setTextSize(15f);
        details.setTypeface(custom);
        details.setTextColor(Color.parseColor("#FFA036"));
        // The count reflects artistList at build time; it is refreshed only when the screen is
        // rebuilt.
        details.setText("Total " + StaticVariablesLists.artistList.size() + " Artists");

        titleLayout.addView(title);
        titleLayout.addView(details);

        artists = new ListView(context);
        artistAdapter = new ArtistAdapter(context);
        artists.setAdapter(artistAdapter);
        artists.setSmoothScrollbarEnabled(true);
        artists.setOverScrollMode(View.OVER_SCROLL_NEVER);
        artists.setPadding(width / 20,0,0,0);
        artists.setDividerHeight(2);
        artists.setDivider(ContextCompat.getDrawable(context,R.drawable.listview_divider));
        artists.setOnItemClickListener(artistItemClicked);
        artists.setOnItemLongClickListener(artistItemLongClicked);
        artists.setDrawingCacheEnabled(false);
        artists.setScrollingCacheEnabled(false);
        listParams = new RelativeLayout.LayoutParams(width,height - (height/ 7));
        listParams.setMargins(0,height/7,0,0);

        backParams = new RelativeLayout.LayoutParams(width/6,width/6);
        back = new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not call this class's back() directly; it goes through the
                // shared StaticVariablesMusicPlayer.musicPlayerControls.
                StaticVariablesMusicPlayer.musicPlayerControls.back();
            }
        });
        // Places the square button of side width/6 in the bottom-right corner, inset by width/30,
        // e.g. width 720 gives 120 px, inset 24, left margin 576 and top margin height minus 144.
        backParams.setMargins(width - (width /6) - width /30, height - (width /6) - width /30,0,0);
        mainLayout.addView(titleLayout,titleParams);
        mainLayout.addView(artists,listParams);
        mainLayout.addView(back);
    }
    /**
     * The fields are set before displaySubList because createArtistSubScreen reads SubListIndex,
     * artistName and noOfSongs to build its header and adapter.
     */
    private AdapterView.OnItemClickListener artistItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SubListIndex = position;
            artistName = StaticVariablesLists.artistList.get(position).getArtistName();
            noOfSongs = StaticVariablesLists.artistList.get(position).getPerArtistSongs().size();
            displaySubList();
        }
    };
    /**
     * Returning true consumes the long press, so the normal click that would open the song list
     * does not also fire.
     */
    private AdapterView.OnItemLongClickListener artistItemLongClicked = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            DisplayMainListDialog(position);
            return true;
        }
    };
    //sublist
    @SuppressLint("SetTextI18n")
    private void createArtistSubScreen(){
        // The song list is placed inside this vertical layout below the two header lines rather
        // than with its own RelativeLayout parameters.
        titleLayoutSub = new LinearLayout(context);
        titleLayoutSub.setPadding(width / 30, 0, width / 30, width / 30);
        titleLayoutSub.setOrientation(LinearLayout.VERTICAL);
        artistTitle = new TextView(context);
        artistTitle.setTextColor(Color.WHITE);
        artistTitle.setTypeface(custom);
        artistTitle.setTextSize(26f);
        artistTitle.setText(artistName);
        artistTitle.setPadding(0,0,0,0);
        artistTitle.setShadowLayer(2f,1.6f,1.3f, Color.BLACK);
        noOfSongsTitle = new TextView(context);
        noOfSongsTitle.setTextColor(Color.rgb(220,120,160));
        noOfSongsTitle.setTypeface(custom);
        noOfSongsTitle.setTextSize(15f);
        noOfSongsTitle.setText("Number of Songs " + String.valueOf(noOfSongs));
        noOfSongsTitle.setPadding(0,width/40,0,0);
        noOfSongsTitle.setShadowLayer(2f,1.6f,1.3f, Color.BLACK);
        titleLayoutSub.addView(artistTitle);
        titleLayoutSub.addView(noOfSongsTitle);

        artistSubList = new ListView(context);
        // The adapter receives the artist index, so it shows the songs of the artist stored in
        // SubListIndex.
        artistSubListAdapter = new ArtistSubListAdapter(context, SubListIndex);
        artistSubList.setAdapter(artistSubListAdapter);
        artistSubList.setSmoothScrollbarEnabled(true);
        artistSubList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        artistSubList.setPadding(0,width/20,0,0);
        artistSubList.setDividerHeight(2);
        artistSubList.setDivider(ContextCompat.getDrawable(context,R.drawable.listview_divider_one));
        artistSubList.setOnItemClickListener(artistSubItemClicked);
        artistSubList.setOnItemLongClickListener(artistSubItemLongClicked);
        artistSubList.setDrawingCacheEnabled(false);
        artistSubList.setScrollingCacheEnabled(false);
        titleLayoutSub.addView(artistSubList);

        // The back button is recreated with the same size and corner position as on the artist
        // list, because the root was cleared.
        backParams = new RelativeLayout.LayoutParams(width/6,width/6);
        back = new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticVariablesMusicPlayer.musicPlayerControls.back();
            }
        });
        backParams.setMargins(width - (width /6) - width /30, height - (width /6) - width /30,0,0);
        mainLayout.addView(titleLayoutSub);
        mainLayout.addView(back);
    }
    private AdapterView.OnItemClickListener artistSubItemClicked = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The player gets the artist's full song list with the tapped row as start index; the
            // current track is stopped before play starts the new selection.
            StaticVariablesPlayerComps.loadedList = StaticVariablesLists.artistList.get(SubListIndex).getPerArtistSongs();
            StaticVariablesPlayerComps.loadedListIndex = position;
            MediaPlayerControlInitializers.playerController.stopWithoutNotify();
            MediaPlayerControlInitializers.playerController.play();
        }
    };
    private AdapterView.OnItemLongClickListener artistSubItemLongClicked = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            DisplaySubListDialog(position);
            return true;
        }
    };
    /**
     * Each container is checked for null, so calling this when no dialog was built does nothing
     * harmful.
     */
    private void destroyListDialog(){
        if (mainDialogLayout != null) {
            mainDialogLayout.removeAllViews();
            mainDialogLayout = null;
        }
        if (DiaLayout != null) {
            DiaLayout.removeAllViews();
            DiaLayout = null;
        }
        if (infoLayout != null) {
            infoLayout.removeAllViews();
            infoLayout = null;
        }
        addFavs = null;
        playAll = null;
        info = null;
    }
    /**
     * Here position is an artist index; the overlay is added last so it draws above the list.
     */
    private void DisplayMainListDialog(final int position){
        isViewingMainListDialog = true;
        createListDialog(position,true);
        mainLayout.addView(mainDialogLayout);
    }
    private void HideMainListDialog(){
        isViewingMainListDialog = false;
        mainLayout.removeView(mainDialogLayout);
        destroyListDialog();
    }
    /**
     * Here position is a song index within the artist at SubListIndex.
     */
    private void DisplaySubListDialog(final int position){
        isViewingSubListDialog = true;
        createListDialog(position,false);
        mainLayout.addView(mainDialogLayout);
    }
    private void HideSubListDialog(){
        isViewingSubListDialog = false;
        mainLayout.removeView(mainDialogLayout);
        destroyListDialog();
    }
    /**
     * position means an artist index when isFromMainList is true and a song index within artist
     * SubListIndex otherwise; the button actions branch on isFromMainList to read it correctly.
     */
    private void createListDialog(final int position, final boolean isFromMainList){
        //FULL LAYOUT
        mainDialogLayout = new RelativeLayout(context);
        mainDialogLayout.setLayoutParams(new ViewGroup.LayoutParams(width,height));
        // Black at alpha 140 of 255 dims the screen; the backdrop is clickable, so it takes taps
        // meant for the list beneath and a tap outside the buttons closes the dialog.
        mainDialogLayout.setBackgroundColor(Color.argb(140,0,0,0));
        mainDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isViewingMainListDialog)
                HideMainListDialog();
                if (isViewingSubListDialog)
                HideSubListDialog();
            }
        });
        //share button
        shareButtonParams = new RelativeLayout.LayoutParams(width * 3/8, height/ 5);
        // Centres the share button horizontally (half its width is 3/16 of the screen) and puts
        // its bottom edge on the button band's top at 2/5 height, e.g. 720x1280 gives a 270x256
        // button at left 225, top 256.
        shareButtonParams.setMargins(width /2 - (width * 3/16), height * 2/5 - height/ 5, 0,0);
        shareButton = new ImageButton(context);
        shareButton.setLayoutParams(shareButtonParams);
        shareButton.setBackgroundResource(R.drawable.share_dialog);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("audio/*");
                // Reads position as a song index of artist SubListIndex, which matches the only
                // case where this button is shown.
                File fileToShare = new File(StaticVariablesLists.artistList.get(SubListIndex).getPerArtistSongs().get(position).getPath());
                // getUriForFile throws IllegalArgumentException unless a FileProvider with this
                // authority covers the file's directory; the content URI lets the receiving app
                // read the file.
                Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", fileToShare);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, so it is set on both the share intent and the chooser.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, "Share Audio!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        //MAIN LAYOUT
        DiaLayout = new LinearLayout(context);
        DiaLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams diaLayParams = new RelativeLayout.LayoutParams(width * 3/4, height/5);
        // A band 3/4 wide and 1/5 tall centred on screen: margins of 1/8 each side, 2/5 above and
        // below, since 2/5 + 1/5 + 2/5 covers the full height.
        diaLayParams.setMargins(width/8,height * 2/5,width/8,height * 2/5);
        //INFO LAYOUT
        infoLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams infoLayParams = new RelativeLayout.LayoutParams(width/2, height * 2/7);
        // The status text area sits directly under the button band, starting at 3/5 of the height,
        // half the width and centred.
        infoLayParams.setMargins(width/4,height * 2/5 + (height/5),width/4,0);
        //INFO TEXT
        info = new TextView(context);
        info.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setTextColor(Color.WHITE);
        info.setTypeface(custom);
        //ADD TO FAVORITE BUTTON
        addFavs = new ImageButton(context);
        addFavs.setBackgroundResource(R.drawable.add_favs);
        // Two buttons of 3/8 width each exactly fill the 3/4-wide band.
        addFavs.setLayoutParams(new ViewGroup.LayoutParams(width * 3/8, ViewGroup.LayoutParams.MATCH_PARENT));
        addFavs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromMainList){
                    // From the artist list, every song of that artist is added to favourites in
                    // one call.
                    FavourScreen.addToFavorList(StaticVariablesLists.artistList.get(position).getPerArtistSongs(),context);
                    info.setAlpha(0.0f);
                    // One song gives the singular message and more than one the plural; an artist
                    // with no songs leaves the text unchanged.
                    if (StaticVariablesLists.artistList.get(position).getPerArtistSongs().size() == 1)
                        info.setText("\n   " + (StaticVariablesLists.artistList.get(position).getPerArtistSongs().size()) + " SONG ADDED...");
                    if (StaticVariablesLists.artistList.get(position).getPerArtistSongs().size() > 1)
                        info.setText("\n   " + (StaticVariablesLists.artistList.get(position).getPerArtistSongs().size()) + " SONGS ADDED...");
                    StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand, 1000,0,
                            true);
                }else{
                    // From the song list, only the long-pressed song is added.
                    FavourScreen.addToFavorList(StaticVariablesLists.artistList.get(SubListIndex).getPerArtistSongs().get(position)
                            ,context);
                    info.setAlpha(0.0f);
                    info.setText("\n     SONG ADDED...");
                    StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand, 1000,0,
                            true);
                }
            }
        });
        //PLAY ALL BUTTON
        playAll = new ImageButton(context);
        playAll.setBackgroundResource(R.drawable.playall_dialog);
        playAll.setLayoutParams(new ViewGroup.LayoutParams(width * 3/8, ViewGroup.LayoutParams.MATCH_PARENT));
        playAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromMainList){
                    // From the artist list, playback starts at the artist's first song; from the
                    // song list it starts at the long-pressed song.
                    StaticVariablesPlayerComps.loadedList = StaticVariablesLists.artistList.get(position).getPerArtistSongs();
                    StaticVariablesPlayerComps.loadedListIndex = 0;
                    MediaPlayerControlInitializers.playerController.stopWithoutNotify();
                    MediaPlayerControlInitializers.playerController.play();
                }else{
                    StaticVariablesPlayerComps.loadedList = StaticVariablesLists.artistList.get(SubListIndex).getPerArtistSongs();
                    StaticVariablesPlayerComps.loadedListIndex = position;
                    MediaPlayerControlInitializers.playerController.stopWithoutNotify();
                    MediaPlayerControlInitializers.playerController.play();
                }
                // The same status message and animation follow either branch.
                info.setAlpha(0.0f);
                info.setText("\n       PLAYING...");
                StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand, 1000,0,
                        true);
            }
        });
        //ADD BUTTONS TO MAIN
        DiaLayout.addView(addFavs);
        DiaLayout.addView(playAll);
        //ADD INFO TO INFO LAYOUT
        infoLayout.addView(info);
        //ADD DIA LAYOUT TO FULL LAYOUT
        mainDialogLayout.addView(DiaLayout, diaLayParams);
        //ADD TEXT TO FULL LAYOUT
        mainDialogLayout.addView(infoLayout, infoLayParams);
        //ADD SHARE BUTTON.
        if (!isFromMainList)
            mainDialogLayout.addView(shareButton);
    }
}
