/*
 * Builds an album browser out of plain Android views, all inside one RelativeLayout that
 * getMainLayout hands out, with every size derived from the width and height given to the
 * constructor. The constructor shows the album list. Tapping an album copies its details into
 * fields and rebuilds the layout as that album's song list over its art. Long presses lay a
 * darkened dialog with favourite, play-all and, for songs, share buttons on top. Each screen
 * switch removes every child and rebuilds, keeping artBackground and dimOverlay as the two bottom
 * layers. Three flags record which screen or dialog is up so back() can unwind them, and songs
 * play by writing the shared loadedList and loadedListIndex and restarting the player controller.
 */
package com.code.amiles.sally.window_services.music_tree.UI.ListScreens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters.AlbumAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters.AlbumSubListAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.podcopic.animationlib.library.AnimationType;
import com.podcopic.animationlib.library.StartSmartAnimation;

import java.io.File;

public class AlbumScreen
{
    /**
     * Used to build every view and to start the share chooser; destroy() sets it to null.
     */
    private Context context;
    /**
     * Pixel size of the whole screen; every margin and view size below is a fraction of these two
     * values.
     */
    private int width;
    private int height;

    /**
     * Bottom layer, showing the opened album's art only while the song list is up.
     */
    private SimpleDraweeView artBackground;
    /**
     * Second layer, a translucent black tint over the art so the white text stays readable.
     */
    private ImageView dimOverlay;
    private ImageButton back;
    /**
     * Font loaded in createAlbumScreen and reused by the song-list header and the dialog text, so
     * the album list must be built before either of them.
     */
    private Typeface custom;
    private RelativeLayout mainLayout;
    private RelativeLayout mainDialogLayout;
    private LinearLayout DiaLayout;
    private LinearLayout titleLayout;
    private RelativeLayout.LayoutParams titleParams;
    private TextView title;
    private TextView details;
    private ListView albums;
    private RelativeLayout.LayoutParams listParams;
    private RelativeLayout.LayoutParams backParams;
    private LinearLayout infoLayout;
    private RelativeLayout.LayoutParams shareButtonParams;

    /**
     * True while an album's songs are shown instead of the album list.
     */
    private boolean isViewingSubList;
    /**
     * True while the long-press dialog for an album row is shown; it sits on top of the album
     * list.
     */
    private boolean isViewingMainListDialog;
    /**
     * True while the long-press dialog for a song row is shown; it sits on top of the song list.
     */
    private boolean isViewingSubListDialog;

    //list dialog views
    private TextView info;
    private ImageButton addFavs;
    private ImageButton playAll;

    private AlbumAdapter albumAdapter;
    /**
     * Index into StaticVariablesLists.albumList of the album last tapped. The song list, its click
     * handlers, the song dialog and the scroll restore on the album list all read it.
     */
    private int SubListIndex = 0;
    /**
     * Details of the tapped album, copied in albumItemClicked before the song list is built;
     * createAlbumSubScreen and setBackground read them.
     */
    private String albumName = "album name";
    private String artistName = " artist name";
    private int noOfSongs = 0;
    private String artPath = null;

    private LinearLayout titleLayoutSub;
    private TextView albumTitle;
    private TextView artistTitle;
    private TextView noOfSongsTitle;

    private ListView albumSubList;
    private AlbumSubListAdapter albumSubListAdapter;
    private ImageButton shareButton;

    /**
     * Needs the target size before any view exists, because createMainLayout and the screen
     * builders size themselves from width and height.
     */
    public AlbumScreen(Context context, int width, int height)
    {
        this.context = context;
        this.width = width;
        this.height = height;

        createMainLayout();

        displayMainList();
    }

    private void displayMainList()
    {
        // All children are dropped so the previous screen's views go away. artBackground and
        // dimOverlay are re-added first so they stay underneath the list and title.
        if(mainLayout.getChildCount()>0)
            mainLayout.removeAllViews();

        // Re-adding the two background views before createAlbumScreen keeps them under the title
        // and list in drawing order.
        mainLayout.addView(artBackground);
        mainLayout.addView(dimOverlay);

        createAlbumScreen();

        isViewingSubList = false;
        // false clears the art and tint, so the album list shows on a transparent background.
        setBackground(false);

        // Scrolls back to the album that was opened, so returning from its songs lands where the
        // user left off.
        if(albums!=null)
            albums.setSelection(SubListIndex);
    }

