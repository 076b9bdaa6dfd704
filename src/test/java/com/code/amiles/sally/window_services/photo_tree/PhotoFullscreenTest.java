/*
 * Opens one photo full screen from the gallery grid, then checks zoom, the details panel, share,
 * set as, wallpaper and the back path out. setUp resets shared state through
 * PhotoGalleryTest.reset and adds a small and a large image to the Camera album. It then opens the
 * gallery, enters the album and taps the first grid cell, waiting with Screens.pass after each
 * step. photo() finds the page that is currently scrolled into view, and tap() and back() send
 * input and then wait for the UI to settle. Wallpapers records the bitmap passed to
 * WallpaperManager so that the wallpaper test can check it, and closeTrees clears the static
 * tree-open flags after each test.
 */
package com.code.amiles.sally.window_services.photo_tree;

import static com.code.amiles.sally.window_services.Screens.button;
import static com.code.amiles.sally.window_services.Screens.first;
import static com.code.amiles.sally.window_services.Screens.pass;
import static com.code.amiles.sally.window_services.Screens.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.Page2Activity;
import com.code.amiles.sally.window_services.MediaRows;
import com.code.amiles.sally.window_services.Screens;
import com.code.amiles.sally.window_services.StaticUIWatcherVariables;
import com.code.amiles.sally.window_services.photo_tree.list_views.OverScrollGrid;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.dragankrstic.autotypetextview.AutoTypeTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * One photo full screen: the pager of zoomable photos, its bars (share, details, set as,
 * wallpaper) and the way back out of the gallery. Legacy graphics: under native graphics on JDK 17
 * the zoom view's BitmapFactory.decodeFile fails (java.io is not opened to Robolectric).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoFullscreenTest {

    /** The wallpaper service: Robolectric 4.18's own shadow cannot load on SDK 35 (it names an SDK 36 class). */
    @Implements(WallpaperManager.class)
    public static class Wallpapers {
        /**
         * Holds the last bitmap given to setBitmap; setUp clears it to null.
         */
        static Bitmap set;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            set = bitmap;
            return 1;
        }
    }

    private Page2Activity activity;
    private File big;

    @After
    public void closeTrees() {
        // The flags are static, so clearing them stops one test's open trees from leaking into the
        // next.
        StaticUIWatcherVariables.isOpenPhotoTree = StaticUIWatcherVariables.isOpenVideoTree = false;
    }

    @Before
    public void setUp() throws Exception {
        PhotoGalleryTest.reset();
        Wallpapers.set = null;
        MediaRows.image("Camera", "small.png", 64, 48, Color.RED);
        // The large file is kept so that its path and its FileProvider URI can be compared later.
        big = MediaRows.image("Camera", "big.png", 1440, 960, Color.GREEN);
        activity = PhotoGalleryTest.openPhotos();
        // The enter key opens the selected album's grid.
        activity.findViewById(R.id.key_enter).performClick();
        pass(500);
        OverScrollGrid grid = first(root(), OverScrollGrid.class);
        // The cell at position 0 holds big.png, as the 1440-pixel width check in the test
        // confirms.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        pass(1000);
    }

    private View root() {
        return activity.getWindow().getDecorView();
    }

    private SubsamplingScaleImageView photo() {
        ViewPager pager = first(root(), ViewPager.class);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The current page is the one whose left edge equals the pager's scroll offset. If no
            // page lines up, for example during a scroll, null is returned.
            if (page.getLeft() == pager.getScrollX()) return first(page, SubsamplingScaleImageView.class);
        }
        return null;
    }

    private void tap(View v) throws InterruptedException {
        touch(v, MotionEvent.ACTION_DOWN, 300, 300);
        touch(v, MotionEvent.ACTION_UP, 300, 300);
        pass(500);
    }

    private void back() throws InterruptedException {
        // The back key goes straight to the activity's onKeyDown, so the test does not depend on
        // the key dispatch path.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        pass(500);
    }

    @Test
    public void photoZoomsShowsDetailsSharesAndBackLeaves() throws Exception {
        assertTrue(staticVariablesPhotoUI.isOpenPhotoScreen3);
        ViewPager pager = first(root(), ViewPager.class);
        // The pager has two pages, one for each photo in the album, and starts on page 0.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        SubsamplingScaleImageView photo = photo();
        assertEquals(1440, photo.getSWidth());
        // The view is drawn up to 40 times, 100 ms apart, until its image is ready, because the
        // scale is only meaningful once loading is done.
        for (int i = 0; i < 40 && !photo.isReady(); i++) {
            Screens.draw(photo);
            pass(100);
        }
        assertEquals(10f, photo.getMaxScale(), 0f);
        // The 1440-pixel-wide photo fits the 720-pixel-wide screen, giving a starting scale of 720
        // / 1440 = 0.5.
        assertEquals(0.5f, photo.getScale(), 0.01f);
        touch(photo, MotionEvent.ACTION_DOWN, 300, 300);
        touch(photo, MotionEvent.ACTION_UP, 300, 300);
        pass(100);
        touch(photo, MotionEvent.ACTION_DOWN, 300, 300);
        touch(photo, MotionEvent.ACTION_UP, 300, 300);
        // Two taps about 100 ms apart make a double tap. The 600 ms sleep lets the zoom animation
        // finish before the scale is read.
        Thread.sleep(600);
        Screens.draw(photo);
        assertEquals(1.25f, photo.getScale(), 0.01f);

        // The action bars stay hidden until a press held for 800 ms brings them up.
        assertNull(button(root(), R.drawable.photo_details_button));
        touch(photo, MotionEvent.ACTION_DOWN, 300, 300);
        pass(800);
        touch(photo, MotionEvent.ACTION_UP, 300, 300);
        button(root(), R.drawable.photo_details_button).performClick();
        pass(1500);
        String info = first(root(), AutoTypeTextView.class).getText().toString();
        assertTrue(info, info.startsWith("Title : big.png") && info.contains("Resolution : 1440x960")
                && info.contains("Directory : Camera") && info.endsWith(big.getAbsolutePath()));
        // With details open, the pager moves up by a third of the 1280-pixel height set in reset,
        // about -426. A tap moves it back to 0.
        assertEquals(-1280 / 3, pager.getTranslationY(), 1f);
        tap(photo());
        assertEquals(0, pager.getTranslationY(), 1f);

        touch(photo(), MotionEvent.ACTION_DOWN, 300, 300);
        pass(800);
        touch(photo(), MotionEvent.ACTION_UP, 300, 300);
        button(root(), R.drawable.photo_share_button).performClick();
        // The started intent carries the actual SEND intent in its EXTRA_INTENT extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI goes through the app's FileProvider authority rather than being a raw
        // file path.
        assertEquals("com.code.amiles.sally.free.provider", shared.getAuthority());
        tap(photo());
        assertNull(button(root(), R.drawable.photo_share_button));

        // Pausing and resuming the activity keeps the single-photo screen open.
        PhotoGalleryTest.screen.pause().resume();
        pass(500);
        assertTrue(staticVariablesPhotoUI.isOpenPhotoScreen3);
        // Each back press closes one level: from the single photo to the grid, then to the albums,
        // and finally out of the activity, which also removes the fragment and clears the photo
        // tree flag.
        back();
        assertTrue(staticVariablesPhotoUI.isOpenPhotoScreen2 && !staticVariablesPhotoUI.isOpenPhotoScreen3);
        back();
        assertTrue(staticVariablesPhotoUI.isOpenPhotoScreen1 && !staticVariablesPhotoUI.isOpenPhotoScreen2);
        back();
        assertTrue(activity.isFinishing());
        assertNull(activity.getFragmentManager().findFragmentById(R.id.fragment_container));
        assertFalse(StaticUIWatcherVariables.isOpenPhotoTree);
    }

    @Test
    @Config(shadows = Wallpapers.class)
    public void setAsAndWallpaperUseThePhoto() throws Exception {
        // A long press brings up the bar that holds the set-as and wallpaper buttons.
        touch(photo(), MotionEvent.ACTION_DOWN, 300, 300);
        pass(800);
        touch(photo(), MotionEvent.ACTION_UP, 300, 300);
        button(root(), R.drawable.photo_setimageas_button).performClick();
        Intent set = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, set.getAction());
        // Set as passes the photo's FileProvider URI as the intent data and its MIME type as the
        // mimeType extra.
        assertEquals(FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.code.amiles.sally.free.provider", big), set.getData());
        assertEquals("image/png", set.getStringExtra("mimeType"));

        // no cropper on this device: the photo becomes the wallpaper at once
        button(root(), R.drawable.photo_setwallpaper_button).performClick();
        assertNotNull(Wallpapers.set);
        assertEquals("Wallpaper set", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        // with the home app's cropper, the photo's MediaStore row goes to it
        Uri row = Uri.parse("content://media/external/images/media/2");
        // Registering a resolver for the crop intent in this package makes the cropper appear to
        // exist. The second wallpaper click then starts it with the photo's media row URI instead
        // of setting the bitmap directly.
        Intent crop = new Intent(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, row).setPackage(activity.getPackageName());
        ResolveInfo cropper = new ResolveInfo();
        cropper.activityInfo = new android.content.pm.ActivityInfo();
        cropper.activityInfo.packageName = activity.getPackageName();
        cropper.activityInfo.name = "Cropper";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(crop, cropper);
        button(root(), R.drawable.photo_setwallpaper_button).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, started.getAction());
        assertEquals(row, started.getData());
    }
}
