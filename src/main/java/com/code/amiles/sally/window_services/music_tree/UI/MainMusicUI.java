/*
 * Hosts the music player as a fragment whose root layout wm holds one content layout at a time.
 * That layout is a loading or searching panel while the scan flags are set, and afterwards a
 * no-music panel, screen 1, or one list or full-player screen. create installs the shared control
 * and button-click callbacks, shows the panel that matches the scan flags, and posts a runnable
 * that polls every 10 ms until both flags clear, then builds the player. Each display method
 * builds ll, attaches it to wm and sets a static open-screen flag, and each release method clears
 * that flag, detaches ll and destroys the screen objects. back, pause, resume and onDestroy read
 * those flags to act on whichever screen is open.
 */
package com.code.amiles.sally.window_services.music_tree.UI;

import android.app.Fragment;
import android.app.Instrumentation;
import android.content.Context;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.ControlInterface;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.code.amiles.sally.window_services.music_tree.StaticVariablesMediaPlayerStarter;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.AlbumScreen;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.ArtistScreen;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceScreen;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.FavourScreen;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.RecentScreen;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.SongScreen;

public class MainMusicUI extends Fragment {
    /**
     * Set once the searching panel is up, so loadingRunn swaps the loading panel for it only the
     * first time searching is seen.
     */
    private boolean isSearchingDisplayLoaded = false;
    private Context context;

    /**
     * wm is the root returned from onCreateView, and ll is the single content layout attached to
     * it, placed by llParams. ListLayout is the open list screen's own layout, which sits inside
     * ll.
     */
    private RelativeLayout ll, wm, ListLayout;
    private RelativeLayout.LayoutParams llParams;
    /**
     * Screen size copied from MainPage on each create; every panel size and margin below is
     * derived from these two values.
     */
    private int height, width;
    private FirstScreen screen1;

    private MediaPlayerInitializers mediaInitializers;

    private SearchingScreen searchingScreen;
    private MediaListsInitializers listsInitializers;

    //List Screens
    private AlbumScreen albumScreen;
    /**
     * createListScreens builds the screen for each open flag, and destroyListScreens destroys and
     * nulls every one that exists.
     */
    private ArtistScreen artistScreen;
    private SongScreen songScreen;
    private FavourScreen favourScreen;
    private RecentScreen recentScreen;
    private EnhanceScreen enhanceScreen;
    private FullScreenPlayer fullScreenPlayer;
    
    //Controller
    private MediaPlayerControlInitializers controlInitializers;

    /**
     * Builds everything in create and hands back wm as the fragment's view; the inflater,
     * container and saved state are not used, so nothing is restored from an earlier instance.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        create();
        return wm;
    }


    /**
     * wm must exist before any panel is added, and the control callbacks are installed before
     * polling starts so back, pause and resume already work during a scan. Every branch posts
     * loadingRunn; with neither scan flag set nothing is shown until its first run, which goes
     * straight to initializeMusicPlayer.
     */
    public void create() {
        height = MainPage.height;
        width = MainPage.width;
        context = getActivity();
        // Marks the music tree open for the rest of the app; onDestroy sets it back to false.
        StaticUIWatcherVariables.isOpenMusicTree = true;
        wm = new RelativeLayout(context);

        initializeControl();

        // When both flags are set the loading panel wins here, and the first run of loadingRunn
        // replaces it with the searching panel.
        if (StaticVariablesMediaPlayerStarter.isGrabbingMediaLists) {
            displayLoadingScreen();
            loadinghandler.post(loadingRunn);
        } else if (StaticVariablesMediaPlayerStarter.isSearchingMediaFiles) {
            displaySearchingScreen();
            isSearchingDisplayLoaded = true;
            loadinghandler.post(loadingRunn);
        } else {
            loadinghandler.post(loadingRunn);
        }


    }


    /**
     * Runs once scanning is over. With no data only the no-music panel is shown and the player,
     * lists and controller are never built, which is why the control callbacks check
     * playerController for null. Otherwise the three initializers run in this order before screen
     * 1 appears.
     */
    private void initializeMusicPlayer() {
        if (StaticVariablesMediaPlayerStarter.isDataEmpty) {
            displayNoMusicScreen();

        } else {
            initializeMediaPlayer();
            initializeLists();
            initializemediaControl();
            displayInterface();
        }
    }