    private void displaySubList()
    {
        if(mainLayout.getChildCount()>0)
            mainLayout.removeAllViews();

        mainLayout.addView(artBackground);
        mainLayout.addView(dimOverlay);

        // Runs after albumItemClicked has set albumName, artistName, noOfSongs and SubListIndex,
        // which this builder reads.
        createAlbumSubScreen();

        isViewingSubList = true;
        // true loads artPath into the background and tints it.
        setBackground(true);
    }

    /**
     * The flag is set before the dialog is built and added, so the dialog's outside-tap handler
     * and back() know which hide method to call.
     */
    private void DisplayMainListDialog(int position)
    {
        isViewingMainListDialog = true;

        // true makes the dialog act on the whole album at position rather than on one song.
        createListDialog(position,true);

        // Added last so it draws above the list and receives taps first.
        mainLayout.addView(mainDialogLayout);
    }

    private void HideMainListDialog()
    {
        isViewingMainListDialog = false;

        // Removed from the screen before destroyListDialog clears its children and drops the
        // references.
        mainLayout.removeView(mainDialogLayout);

        destroyListDialog();
    }

    private void DisplaySubListDialog(int position)
    {
        isViewingSubListDialog = true;

        // false makes position a song index within the album at SubListIndex, and adds the share
        // button.
        createListDialog(position,false);

        mainLayout.addView(mainDialogLayout);
    }

    private void HideSubListDialog()
    {
        isViewingSubListDialog = false;

        mainLayout.removeView(mainDialogLayout);

        destroyListDialog();
    }

