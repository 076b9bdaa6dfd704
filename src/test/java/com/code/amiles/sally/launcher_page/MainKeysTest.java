/*
 * Tests the on-screen keys that drive the media screens. StaticVariables.mainKeyControl sends each
 * key to the ControlInterface of one open tree, chosen by static flags in
 * StaticUIWatcherVariables. The media host Page2Activity sets those flags and the control hooks as
 * its screens open and close. Because both the flags and the hooks are static and outlive a test,
 * setUp clears the flags before building Home and tearDown drops the hooks.
 */
package com.code.amiles.sally.launcher_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.code.amiles.sally.R;
import com.code.amiles.sally.StaticVariables;
import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.launcher_page.MainPage2Comps.StaticVariableaMainTree;
import com.code.amiles.sally.window_services.ControlInterface;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainKeysTest {

    private Home home;

    @Before
    public void setUp() throws Exception {
        TestHost.grantAll();
        // Gives every data source 1000 ms of media with no preparation delay, so players created
        // by the media screens can be prepared under the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        StaticUIWatcherVariables.isOpenPhotoTree = false;
        StaticUIWatcherVariables.isOpenMusicTree = false;
        StaticUIWatcherVariables.isOpenVideoTree = false;
        StaticUIWatcherVariables.isOpenActivity2 = false;
        home = new Home();
    }

    @After
    public void tearDown() {
        // Drops recorders and controls left behind by press() or a media screen.
        staticVariablesPhotoUI.galleryControl = null;
        staticVariablesVideo.videoControl = null;
        StaticVariablesMusicPlayer.musicPlayerControls = null;
    }

    @Test
    public void onScreenKeyReachesTheVideoTreeOpenedFromHome() {
        ViewGroup row = (ViewGroup) ((ViewGroup) home.page(MainScreen2.class).getChildAt(0)).getChildAt(0);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        Intent open = shadowOf(home.activity).getNextStartedActivity();
        // The shadow only records the intent, so the page is built from it here.
        Page2Activity page = Robolectric.buildActivity(Page2Activity.class, open).setup().get();
        Home.idle();
        assertTrue(StaticUIWatcherVariables.isOpenMainTree && StaticUIWatcherVariables.isOpenVideoTree);
        assertFalse(page.isFinishing());
        // The host's left key ends the video tree here: the page finishes, and after idling the
        // flag is clear.
        page.findViewById(R.id.key_left).performClick();
        assertTrue(page.isFinishing());
        Home.idle();
        assertFalse(StaticUIWatcherVariables.isOpenVideoTree);
    }

    @Test
    public void destroyedMediaHostLetsGoOfItsHooksButNotANewerOnes() {
        ActivityController<Page2Activity> older = Robolectric.buildActivity(Page2Activity.class).setup();
        ActivityController<Page2Activity> newer = Robolectric.buildActivity(Page2Activity.class).setup();
        // Destroying the older host leaves the static hooks in place, since they point at the
        // newer host. They are cleared only when the newer host is destroyed.
        older.pause().stop().destroy();
        assertNotNull(Page2Activity.screenUtil);
        newer.pause().stop().destroy();
        assertNull(Page2Activity.screenUtil);
        assertNull(Page2Activity.appLaunchInterface);
    }

    @Test
    public void homeKeysPickAnIconAndEnterOpensIt() {
        // Three presses of the right key move the selection to the icon that opens index 2.
        for (int i = 0; i < 3; i++) home.activity.findViewById(R.id.key_right).performClick();
        home.activity.findViewById(R.id.key_enter).performClick();
        Intent open = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(Page2Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("index", -1));
    }

    /**
     * Builds a control that appends tree:key to the shared log for each of the six keys and
     * ignores pause and resume.
     */
    private static ControlInterface recorder(final String tree, final StringBuilder log) {
        return new ControlInterface() {
            public void back() { log.append(tree).append(":back "); }
            public void enter() { log.append(tree).append(":enter "); }
            public void up() { log.append(tree).append(":up "); }
            public void down() { log.append(tree).append(":down "); }
            public void left() { log.append(tree).append(":left "); }
            public void right() { log.append(tree).append(":right "); }
            public void pause() { }
            public void resume() { }
        };
    }

    /**
     * Sets the five open flags, gives all four trees recorders that write one shared log, presses
     * up, down, left, right and enter, and returns whichever tree logged them.
     */
    private static String press(boolean main, boolean page2, boolean photo, boolean video, boolean music) {
        StaticUIWatcherVariables.isOpenMainTree = main;
        StaticUIWatcherVariables.isOpenActivity2 = page2;
        StaticUIWatcherVariables.isOpenPhotoTree = photo;
        StaticUIWatcherVariables.isOpenVideoTree = video;
        StaticUIWatcherVariables.isOpenMusicTree = music;
        StringBuilder log = new StringBuilder();
        StaticVariableaMainTree.mainTreeControl = recorder("main", log);
        staticVariablesPhotoUI.galleryControl = recorder("photo", log);
        staticVariablesVideo.videoControl = recorder("video", log);
        StaticVariablesMusicPlayer.musicPlayerControls = recorder("music", log);
        StaticVariables.mainKeyControl.upClicked();
        StaticVariables.mainKeyControl.downClicked();
        StaticVariables.mainKeyControl.leftClicked();
        StaticVariables.mainKeyControl.rightClicked();
        StaticVariables.mainKeyControl.enterClicked();
        return log.toString().trim();
    }

    @Test
    public void keysGoToTheFirstOpenTreeInOrderMainPhotoVideoMusic() {
        Robolectric.buildActivity(Page2Activity.class).setup();
        // Traced cases. Main gets the keys when main is open and Page2 is not. With Page2 open,
        // the first open tree of photo, video and music wins. With main and Page2 both closed,
        // video wins over music. With Page2 open and no media tree open, no tree receives a key.
        assertEquals("main:up main:down main:left main:right main:enter", press(true, false, true, true, true));
        assertEquals("photo:up photo:down photo:left photo:right photo:enter", press(true, true, true, true, true));
        assertEquals("video:up video:down video:left video:right video:enter", press(false, false, false, true, true));
        assertEquals("music:up music:down music:left music:right music:enter", press(true, true, false, false, true));
        assertEquals("", press(true, true, false, false, false));
    }
}
