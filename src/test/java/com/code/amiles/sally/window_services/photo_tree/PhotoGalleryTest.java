/*
 * Runs the photo gallery inside Page2Activity, with MediaRows writing image files to disk and
 * adding their media store rows. reset clears the static gallery state: the album list, folder
 * index, grid column count and the flags for each open screen. It also fixes the main page size at
 * 720x1280. openPhotos builds and sets up the activity and keeps its controller in the static
 * screen field, so PhotoFullscreenTest reuses both methods. Helpers read the cover flow title,
 * click on-screen key views and check whether a drawee has an image. The tests walk the cover
 * flow, grid, selection, share and delete, reading the results back from the same static
 * variables.
 */
package com.code.amiles.sally.window_services.photo_tree;

import static com.code.amiles.sally.window_services.Screens.all;
import static com.code.amiles.sally.window_services.Screens.button;
import static com.code.amiles.sally.window_services.Screens.first;
import static com.code.amiles.sally.window_services.Screens.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.TestHost;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.MediaRows;
import com.code.amiles.sally.window_services.Screens;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.photo_tree.list_views.OverScrollGrid;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;

import it.moondroid.coverflow.components.ui.containers.FeatureCoverFlow;

/**
 * The gallery as the user meets it: albums on the cover flow (or the empty screen), then an
 * album's grid with multi-select, share and delete.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoGalleryTest {

    /**
     * The controller is kept static so that tests here and in PhotoFullscreenTest can pause and
     * resume the same activity.
     */
    static ActivityController<Page2Activity> screen;
    private Page2Activity activity;

    @After
    public void closeTrees() {
        StaticUIWatcherVariables.isOpenPhotoTree = StaticUIWatcherVariables.isOpenVideoTree = false;
    }

    @Before
    public void setUp() throws Exception {
        reset();
    }

    static void reset() throws Exception {
        TestHost.grantAll();
        MediaRows.install();
        // Layout figures in the tests come from these sizes: a grid cell is 720 / 3 = 240 pixels
        // wide, and the full-screen pager shifts by -1280 / 3.
        MainPage.width = 720;
        MainPage.height = 1280;
        StaticUIWatcherVariables.isOpenMainTree = StaticUIWatcherVariables.isOpenPhotoTree = false;
        StaticUIWatcherVariables.isOpenVideoTree = StaticUIWatcherVariables.isOpenMusicTree = false;
        // The album list is static, so it is replaced here to stop albums from an earlier test
        // carrying over.
        staticVariablesScannerAndListsPhotos.phoneAlbums = new ArrayList<>();
        staticVariablesPhotoUI.folderIndex = 0;
        staticVariablesPhotoUI.numberOfGridColumns = 3;
        staticVariablesPhotoUI.isOpenPhotoScreen1 = staticVariablesPhotoUI.isOpenPhotoScreen2 = staticVariablesPhotoUI.isOpenPhotoScreen3 = false;
    }

    static Page2Activity openPhotos() throws InterruptedException {
        // The tests rely on the index extra of 2 opening the activity on the photo tree.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Page2Activity.class).putExtra("index", 2);
        screen = Robolectric.buildActivity(Page2Activity.class, i).setup();
        // Waits 800 ms so that albums are scanned and laid out before any assertion.
        pass(800);
        return screen.get();
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private String title() {
        // The TextSwitcher's current view holds the visible title. The previous title may still be
        // held in its other child.
        return ((TextView) first(root(), TextSwitcher.class).getCurrentView()).getText().toString();
    }

    private void key(int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        pass(800);
    }

    private static boolean decoded(View cell) {
        // Returns true once the drawee's hierarchy holds a loaded image, meaning the thumbnail has
        // been decoded.
        return first(cell, SimpleDraweeView.class).getHierarchy().hasImage();
    }

    @Test
    public void albumsOnCoverFlowOpenToTheirGrid() throws Exception {
        MediaRows.image("Camera", "a.png", 64, 48, Color.RED);
        MediaRows.image("Camera", "b.png", 64, 48, Color.GREEN);
        MediaRows.image("Shots", "c.png", 48, 64, Color.BLUE);
        activity = openPhotos();

        // Three images in two buckets make two albums, with Camera first. Within an album the most
        // recently added photo, b.png, comes first.
        assertEquals(2, staticVariablesScannerAndListsPhotos.phoneAlbums.size());
        assertEquals("Camera", staticVariablesScannerAndListsPhotos.phoneAlbums.get(0).getName());
        assertEquals("b.png", staticVariablesScannerAndListsPhotos.phoneAlbums.get(0).getAlbumPhotos().get(0).getPhotoName());
        FeatureCoverFlow flow = first(root(), FeatureCoverFlow.class);
        assertEquals(2, flow.getChildCount());
        assertTrue(decoded(flow.getChildAt(0)) && decoded(flow.getChildAt(1)));
        // The title is built as "(position) name", two spaces, a newline and then the photo count.
        // A count of 1 uses the singular, as the Shots title shows.
        assertEquals("(1) Camera  \n2 photos", title());
        assertTrue(all(root(), TextView.class).stream().anyMatch(t -> " 2 Folders".equals(t.getText().toString())));

        // The left key moves the cover flow forward from position 0 to 1.
        key(R.id.key_left);
        assertEquals(1, flow.getScrollPosition());
        assertEquals("(2) Shots  \n1 photo", title());
        key(R.id.key_enter);
        assertTrue(staticVariablesPhotoUI.isOpenPhotoScreen2);
        // Entering sets folderIndex to the cover flow position, so 1 here selects Shots.
        assertEquals(1, staticVariablesPhotoUI.folderIndex);
        OverScrollGrid grid = first(root(), OverScrollGrid.class);
        assertEquals(1, grid.getChildCount());
        assertTrue(decoded(grid.getChildAt(0)));
        pass(800);
        assertTrue(first(grid.getRootView(), SimpleDraweeView.class).getHierarchy().hasImage());

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass(500);
        flow = first(root(), FeatureCoverFlow.class);
        // Going back restores the cover flow at the album that was just left.
        assertEquals(1, flow.getScrollPosition());
        flow.performItemClick(flow.getChildAt(0), 0, 0);
        pass(500);
        // Clicking a child of the cover flow opens its album, setting folderIndex to 0 and showing
        // Camera's two photos.
        assertEquals(0, staticVariablesPhotoUI.folderIndex);
        assertEquals(2, first(root(), OverScrollGrid.class).getChildCount());
    }

    @Test
    public void photosWithNoBucketNameShareOneAlbum() throws Exception {
        MediaRows.image(null, "r1.png", 64, 48, Color.RED);
        MediaRows.image(null, "r2.png", 64, 48, Color.GREEN);
        activity = openPhotos();
        // Photos with a null bucket name are grouped into one album instead of one album each.
        assertEquals(1, staticVariablesScannerAndListsPhotos.phoneAlbums.size());
        assertEquals(2, staticVariablesScannerAndListsPhotos.phoneAlbums.get(0).getAlbumPhotos().size());
        assertEquals(1, first(root(), FeatureCoverFlow.class).getChildCount());
    }

    @Test
    public void dragToTheNextAlbumShowsItsTitle() throws Exception {
        MediaRows.image("Camera", "a.png", 64, 48, Color.RED);
        MediaRows.image("Travel", "t1.png", 64, 48, Color.GREEN);
        MediaRows.image("Travel", "t2.png", 64, 48, Color.BLUE);
        activity = openPhotos();
        FeatureCoverFlow flow = first(root(), FeatureCoverFlow.class);
        float y = flow.getHeight() / 2f;
        // A drag 100 pixels to the left, from x = 400 to x = 300, moves the cover flow one album
        // forward.
        Screens.touch(flow, MotionEvent.ACTION_DOWN, 400, y);
        Screens.touch(flow, MotionEvent.ACTION_MOVE, 300, y);
        Screens.touch(flow, MotionEvent.ACTION_UP, 300, y);
        pass(800);
        assertEquals(1, flow.getScrollPosition());
        assertEquals("(2) Travel  \n2 photos", title());
        key(R.id.key_right);
        // The right key steps back to position 0.
        assertEquals("(1) Camera  \n1 photo", title());
    }

    @Test
    public void emptyGalleryShowsNoPhotosAndBackLeaves() throws Exception {
        activity = openPhotos();
        // With no photos, no cover flow is built and the no_photos image is shown at full scale
        // instead.
        assertNull(first(root(), FeatureCoverFlow.class));
        ImageView none = all(root(), ImageView.class).stream()
                .filter(v -> v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == R.drawable.no_photos)
                .findFirst().orElse(null);
        assertNotNull(none);
        assertEquals(1f, none.getScaleX(), 0.01f);
        // Enter and left have no album to act on, so the album screen stays open.
        key(R.id.key_enter);
        key(R.id.key_left);
        assertTrue(staticVariablesPhotoUI.isOpenPhotoScreen1);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void gridSelectsSharesAndDeletes() throws Exception {
        File a = MediaRows.image("Camera", "a.png", 64, 48, Color.RED);
        File b = MediaRows.image("Camera", "b.png", 64, 48, Color.GREEN);
        File c = MediaRows.image("Camera", "c.png", 64, 48, Color.BLUE);
        activity = openPhotos();
        key(R.id.key_enter);
        OverScrollGrid grid = first(root(), OverScrollGrid.class);
        // Three columns across 720 pixels gives cells 240 pixels wide.
        assertEquals(3, grid.getNumColumns());
        assertEquals(240, grid.getChildAt(0).getWidth());
        assertNull(button(root(), R.drawable.photo_share_button));

        // Holding for 700 ms before release is a long press. It selects cell 0, marks it with a
        // red background and brings up the share button.
        Screens.touch(grid, MotionEvent.ACTION_DOWN, 100, 100);
        pass(700);
        Screens.touch(grid, MotionEvent.ACTION_UP, 100, 100);
        pass(300);
        assertNotNull(button(root(), R.drawable.photo_share_button));
        assertEquals(0xFFFF0000, ((ColorDrawable) grid.getChildAt(0).getBackground()).getColor());
        grid.performItemClick(grid.getChildAt(2), 2, 0);

        button(root(), R.drawable.photo_share_button).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.getAction());
        // The share intent grants read access to the URIs but not write access.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, sent.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
        ArrayList<Uri> uris = sent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertEquals("com.code.amiles.sally.free.provider", uris.get(0).getAuthority());
        // URIs follow the order of selection. Newest comes first in the grid, so cell 0 holds
        // c.png and cell 2 holds a.png.
        assertTrue(uris.get(0).getPath().endsWith("c.png") && uris.get(1).getPath().endsWith("a.png"));
        // Sharing ends selection mode, so the bar is gone.
        assertNull(button(root(), R.drawable.photo_share_button));
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        // Pausing and resuming also ends selection mode.
        screen.pause().resume();
        assertNull(button(root(), R.drawable.photo_share_button));

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        button(root(), R.drawable.photo_delete_button).performClick();
        pass(500);
        // Delete removes both the files and their media rows, leaves b.png untouched and shrinks
        // the grid to one cell.
        assertFalse(c.exists() || a.exists());
        assertTrue(b.exists());
        assertEquals(0, MediaRows.count(c.getAbsolutePath()) + MediaRows.count(a.getAbsolutePath()));
        assertEquals(1, MediaRows.count(b.getAbsolutePath()));
        assertEquals(1, grid.getChildCount());
        assertNull(button(root(), R.drawable.photo_delete_button));
    }

    @Test
    public void deletingAWholeAlbumDropsItAndColumnsCycle() throws Exception {
        MediaRows.image("Camera", "a.png", 64, 48, Color.RED);
        File s1 = MediaRows.image("Shots", "s1.png", 64, 48, Color.GREEN);
        File s2 = MediaRows.image("Shots", "s2.png", 64, 48, Color.BLUE);
        activity = openPhotos();
        // The left key moves to Shots, the second album, before entering it.
        key(R.id.key_left);
        key(R.id.key_enter);
        OverScrollGrid grid = first(root(), OverScrollGrid.class);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        button(root(), R.drawable.photo_selectall_button).performClick();
        button(root(), R.drawable.photo_delete_button).performClick();
        pass(800);
        // Deleting every photo in an album removes that album and returns to the album screen,
        // with folderIndex set back to 0 and the folder label showing 1.
        assertFalse(s1.exists() || s2.exists());
        assertTrue(staticVariablesPhotoUI.isOpenPhotoScreen1);
        assertEquals(1, staticVariablesScannerAndListsPhotos.phoneAlbums.size());
        assertEquals(0, staticVariablesPhotoUI.folderIndex);
        assertEquals(1, first(root(), FeatureCoverFlow.class).getChildCount());
        assertTrue(all(root(), TextView.class).stream().anyMatch(t -> " 1 Folders".equals(t.getText().toString())));

        key(R.id.key_enter);
        // Each press of the column button moves on from the starting 3 columns: to 4, 5 and 6,
        // then wraps to 1. Cell width is 720 divided by the column count, giving 180, 144, 120 and
        // then 720.
        for (int columns : new int[]{4, 5, 6, 1}) {
            button(root(), R.drawable.grid_column_switch_button).performClick();
            pass(200);
            grid = first(root(), OverScrollGrid.class);
            assertEquals(columns, grid.getNumColumns());
            assertEquals(720 / columns, grid.getChildAt(0).getWidth());
        }
    }
}