    /**
     * Runs once from the constructor. The later display methods clear and rebuild mainLayout's
     * children but reuse these two background views.
     */
    private void createMainLayout()
    {
        mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width,height));

        artBackground = new SimpleDraweeView(context);
        artBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        artBackground.setLayoutParams(new ViewGroup.LayoutParams(width,height));

        dimOverlay = new ImageView(context);
        dimOverlay.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dimOverlay.setLayoutParams(new ViewGroup.LayoutParams(width,height));

        mainLayout.addView(artBackground);
        mainLayout.addView(dimOverlay);
    }

    /**
     * Clears views and drops references so the screen can be collected; any later call on this
     * object would hit a null field. titleLayoutSub is the one view checked for null, since it
     * only exists if an album was ever opened.
     */
    public void destroy()
    {
        mainLayout.removeAllViews();
        mainLayout = null;
        artBackground.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        artBackground = null;
        dimOverlay.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        dimOverlay = null;
        back.setBackgroundResource(android.R.color.transparent);
        back = null;

        titleLayout.removeAllViews();
        custom = null;
        titleLayout = null;
        titleParams = null;
        title = null;
        details = null;
        albums = null;
        listParams = null;

        albumAdapter = null;
        SubListIndex = 0;
        albumName = null;
        artistName = null;
        noOfSongs = 0;
        artPath = null;

        if(titleLayoutSub!=null)
            titleLayoutSub.removeAllViews();
        titleLayoutSub = null;
        albumTitle = null;
        artistTitle = null;
        noOfSongsTitle = null;
        albumSubList = null;
        albumSubListAdapter = null;

        context = null;
    }

    public void pause()
    {

    }

    public void resume()
    {

    }

    /**
     * Returns true when it consumed the back press and false when nothing was open, so the caller
     * can handle it elsewhere. The order unwinds the top-most layer first: song dialog, album
     * dialog, then the song list back to the album list.
     */
    public boolean back()
    {
        boolean flag = true;

        if(isViewingSubListDialog)
            HideSubListDialog();
        else if(isViewingMainListDialog)
            HideMainListDialog();
        else if (isViewingSubList)
        //showing an album's songs, go back to the album list
            displayMainList();
        else
            flag = false;

        return flag;
    }

    /**
     * Album row tap: position indexes albumList, and is kept in SubListIndex for later use.
     */
    private AdapterView.OnItemClickListener albumItemClicked = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            SubListIndex = position;

            // Each value is read from the album at SubListIndex before displaySubList, because the
            // song-list header and background are built from these fields. For example, an album
            // of 12 songs gives a header reading "Number of Songs 12".
            albumName = StaticVariablesLists.albumList.get(SubListIndex).getAlbumName();
            artistName = StaticVariablesLists.albumList.get(SubListIndex).getArtistName();
            noOfSongs = StaticVariablesLists.albumList.get(SubListIndex).getPerAlbumSongs().size();
            artPath = StaticVariablesLists.albumList.get(SubListIndex).getArtPath();

            displaySubList();
        }
    };

    private AdapterView.OnItemLongClickListener albumItemLongClicked = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Returning true marks the long press as handled, so the row does not also get a
            // normal click.
            DisplayMainListDialog(position);

            return true;
        }
    };

    /**
     * Song row tap: the player gets the whole album as its queue, and position picks the tapped
     * song as the starting track.
     */
    private AdapterView.OnItemClickListener albumSubItemClicked = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            StaticVariablesPlayerComps.loadedList = StaticVariablesLists.albumList.get(SubListIndex).getPerAlbumSongs();
            StaticVariablesPlayerComps.loadedListIndex = position;

            // The current track is stopped first, then play() starts from the newly written list
            // and index.
            MediaPlayerControlInitializers.playerController.stopWithoutNotify();
            MediaPlayerControlInitializers.playerController.play();
        }
    };

    private AdapterView.OnItemLongClickListener albumSubItemLongClicked = new AdapterView.OnItemLongClickListener()
    {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            DisplaySubListDialog(position);

            return true;
        }
    };

    public RelativeLayout getMainLayout()
    {
        return mainLayout;
    }

    @SuppressLint("SetTextI18n")
    private void createAlbumScreen()
    {
        // Font is loaded from the app's assets here, which is why the album list must be built
        // before the song list or dialog.
        custom=Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        titleLayout=new LinearLayout(context);
        // Title row takes the top seventh of the screen. For example, with height 1920 it is 274
        // pixels tall.
        titleParams=new RelativeLayout.LayoutParams(width,height/7);
        titleLayout.setPadding(0, 0, 0, 0);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        title=new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(40);
        title.setTypeface(custom);
        title.setText("ALBUMS");
        title.setPadding(width / 40, 0, 0, 0);
        details=new TextView(context);
        details.setTextSize(15);
        details.setTypeface(custom);
        details.setTextColor(Color.parseColor("#FFA036"));
        // Count comes from the current size of the shared album list, read each time the album
        // screen is rebuilt.
        details.setText("Total " + StaticVariablesLists.albumList.size() + " Albums");
        titleLayout.addView(title);
        titleLayout.addView(details);
        //listview
        albums=new ListView(context);
        albumAdapter=new AlbumAdapter(context);
        albums.setAdapter(albumAdapter);
        albums.setSmoothScrollbarEnabled(true);
        albums.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        albums.setPadding(width / 20, 0, 0, 0);
        albums.setDividerHeight(2);
        albums.setDivider(ContextCompat.getDrawable(context,R.drawable.listview_divider));
        albums.setOnItemClickListener(albumItemClicked);
        albums.setOnItemLongClickListener(albumItemLongClicked);
        albums.setDrawingCacheEnabled(false);
        albums.setScrollingCacheEnabled(false);

        // List fills the rest of the screen under the title row. With height 1920 that is 1920 -
        // 274 = 1646 pixels tall, with a 274 top margin.
        listParams=new RelativeLayout.LayoutParams(width, height-height/7);
        listParams.setMargins(0, height / 7, 0, 0);

        // Square button one sixth of the width wide, placed one thirtieth of the width in from the
        // bottom-right corner. With width 1080 and height 1920 it is 180 pixels, at left 1080 -
        // 180 - 36 = 864 and top 1920 - 180 - 36 = 1704.
        backParams=new RelativeLayout.LayoutParams(width/6,width/6);
        back=new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Delegates to the shared music player controls rather than to this class's
                // back().
                StaticVariablesMusicPlayer.musicPlayerControls.back();
            }
        });
        backParams.setMargins(width - width/6 - width/30, height - width/6 - width/30, 0, 0);

        // Added after the two background views, so these draw on top of them.
        mainLayout.addView(titleLayout, titleParams);
        mainLayout.addView(albums, listParams);
        mainLayout.addView(back);
    }

    @SuppressLint("SetTextI18n")
    private void createAlbumSubScreen()
    {
        // Vertical column with the album name, artist and song count stacked above the song list;
        // the list is the column's last child, so it takes the space below the header.
        titleLayoutSub = new LinearLayout(context);
        titleLayoutSub.setPadding(width / 30, 0, width / 30, width / 30);
        titleLayoutSub.setOrientation(LinearLayout.VERTICAL);
        albumTitle = new TextView(context);
        albumTitle.setTextColor(Color.WHITE);
        albumTitle.setTypeface(custom);
        albumTitle.setTextSize(26);
        albumTitle.setText(albumName);
        albumTitle.setPadding(0, 0, 0, 0);
        // Black shadow keeps the text readable over light parts of the album art.
        albumTitle.setShadowLayer(2f, 1.6f, 1.3f, Color.BLACK);
        artistTitle = new TextView(context);
        artistTitle.setTextColor(Color.rgb(255, 160, 122));
        artistTitle.setTypeface(custom);
        artistTitle.setTextSize(20);
        artistTitle.setText(artistName);
        artistTitle.setPadding(0, width / 40, 0, 0);
        artistTitle.setShadowLayer(2f, 1.6f, 1.3f, Color.BLACK);
        noOfSongsTitle = new TextView(context);
        noOfSongsTitle.setTextColor(Color.rgb(220, 120, 160));
        noOfSongsTitle.setTypeface(custom);
        noOfSongsTitle.setTextSize(15);
        noOfSongsTitle.setText("Number of Songs " + String.valueOf(noOfSongs));
        noOfSongsTitle.setPadding(0, width / 40, 0, 0);
        noOfSongsTitle.setShadowLayer(2f, 1.6f, 1.3f, Color.BLACK);

        titleLayoutSub.addView(albumTitle);
        titleLayoutSub.addView(artistTitle);
        titleLayoutSub.addView(noOfSongsTitle);

        albumSubList = new ListView(context);
        // Adapter gets SubListIndex, the album chosen in albumItemClicked, to know which album's
        // songs to list.
        albumSubListAdapter = new AlbumSubListAdapter(context, SubListIndex);
        albumSubList.setAdapter(albumSubListAdapter);
        albumSubList.setSmoothScrollbarEnabled(true);
        albumSubList.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        albumSubList.setPadding(0, width / 20, 0, 0);
        albumSubList.setDividerHeight(2);
        albumSubList.setDivider(ContextCompat.getDrawable(context, R.drawable.listview_divider_one));
        albumSubList.setOnItemClickListener(albumSubItemClicked);
        albumSubList.setOnItemLongClickListener(albumSubItemLongClicked);
        albumSubList.setDrawingCacheEnabled(false);
        albumSubList.setScrollingCacheEnabled(false);

        titleLayoutSub.addView(albumSubList);

        // A new back button with the same size and corner position as the album screen's, since
        // removeAllViews dropped the earlier one.
        backParams = new RelativeLayout.LayoutParams(width/6,width/6);
        back = new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                StaticVariablesMusicPlayer.musicPlayerControls.back();
            }
        });
        backParams.setMargins(width - width / 6 - width / 30, height - width / 6 - width / 30, 0, 0);

        mainLayout.addView(titleLayoutSub);
        mainLayout.addView(back);
    }

    /**
     * Shared by both screens: true shows the opened album's art with a dark tint, false clears
     * both layers to transparent.
     */
    private void setBackground(boolean isInsideSublist)
    {
        artBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
        dimOverlay.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // If the art file cannot be loaded, the drawee shows the bundled blurred default cover,
        // cropped to fill.
        artBackground.getHierarchy().setFailureImage(R.drawable.default_album_cover_blur
                , ScalingUtils.ScaleType.CENTER_CROP);

        artBackground.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        // Transparent placeholder, so nothing is drawn while the image is still loading.
        artBackground.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.TRANSPARENT));

        if(isInsideSublist)
        {
            // Alpha 160 of 255 is roughly 63 percent black, dimming the art behind the white
            // header text.
            dimOverlay.setImageDrawable(new ColorDrawable(Color.argb(160, 0, 0, 0)));
            // Album with no art path shows the default blurred cover directly.
            if(artPath!= null) {
                artBackground.setImageURI(Uri.fromFile(new File(artPath)));
            }
            else {
                artBackground.setImageResource(R.drawable.default_album_cover_blur);
            }
        }
        else
        {
            artBackground.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            dimOverlay.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

    }

    /**
     * Every dialog reference is dropped after the dialog is removed, so the next long press builds
     * a fresh one. Null checks let it run even if part of the dialog was never created.
     */
    private void destroyListDialog()
    {
        if(mainDialogLayout!=null) {
            mainDialogLayout.removeAllViews();
            mainDialogLayout = null;
        }

        if(DiaLayout!=null) {
            DiaLayout.removeAllViews();
            DiaLayout = null;
        }

        if(infoLayout!=null) {
            infoLayout.removeAllViews();
            infoLayout = null;
        }

        addFavs = null;
        playAll = null;
        info = null;
    }

    /**
     * Builds the dialog for either list: position is an album index when isFromMainList is true,
     * otherwise a song index in the album at SubListIndex. Both values are captured as final by
     * the button handlers.
     */
    private void createListDialog(final int position, final boolean isFromMainList)
    {
        //draw dialog box
        mainDialogLayout=new RelativeLayout(context);
        mainDialogLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        // Full-screen dark layer that both dims the list behind it and catches taps outside the
        // buttons.
        mainDialogLayout.setBackgroundColor(Color.argb(140, 0, 0, 0));
        // Tap on the backdrop closes whichever dialog flag is set.
        mainDialogLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(isViewingMainListDialog)
                    HideMainListDialog();

                if(isViewingSubListDialog)
                    HideSubListDialog();
            }
        });

        // Share button, the same size as one dialog button, placed directly above the button row.
        // With width 1080 and height 1920 it is 405 by 384, at left 540 - 202 = 338 and top 768 -
        // 384 = 384.
        shareButtonParams = new RelativeLayout.LayoutParams(3*width/8,height/5);
        shareButtonParams.setMargins(width / 2 - width * 3 / 16, height * 2 / 5 - height/5, 0, 0);
        shareButton = new ImageButton(context);
        shareButton.setLayoutParams(shareButtonParams);
        shareButton.setBackgroundResource(R.drawable.share_dialog);
        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("audio/*");
                // The shared file is the tapped song in the album at SubListIndex. That is why
                // this button is only added for song dialogs.
                File fileToShare = new File(StaticVariablesLists.albumList.get(SubListIndex)
                        .getPerAlbumSongs().get(position).getPath());
                // Wraps the file in a content URI from the app's FileProvider so the receiving app
                // can read it.
                Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider", fileToShare);
                sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // NEW_TASK is set on both intents, because startActivity is called on the Context
                // passed to the constructor.
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(Intent.createChooser(sharingIntent, "Share Audio!").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });

        DiaLayout = new LinearLayout(context);
        DiaLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Button row is three quarters of the width and one fifth of the height, centred: with
        // width 1080 and height 1920 it is 810 by 384, at left 135 and top 768.
        RelativeLayout.LayoutParams diaLayParams = new RelativeLayout.LayoutParams(3*width/4
                , height/5);
        diaLayParams.setMargins(width/8, height*2/5, width/8, height*2/5);

        //info layout
        infoLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams infoLayParams = new RelativeLayout.LayoutParams(width/2, height*2/7);
        // Info text box sits directly under the button row. With the same sizes it is 540 wide, at
        // left 270 and top 768 + 384 = 1152.
        infoLayParams.setMargins(width / 4, height * 2 / 5 + height/5, width / 4, 0);
        info = new TextView(context);
        info.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        info.setGravity(Gravity.CENTER_HORIZONTAL);
        info.setTextColor(Color.WHITE);
        info.setTypeface(custom);

        //add to favs button
        addFavs =new ImageButton(context);
        addFavs.setBackgroundResource(R.drawable.add_favs);
        // MATCH_PARENT makes the button fill the row's height/5.
        addFavs.setLayoutParams(new ViewGroup.LayoutParams(3 * width / 8, ViewGroup.LayoutParams.MATCH_PARENT));
        addFavs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isFromMainList)
                {
                    // Album dialog adds the whole song list of the album at position.
                    FavourScreen.addToFavorList(StaticVariablesLists.albumList.get(position).getPerAlbumSongs(), context);

                    info.setAlpha(0.0f);
                    // Message depends on the song count: 1 gives "1 SONG ADDED...", 3 gives "3
                    // SONGS ADDED...". An empty album sets neither, so the text stays blank.
                    if (StaticVariablesLists.albumList.get(position).getPerAlbumSongs().size() == 1)
                        info.setText("\n   " + StaticVariablesLists.albumList.get(position).getPerAlbumSongs().size
                                () + " SONG ADDED...");
                    if (StaticVariablesLists.albumList.get(position).getPerAlbumSongs().size() > 1)
                        info.setText("\n   " + StaticVariablesLists.albumList.get(position).getPerAlbumSongs().size
                                () + " SONGS ADDED...");

                    // Text is hidden with alpha 0 first, then the animation library plays
                    // ShakeBand on the view.
                    StartSmartAnimation.startAnimation(
                            info,
                            AnimationType.ShakeBand,
                            1000, 0, true);
                }
                else
                {
                    // Song dialog adds just the one song at position in the album at SubListIndex.
                    FavourScreen.addToFavorList(StaticVariablesLists.albumList.get(SubListIndex).getPerAlbumSongs().get(position),
                            context);

                    info.setAlpha(0.0f);

                    info.setText("\n     SONG ADDED...");

                    StartSmartAnimation.startAnimation(
                            info,
                            AnimationType.ShakeBand,
                            1000, 0, true);
                }
            }
        });

        //playall button
        playAll =new ImageButton(context);
        playAll.setBackgroundResource(R.drawable.playall_dialog);
        playAll.setLayoutParams(new ViewGroup.LayoutParams(3*width/8,ViewGroup.LayoutParams.MATCH_PARENT));
        playAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // From the album list the whole album plays from its first song, index 0. From the
                // song list the same album plays starting at the long-pressed song.
                if(isFromMainList) {
                    StaticVariablesPlayerComps.loadedList = StaticVariablesLists.albumList.get(position).getPerAlbumSongs
                            ();
                    StaticVariablesPlayerComps.loadedListIndex = 0;

                    MediaPlayerControlInitializers.playerController.stopWithoutNotify();
                    MediaPlayerControlInitializers.playerController.play();
                }
                else
                {
                    StaticVariablesPlayerComps.loadedList = StaticVariablesLists.albumList.get(SubListIndex).getPerAlbumSongs();
                    StaticVariablesPlayerComps.loadedListIndex = position;

                    MediaPlayerControlInitializers.playerController.stopWithoutNotify();
                    MediaPlayerControlInitializers.playerController.play();
                }

                // Same feedback as the favourites button: the text is hidden, then set and
                // animated.
                info.setAlpha(0.0f);

                info.setText("\n       PLAYING...");

                StartSmartAnimation.startAnimation(
                        info,
                        AnimationType.ShakeBand,
                        1000, 0, true);
            }
        });

        DiaLayout.addView(addFavs);
        DiaLayout.addView(playAll);

        infoLayout.addView(info);

        // Buttons and info box are attached last, so every handler above is set before the dialog
        // can be shown.
        mainDialogLayout.addView(DiaLayout, diaLayParams);
        mainDialogLayout.addView(infoLayout, infoLayParams);
        // Share is only offered for a single song, since its handler reads a song at position
        // inside the album at SubListIndex.
        if(!isFromMainList)
            mainDialogLayout.addView(shareButton );
    }

}