    private void displayNoMusicScreen() {
        ll = new RelativeLayout(context);
        // The panel is width - width/60 wide and half the height tall, set height/10 below the
        // top. For a width of 1200 the image below is 1180 wide and 1180 - 60 = 1120 tall.
        llParams = new RelativeLayout.LayoutParams(width - ((width / 60)), height / 2);
        llParams.setMargins(0, height / 10, 0, 0);
        ImageView no_musics = new ImageView(context);
        no_musics.setScaleType(ImageView.ScaleType.FIT_XY);
        no_musics.setImageResource(R.drawable.no_musics);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                width - (width / 60), width - (width / 60) - (width / 20));
        ll.addView(no_musics, params);
        wm.addView(ll, llParams);

        // The image starts at double size and settles to normal size over 300 ms; the anticipate
        // interpolator with tension 3 first pushes it further out before it shrinks.
        no_musics.setScaleX(2.0f);
        no_musics.setScaleY(2.0f);
        no_musics.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).setInterpolator(new AnticipateInterpolator(3.0f)).start();
        // The error clip is created and started on a separate thread, and each player releases
        // itself when its clip completes.
        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                MediaPlayer mp = MediaPlayer.create(context, R.raw.error);
                mp.start();
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
            }

        });
        t.start();

        // With this flag set, the next back() removes the panel and leaves the music tree.
        StaticVariablesMediaPlayerStarter.isDisplayingNoMusicScreen = true;
    }

    /**
     * Undoes displayNoMusicScreen; ll must still be the no-music panel, since it is the view
     * removed from wm and emptied here.
     */
    private void releaseNoMusicScreen() {
        StaticVariablesMediaPlayerStarter.isDisplayingNoMusicScreen = false;
        wm.removeView(ll);
        ll.removeAllViews();
        ll = null;
        llParams = null;
    }

    /**
     * Same panel box as the no-music screen, holding only a centred "Loading..." label in the app
     * colour and the bundled font.
     */
    private void displayLoadingScreen() {
        ll = new RelativeLayout(context);
        llParams = new RelativeLayout.LayoutParams(width - ((width / 60)), height / 2);
        llParams.setMargins(0, height / 10, 0, 0);
        ll = new RelativeLayout(context);
        TextView loading = new TextView(context);
        loading.setTextColor(HomeActivity.color);
        loading.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf"));
        loading.setText("Loading...");
        loading.setTextSize(15);
        // A zero spec is MeasureSpec.UNSPECIFIED, so the label reports its natural text size,
        // which then sizes and centres it.
        loading.measure(0, 0);
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(loading.getMeasuredWidth(),
                loading.getMeasuredHeight());
        // The panel is width - width/60 wide and height/2 tall, so height/4 is its vertical
        // middle. For width 1200 and a label 200 wide, the left margin is 1180/2 - 100 = 490.
        loadingParam.setMargins((width - (width / 60)) / 2 - loading.getMeasuredWidth() / 2, height / 4
                - loading.getMeasuredHeight() / 2, 0, 0);
        ll.addView(loading, loadingParam);
        wm.addView(ll, llParams);
    }


    /**
     * Uses the same panel box as the loading screen, filled by a SearchingScreen of that size
     * whose handlers start here and are stopped by pause or DestroyLoadingSearchingScreen.
     */
    private void displaySearchingScreen() {
        ll = new RelativeLayout(context);
        llParams = new RelativeLayout.LayoutParams(width - ((width / 60)), height / 2);
        llParams.setMargins(0, height / 10, 0, 0);
        ll = new RelativeLayout(context);
        searchingScreen = new SearchingScreen(context, width - ((width / 60)), height / 2);
        searchingScreen.startHandlers();
        ll.addView(searchingScreen.getMainLayout());
        wm.addView(ll, llParams);
        // Cleared again only in DestroyLoadingSearchingScreen.
        StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen = true;
    }

    /**
     * Tears down whichever loading or searching panel is up and removes every child of wm.
     * Removing the handler callbacks drops a queued loadingRunn, so a scan cut short by back()
     * cannot later build the player into a closed UI. When loadingRunn itself calls this, nothing
     * is queued, because the running pass has not reposted.
     */
    private void DestroyLoadingSearchingScreen() {
        if (searchingScreen != null) {
            searchingScreen.stopHandlers();
        }
        searchingScreen = null;
        StaticVariablesMediaPlayerStarter.isDisplayingSearchingScreen = false;
        loadinghandler.removeCallbacksAndMessages(null);
        if (wm.getChildCount() > 0) {
            wm.removeAllViews();
        }
        ll = null;
        llParams = null;
    }


    /**
     * The no-argument constructor binds it to the looper of the thread that constructs the
     * fragment; loadingRunn changes views, so that has to be the UI thread.
     */
    Handler loadinghandler = new Handler();

    // Polls until searching and list grabbing are done, then starts the player
    Runnable loadingRunn = new Runnable() {
        @Override
        public void run() {

            if (StaticVariablesMediaPlayerStarter.isSearchingMediaFiles
                    || StaticVariablesMediaPlayerStarter.isGrabbingMediaLists) {

                // If the loading panel went up first and searching has begun since, it is replaced
                // by the searching panel; isSearchingDisplayLoaded limits this to one swap.
                if (!isSearchingDisplayLoaded && StaticVariablesMediaPlayerStarter.isSearchingMediaFiles) {
                    wm.removeView(ll);
                    ll = null;
                    llParams = null;
                    displaySearchingScreen();
                    isSearchingDisplayLoaded = true;
                }
                // Checks again in 10 ms; the loop stops only when both flags are false or the
                // handler's callbacks are removed.
                loadinghandler.postDelayed(loadingRunn, 10);


            } else {
                // The scan panel is cleared first, so the screen built next is the only child of
                // wm.
                DestroyLoadingSearchingScreen();
                initializeMusicPlayer();
            }

        }
    };


    /**
     * Each initializer takes the activity context and is initialized at once; all three are built
     * only through initializeMusicPlayer when data exists.
     */
    private void initializeMediaPlayer() {
        mediaInitializers = new MediaPlayerInitializers(context);
        mediaInitializers.initialize();
    }

    private void initializeLists() {
        listsInitializers = new MediaListsInitializers(context);
        listsInitializers.initialize();
    }

    private void initializemediaControl() {
        controlInitializers = new MediaPlayerControlInitializers(context);
        controlInitializers.initialize();
    }


    /**
     * Injects a volume key press and release as if from hardware, on a new thread because
     * Instrumentation's synchronous key sending may not run on the main thread.
     */
    private void TurnVolume(final int key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Instrumentation inst = new Instrumentation();
                inst.sendKeyDownUpSync(key);
            }
        }).start();
    }

    /**
     * Installs the two static callback objects that other code uses to drive the player. It runs
     * from create before any screen exists, so each callback has to cope with every screen state.
     */
    private void initializeControl() {
        // Up and down inject volume keys, right and left skip tracks, and enter toggles play and
        // pause from the isPlaying flag. With no songs no player is made, and those three do nothing.
        StaticVariablesMusicPlayer.musicPlayerControls = new ControlInterface() {

            @Override
            public void up() {
                TurnVolume(KeyEvent.KEYCODE_VOLUME_UP);
            }

            @Override
            public void down() {
                TurnVolume(KeyEvent.KEYCODE_VOLUME_DOWN);
            }

            @Override
            public void right() {
                if (MediaPlayerControlInitializers.playerController == null) return;
                MediaPlayerControlInitializers.playerController.next();
            }

            @Override
            public void left() {
                if (MediaPlayerControlInitializers.playerController == null) return;
                MediaPlayerControlInitializers.playerController.prev();
            }

            @Override
            public void enter() {
                if (MediaPlayerControlInitializers.playerController == null) return;
                if (MediaPlayerControlInitializers.isPlaying) {
                    MediaPlayerControlInitializers.playerController.pause();
                } else {
                    MediaPlayerControlInitializers.playerController.play();
                }
            }

            // Checks go from the outermost state inward: no-music panel, then scan, then screen 1,
            // then list screens. The first three leave the music tree through exitMusic, while a
            // list screen only steps back within it.
            @Override
            public void back() {
                if (StaticVariablesMediaPlayerStarter.isDisplayingNoMusicScreen) {
                    releaseNoMusicScreen();

                    Page2Activity.appLaunchInterface.exitMusic();
                    return;
                }

                if (StaticVariablesMediaPlayerStarter.isGrabbingMediaLists
                        || StaticVariablesMediaPlayerStarter.isSearchingMediaFiles) {

                    DestroyLoadingSearchingScreen();
                    Page2Activity.appLaunchInterface.exitMusic();
                    return;
                }

                if (StaticVariablesMusicPlayer.isOpenMusicScreen1) {
                    releaseScreen1();
                    Page2Activity.appLaunchInterface.exitMusic();

                } else if (StaticVariablesMusicPlayer.isOpenListsScreen) {

                    // A list opened from the full player goes back to the full player instead of
                    // screen 1.
                    if (StaticVariablesMusicPlayer.songsOpenedFromFullscreen) {

                        if (backFromListsIsClear()) { //Refer to backFromListsIsClear
                            //Return to fullscreen if song is clear to back.
                            StaticVariablesMusicPlayer.songsOpenedFromFullscreen = false;

                            releaseListScreens();

                            // Set only after releaseListScreens, because destroyListScreens clears
                            // every screen flag including this one; it also makes
                            // displayListScreens build the full player and skip the scale-in.
                            StaticVariablesMusicPlayer.isOpenFullScreen = true;

                            displayListScreens();
                        }
                    } else {
                        if (backFromListsIsClear()) { //Refer to backFromListsIsClear
                            releaseListScreens();
                            displayScreen1();
                        }
                    }

                }

            }

            // During a scan only the panel and the searching handlers are restored; otherwise the
            // call goes to screen 1 or the open list screen, and while the no-music panel is shown
            // nothing happens.
            @Override
            public void resume() {
                if (StaticVariablesMediaPlayerStarter.isGrabbingMediaLists
                        || StaticVariablesMediaPlayerStarter.isSearchingMediaFiles) {
                    // the fragment may have been made before the scan began, with no layout yet
                    if (ll != null) {
                        ll.setEnabled(true);
                        ll.setVisibility(View.VISIBLE);
                    }
                    if (searchingScreen != null) {
                        searchingScreen.startHandlers();
                    }
                    return;
                } else if (StaticVariablesMusicPlayer.isOpenMusicScreen1) {
                    resumeScreen1();
                } else if (StaticVariablesMusicPlayer.isOpenListsScreen) {
                    resumeListScreens();
                }
            }

            // Mirrors resume: during a scan it hides the panel with GONE and stops the searching
            // handlers, otherwise it forwards to the open screen.
            @Override
            public void pause() {

                if (StaticVariablesMediaPlayerStarter.isGrabbingMediaLists
                        || StaticVariablesMediaPlayerStarter.isSearchingMediaFiles) {
                    // the fragment may have been made before the scan began, with no layout yet
                    if (ll != null) {
                        ll.setEnabled(false);
                        ll.setVisibility(View.GONE);
                    }
                    if (searchingScreen != null) {
                        searchingScreen.stopHandlers();
                    }
                    return;
                } else if (StaticVariablesMusicPlayer.isOpenMusicScreen1) {
                    pauseScreen1();
                } else if (StaticVariablesMusicPlayer.isOpenListsScreen) {
                    pauseListScreens();
                }
            }

        };


        // Each click sets the target screen's flag and rebuilds through displayListScreens, which
        // builds the screen whose flag is set.
        StaticVariablesMusicPlayer.AllButtonClicks = new uxInterfaces.buttonClicks() {


            @Override
            public void albumClick() {
                // From the full player the open list screen is torn down before the flag is set,
                // because destroyListScreens resets all screen flags. From screen 1 the flag may
                // be set first, since releaseScreen1 touches only the screen 1 flag.
                if (StaticVariablesMusicPlayer.isOpenFullScreen) {
                    releaseListScreens();
                    StaticVariablesMusicPlayer.isOpenAlbumScreen = true;
                    displayListScreens();
                } else {
                    StaticVariablesMusicPlayer.isOpenAlbumScreen = true;
                    releaseScreen1();
                    displayListScreens();
                }
            }

            @Override
            public void artistClick() {
                if (StaticVariablesMusicPlayer.isOpenFullScreen) {
                    releaseListScreens();
                    StaticVariablesMusicPlayer.isOpenArtistScreen = true;
                    displayListScreens();
                } else {
                    StaticVariablesMusicPlayer.isOpenArtistScreen = true;
                    releaseScreen1();
                    displayListScreens();
                }
            }

            @Override
            public void songClick() {
                if (StaticVariablesMusicPlayer.isOpenFullScreen) {
                    releaseListScreens();
                    StaticVariablesMusicPlayer.isOpenSongScreen = true;
                    displayListScreens();
                } else {
                    StaticVariablesMusicPlayer.isOpenSongScreen = true;
                    releaseScreen1();
                    displayListScreens();
                }
            }

            @Override
            public void favorClick() {
                if (StaticVariablesMusicPlayer.isOpenFullScreen) {
                    releaseListScreens();
                    StaticVariablesMusicPlayer.isOpenFavorScreen = true;
                    displayListScreens();
                } else {
                    StaticVariablesMusicPlayer.isOpenFavorScreen = true;
                    releaseScreen1();
                    displayListScreens();
                }
            }

            @Override
            public void recentClick() {
                // The recent, enhance and full-screen clicks always release screen 1, so they
                // expect screen 1 to be the open screen.
                StaticVariablesMusicPlayer.isOpenRecentScreen = true;
                releaseScreen1();
                displayListScreens();
            }

            @Override
            public void enhanceClick() {
                StaticVariablesMusicPlayer.isOpenEnhanceScreen = true;
                releaseScreen1();
                displayListScreens();
            }

            @Override
            public void fullScreenClick() {
                // Setting this before displayListScreens makes it build the FullScreenPlayer and
                // skip the scale animation.
                StaticVariablesMusicPlayer.isOpenFullScreen = true;
                releaseScreen1();
                displayListScreens();
            }
        };

    }


    @Override
    public void onDestroy() {
        StaticUIWatcherVariables.isOpenMusicTree = false;
        // A queued loadingRunn would otherwise run after wm is gone.
        loadinghandler.removeCallbacksAndMessages(null);
        // The open screen is released as back() does, without exiting, so the next UI starts
        // from closed flags. The player keeps on.
        if (StaticVariablesMediaPlayerStarter.isDisplayingNoMusicScreen) {
            releaseNoMusicScreen();
        } else if (StaticVariablesMediaPlayerStarter.isGrabbingMediaLists
                || StaticVariablesMediaPlayerStarter.isSearchingMediaFiles) {
            DestroyLoadingSearchingScreen();
        } else if (StaticVariablesMusicPlayer.isOpenMusicScreen1) {
            releaseScreen1();
        } else if (StaticVariablesMusicPlayer.isOpenListsScreen) {
            StaticVariablesMusicPlayer.songsOpenedFromFullscreen = false;
            releaseListScreens();
        }
        super.onDestroy();

        // wm is dropped only after the screens are released, because the release methods above
        // still remove views from it.
        if (wm != null) {
            wm = null;
        }
        releaseMediaplayer();
        //Just save last lists loaded
        MediaListsInitializers.saveLoadedList(StaticVariablesPlayerComps.loadedList, StaticVariablesPlayerComps.loadedListIndex, context);

    }


    private void releaseMediaplayer() {
    }

    /**
     * Sets each entry of the shared album, artist and song lists to null, then empties all three.
     * Because the lists are static, every reader of them sees them empty afterwards.
     */
    private void releaseDatas() {
        int i;

        for (i = 0; i < StaticVariablesLists.albumList.size(); i++) {
            StaticVariablesLists.albumList.set(i, null);
        }

        for (i = 0; i < StaticVariablesLists.artistList.size(); i++) {
            StaticVariablesLists.artistList.set(i, null);
        }

        for (i = 0; i < StaticVariablesLists.songList.size(); i++) {
            StaticVariablesLists.songList.set(i, null);
        }

        StaticVariablesLists.albumList.clear();
        StaticVariablesLists.artistList.clear();
        StaticVariablesLists.songList.clear();

    }


    // Display Screen 1
    private void displayInterface() {
        // Screen 1 is the first screen shown once music data exists.
        displayScreen1();
    }

    /**
     * Builds screen 1 into ll, attaches it, marks it open and turns the app's full-screen mode
     * off, then fades it in from transparent over 500 ms.
     */
    private void displayScreen1() {
        createScreen1();
        wm.addView(ll, llParams);

        StaticVariablesMusicPlayer.isOpenMusicScreen1 = true;
        Page2Activity.screenUtil.fullscreenOff();

        //Animation...
        ll.setAlpha(0.0f);
        ll.animate().alpha(1f).setInterpolator(new DecelerateInterpolator()).setDuration(500).start();
    }


    /**
     * The flag is cleared first; ll must still hold screen 1's layout, because that is the view
     * removed from wm.
     */
    private void releaseScreen1() {
        StaticVariablesMusicPlayer.isOpenMusicScreen1 = false;
        wm.removeView(ll);
        destroyScreen1();
    }

    /**
     * The scale-from-zero entrance is skipped for the full player, including when back returns to
     * it from a list.
     */
    private void displayListScreens() {
        createListScreens();
        wm.addView(ll, llParams);
        StaticVariablesMusicPlayer.isOpenListsScreen = true;

        Page2Activity.screenUtil.fullScreenOn();

        if (!StaticVariablesMusicPlayer.isOpenFullScreen) {
            ll.setScaleX(0f);
            ll.setScaleY(0f);
            ll.animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .setInterpolator(new DecelerateInterpolator())
                    .setDuration(500)
                    .start();
        }
    }

    /**
     * Only isOpenListsScreen is cleared here, and the per-screen flags are cleared in
     * destroyListScreens, so a caller opening another list screen sets its flag after this call.
     */
    private void releaseListScreens() {
        StaticVariablesMusicPlayer.isOpenListsScreen = false;
        wm.removeView(ll);
        destroyListScreens();
    }


    /**
     * llParams is left as it is; the next display method replaces it.
     */
    private void destroyScreen1() {
        ll.removeAllViews();
        screen1.destroy();
        screen1 = null;
        ll = null;
    }

    private void pauseScreen1() {
        screen1.pause();
    }

    private void resumeScreen1() {
        screen1.resume();
    }


    /**
     * ll ends up as screen 1's own main layout, and llParams places it full size at the origin.
     */
    private void createScreen1() {
        ll = new RelativeLayout(context);
        llParams = new RelativeLayout.LayoutParams(width, height);
        llParams.setMargins(0, 0, 0, 0);
        screen1 = new FirstScreen(context, width, height);
        ll = screen1.getMainLayout();


    }


    /**
     * Clears all seven screen flags, but neither isOpenListsScreen nor songsOpenedFromFullscreen.
     * It then empties ll and ListLayout and destroys each screen object that exists. ll and
     * ListLayout must both be non-null here, so this has to follow a createListScreens.
     */
    private void destroyListScreens() {
        //Reset
        StaticVariablesMusicPlayer.isOpenAlbumScreen = false;
        StaticVariablesMusicPlayer.isOpenArtistScreen = false;
        StaticVariablesMusicPlayer.isOpenSongScreen = false;
        StaticVariablesMusicPlayer.isOpenFavorScreen = false;
        StaticVariablesMusicPlayer.isOpenRecentScreen = false;
        StaticVariablesMusicPlayer.isOpenEnhanceScreen = false;
        StaticVariablesMusicPlayer.isOpenFullScreen = false;

        ll.removeAllViews();
        ll = null;
        ListLayout.removeAllViews();
        ListLayout = null;


        if (albumScreen != null) {
            albumScreen.destroy();
            albumScreen = null;
        }

        if (artistScreen != null) {
            artistScreen.destroy();
            artistScreen = null;
        }
        if (songScreen != null) {
            songScreen.destroy();
            songScreen = null;
        }

        if (favourScreen != null) {
            favourScreen.destroy();
            favourScreen = null;
        }
        if (recentScreen != null) {
            recentScreen.destroy();
            recentScreen = null;
        }
        if (enhanceScreen != null) {
            enhanceScreen.destroy();
            enhanceScreen = null;
        }
        if (fullScreenPlayer != null) {
            fullScreenPlayer.destroy();
            fullScreenPlayer = null;
        }
    }

    /**
     * Lets the open list screen handle back first: its back() returning true keeps the user on
     * that screen, and false means the caller should leave it. The enhance screen and the case
     * with no flag set always return true.
     */
    private boolean backFromListsIsClear() { //Else proceed with normal back operation, return to screen 1...
        boolean onScreen1backOperation = false; //Go to Screen 1 on a normal back operation...
        if (StaticVariablesMusicPlayer.isOpenAlbumScreen) {
            //Only Return if back was not cancelled
            if (!albumScreen.back()) onScreen1backOperation = true;
        } else if (StaticVariablesMusicPlayer.isOpenArtistScreen) {
            //Only Return if back was not cancelled
            if (!artistScreen.back()) onScreen1backOperation = true;
        } else if (StaticVariablesMusicPlayer.isOpenSongScreen) {
            //Only Return if back was not cancelled
            if (!songScreen.back()) onScreen1backOperation = true;
        } else if (StaticVariablesMusicPlayer.isOpenFavorScreen) {
            //Only Return if back was not cancelled
            if (!favourScreen.back()) onScreen1backOperation = true;
        } else if (StaticVariablesMusicPlayer.isOpenRecentScreen) {
            //Only Return if back was not cancelled
            if (!recentScreen.back()) onScreen1backOperation = true;
        } else if (StaticVariablesMusicPlayer.isOpenEnhanceScreen) {
            onScreen1backOperation = true;
        } else if (StaticVariablesMusicPlayer.isOpenFullScreen) {
            //Only Return if back was not cancelled
            if (!fullScreenPlayer.back()) onScreen1backOperation = true;
        } else onScreen1backOperation = true;

        return onScreen1backOperation;
    }

    /**
     * Only the first set flag, in the order album, artist, song, favour, recent, enhance, full, is
     * forwarded, the same order resumeListScreens uses.
     */
    private void pauseListScreens() {
        if (StaticVariablesMusicPlayer.isOpenAlbumScreen) {
            albumScreen.pause();
        } else if (StaticVariablesMusicPlayer.isOpenArtistScreen) {
            artistScreen.pause();
        } else if (StaticVariablesMusicPlayer.isOpenSongScreen) {
            songScreen.pause();
        } else if (StaticVariablesMusicPlayer.isOpenFavorScreen) {
            favourScreen.pause();
        } else if (StaticVariablesMusicPlayer.isOpenRecentScreen) {
            recentScreen.pause();
        } else if (StaticVariablesMusicPlayer.isOpenEnhanceScreen) {
            enhanceScreen.pause();
        } else if (StaticVariablesMusicPlayer.isOpenFullScreen) {
            fullScreenPlayer.pause();
        }
    }

    private void resumeListScreens() {
        if (StaticVariablesMusicPlayer.isOpenAlbumScreen) {
            albumScreen.resume();
        } else if (StaticVariablesMusicPlayer.isOpenArtistScreen) {
            artistScreen.resume();
        } else if (StaticVariablesMusicPlayer.isOpenSongScreen) {
            songScreen.resume();
        } else if (StaticVariablesMusicPlayer.isOpenFavorScreen) {
            favourScreen.resume();
        } else if (StaticVariablesMusicPlayer.isOpenRecentScreen) {
            recentScreen.resume();
        } else if (StaticVariablesMusicPlayer.isOpenEnhanceScreen) {
            enhanceScreen.resume();
        } else if (StaticVariablesMusicPlayer.isOpenFullScreen) {
            fullScreenPlayer.resume();
        }
    }


    /**
     * The flags are tested one after another without else, so ListLayout comes from the last
     * matching screen in this order and becomes the only child of ll.
     */
    private void createListScreens() {
        ll = new RelativeLayout(context);
        llParams = new RelativeLayout.LayoutParams(width, height);

        if (StaticVariablesMusicPlayer.isOpenAlbumScreen) {
            albumScreen = new AlbumScreen(context, width, height);
            ListLayout = albumScreen.getMainLayout();
        }
        if (StaticVariablesMusicPlayer.isOpenArtistScreen) {
            artistScreen = new ArtistScreen(context, width, height);
            ListLayout = artistScreen.getMainLayout();
        }
        if (StaticVariablesMusicPlayer.isOpenSongScreen) {
            songScreen = new SongScreen(context, width, height);
            ListLayout = songScreen.getMainLayout();
        }
        if (StaticVariablesMusicPlayer.isOpenFavorScreen) {
            favourScreen = new FavourScreen(context, width, height);
            ListLayout = favourScreen.getMainLayout();
        }
        if (StaticVariablesMusicPlayer.isOpenRecentScreen) {
            recentScreen = new RecentScreen(context, width, height);
            ListLayout = recentScreen.getMainLayout();
        }
        if (StaticVariablesMusicPlayer.isOpenEnhanceScreen) {
            // The enhance screen gets height + width/20, so for 1200 by 1920 it is 1980 tall, and
            // it hands over its layout through getMainRLayout.
            enhanceScreen = new EnhanceScreen(context, width, height + (width / 20));
            ListLayout = enhanceScreen.getMainRLayout();
        }
        if (StaticVariablesMusicPlayer.isOpenFullScreen) {
            fullScreenPlayer = new FullScreenPlayer(context, width, height);
            ListLayout = fullScreenPlayer.getMainLayout();
        }

        ll.addView(ListLayout);

    }

}
