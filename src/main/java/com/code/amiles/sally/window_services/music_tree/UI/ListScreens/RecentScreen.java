/*
 * Shows the recently played songs from the shared static recentList as a full-screen view. A title
 * row with the song count sits above a ListView filled by RecentAdapter, and a back button hands
 * the press to the shared player controls. Tapping a row copies recentList into the player's
 * loaded list and plays from the tapped position. A long press lays a dimmed overlay with share
 * and clear buttons over the same root layout. The static addToRecentList keeps the shared list
 * newest first.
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
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters.RecentAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.podcopic.animationlib.library.AnimationType;
import com.podcopic.animationlib.library.StartSmartAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

public class RecentScreen {


    /**
     * DiaLayout, infoLayout, info, clear and mainDialogLayout are built fresh on each long press
     * and nulled again by destroyListDialog when the overlay closes.
     */
    private LinearLayout DiaLayout;
    private ImageButton shareButton;
    private RelativeLayout.LayoutParams shareButtonParams;
    private TextView info;
    private LinearLayout infoLayout;
    private ImageButton clear;
    private RelativeLayout mainDialogLayout;
    private RecentAdapter adapter;
    private Typeface custom;
    private TextView title;
    /**
     * True only while the overlay is attached to mainLayout; back() and the backdrop tap check it
     * so hiding runs only when the overlay is showing.
     */
    private boolean isViewingMainListDialog;
    /**
     * Screen size in pixels; every size and margin on this screen is a fraction of these two
     * values.
     */
    private int height, width;
    private TextView details;
    private RelativeLayout.LayoutParams titleParams, listParams;
    private LinearLayout titleLayout;
    private RelativeLayout mainLayout;
    private Context context;
    /**
     * Returns the root built in the constructor, or null once destroy() has run.
     */
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }
    private ListView allSongs;
    /**
     * The tapped position is used directly as an index into the copied list, so adapter rows are
     * expected to follow recentList order.
     */
    private AdapterView.OnItemClickListener songItemClicked = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

            // a fresh list, so that a list shared with another screen is not cleared
            StaticVariablesPlayerComps.loadedList=new ArrayList<>();
            for (int i=0; i< StaticVariablesLists.recentList.size(); i++){
                 StaticVariablesPlayerComps.loadedList.add(StaticVariablesLists.recentList.get(i));
            }
            StaticVariablesPlayerComps.loadedListIndex = position;
            // Both statics are set before playback is stopped and restarted, so they already hold
            // the new list and index when play() runs.
            MediaPlayerControlInitializers.playerController.stopWithoutNotify();
            MediaPlayerControlInitializers.playerController.play();
        }
    };
    /**
     * Moves a song to the head of the shared recent list and creates the list on first use.
     * Entries whose title equals the new song's title are removed before the insert at index 0, so
     * replaying a song moves it up instead of adding a second row. Titles are compared with
     * Objects.equals, so two null titles also match. Example: [B, A, C] plus A removes A at index
     * 1, then gives [A, B, C].
     */
    public  static void addToRecentList(Song newSong) {
        if (StaticVariablesLists.recentList==null) StaticVariablesLists.recentList=new ArrayList<>();
        for (int i=0; i< StaticVariablesLists.recentList.size(); i++){
            if (Objects.equals(newSong.getSongTitle(), StaticVariablesLists.recentList.get(i).getSongTitle())){
                 StaticVariablesLists.recentList.remove(i);
            }
        }
         StaticVariablesLists.recentList.add(0,newSong);
    }
    /**
     * Empties and drops the overlay containers and the clear and info views so the next long press
     * builds a new overlay; the null checks let it run when parts are already gone.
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
        clear =null; info=null;
    }
    /**
     * Returning true consumes the long press, so the ListView does not also deliver an ordinary
     * click that would start playback.
     */
    private AdapterView.OnItemLongClickListener songItemLongClicked = new AdapterView.OnItemLongClickListener() {
        @Override public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            DisplayMainListDialog(position);
            return true;
        }
    };

    /**
     * Lets the host offer a back press here first: true means the press closed the overlay, false
     * means there was nothing to close and the host should handle it.
     */
    public boolean back() {
        if (isViewingMainListDialog) {
            HideMainListDialog();
            return true;
        }else return false;
    }

    /**
     * The whole view is built at once, so width and height are stored before createMainLayout
     * reads them.
     */
    public RecentScreen(Context context, int width, int height){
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

        // One font from the app assets is shared by the title, the count label and the overlay
        // message.
        custom=Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
        titleLayout=new LinearLayout(context);
        // The title row takes the top seventh of the screen: for 1080x1920 it is 1080x274.
        titleParams= new RelativeLayout.LayoutParams(width,height/7);
        titleLayout.setPadding(0,0,0,0);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        title=new TextView(context);

        title.setTextColor(Color.WHITE);
        title.setTextSize(40);
        title.setTypeface(custom);
        title.setText("RECENTS");

        details=new TextView(context);
        details.setTextSize(15);
        details.setTypeface(custom);
        details.setTextColor(Color.parseColor("#FFA036"));

        // recentList must be non-null when the screen is built, since its size is read here.
        details.setText("Total "+ StaticVariablesLists.recentList.size()+" Songs");

        titleLayout.addView(title);
        titleLayout.addView(details);

        // The list gets the remaining height with a top margin of one seventh, so it starts right
        // under the title: 1646 pixels high from y 274 for a 1920 screen.
        listParams = new RelativeLayout.LayoutParams(width,height-height/7);
        listParams.setMargins(0,height/7,0,0);
        allSongs=new ListView(context);
        adapter= new RecentAdapter(context);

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
        // Places the width/6 square width/30 from the right and bottom edges: for 1080x1920 it is
        // 180 pixels at left 864 and top 1704, leaving 36 pixels on each side.
        backParams.setMargins(width-width/6-width/30,height-width/6-width/30,0,0);

        // Children draw in the order they are added, so the back button lies over the list.
        mainLayout.addView(titleLayout,titleParams);
        mainLayout.addView(allSongs,listParams);
        mainLayout.addView(back);
    }

    /**
     * The overlay is added as the last child of mainLayout, so it covers the title, the list and
     * the back button.
     */
    private void DisplayMainListDialog(int position) {
        isViewingMainListDialog=true;
        createListDialog(position);
        mainLayout.addView(mainDialogLayout);
    }
    /**
     * The overlay is removed from mainLayout before destroyListDialog nulls mainDialogLayout; in
     * the other order removeView would get null and the overlay would stay on screen.
     */
    private void HideMainListDialog() {
        isViewingMainListDialog=false;
        mainLayout.removeView(mainDialogLayout);
        destroyListDialog();
    }
    private void createListDialog(final int position) {
        // The long-pressed song, which share acts on even after the list has been cleared.
        final Song song = StaticVariablesLists.recentList.get(position);
        mainDialogLayout = new RelativeLayout(context);
        mainDialogLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Translucent black (alpha 140 of 255) dims the list; a tap on it outside the buttons
        // closes the overlay.
        mainDialogLayout.setBackgroundColor(Color.argb(140,0,0,0));
        mainDialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isViewingMainListDialog) {
                    HideMainListDialog();
                }
            }
        });
        // The share button is 3/8 wide and a fifth high, centred horizontally and ending where the
        // button row starts: for 1080x1920 it is 405x384 at left 338 and top 384, reaching y 768.
        shareButtonParams = new RelativeLayout.LayoutParams(width *3/8, height / 5);
        shareButtonParams.setMargins( width /2-width *3/16,(height *2/5)-height/5,0,0);
        shareButton = new ImageButton(context);
        shareButton.setLayoutParams(shareButtonParams);
        shareButton.setBackgroundResource(R.drawable.share_dialog);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("audio/*");
                File fileToShare = new File( song.getPath());
                // The song's file path is turned into a content URI through the FileProvider
                // authority, and that URI, not the raw path, goes into EXTRA_STREAM.
                Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", fileToShare);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // FLAG_ACTIVITY_NEW_TASK is also set on the chooser, since that is the intent
                // actually started, and the Context here may not be an Activity.
                context.startActivity(Intent.createChooser(sharingIntent, "Share Audio!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        DiaLayout = new LinearLayout(context);
        DiaLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The button row spans the middle 3/4 of the width from 2/5 of the height down: for
        // 1080x1920 it is 810x384 at left 135 and top 768.
        RelativeLayout.LayoutParams diaLayParams = new RelativeLayout.LayoutParams(width*3/4, height / 5);
        diaLayParams.setMargins(width / 8, height*2 / 5, width / 8, height*2 / 5);
        infoLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams infoLayParams = new RelativeLayout.LayoutParams(width/2, height*2/7);
        // The message area sits right under the row: top 768+384=1152, 540 wide from x 270, and
        // 548 high for a 1920 screen.
        infoLayParams.setMargins(width /4, (height*2 /5)+height/5, width /4, 0);
        info = new TextView(context);
        info.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setTextColor(Color.WHITE);
        info.setTypeface(custom);

        LinearLayout.LayoutParams clearParams = new LinearLayout.LayoutParams(width*3/8, ViewGroup.LayoutParams.MATCH_PARENT);
        // A 3/8 width with a 3/16 left margin centres the clear button in the 3/4 row: for width
        // 1080 it is 202 + 405, leaving 203 on the right.
        clearParams.setMargins(width*3/16,0,0,0);
        clear = new ImageButton(context);
        clear.setBackgroundResource(R.drawable.clear_dialog);
        clear.setLayoutParams(clearParams);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // This compares references, so clearing is refused only when the player holds this
                // exact list object; a tap on this screen hands the player a copy, which does not
                // block it.
                if ( StaticVariablesLists.recentList ==StaticVariablesPlayerComps.loadedList) {
                    info.setAlpha(0);
                    info.setText("\nCANNOT CLEAR LIST AS SONGS ARE BEING PLAYED FROM THIS LIST...");
                    StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand, 1000L, 0L, true);
                }else {
                    // Clearing in place empties the list for every holder of this reference. The
                    // emptied list is then passed to ListStorer and the adapter is refreshed.
                    if ( StaticVariablesLists.recentList !=null)  StaticVariablesLists.recentList.clear();
                    ListStorer.storeRecentList(context);
                    if (adapter !=null) adapter.notifyDataSetChanged();
                    info.setAlpha(0);
                    info.setText("\n     LIST CLEARED...");
                    StartSmartAnimation.startAnimation(info, AnimationType.ShakeBand, 1000L, 0L, true);
                    // Updates the count label, which otherwise keeps the value read when the
                    // screen was built.
                    details.setText("Total "+ StaticVariablesLists.recentList.size()+" Songs");
                }
            }
        });
        DiaLayout.addView(clear);
        infoLayout.addView(info);
        mainDialogLayout.addView(DiaLayout,diaLayParams);
        mainDialogLayout.addView(infoLayout,infoLayParams);
        mainDialogLayout.addView(shareButton);
    }

}
