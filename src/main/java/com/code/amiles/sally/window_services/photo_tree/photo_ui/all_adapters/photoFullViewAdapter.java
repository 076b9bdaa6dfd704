/*
 * Pages full-screen through the same shared album list the grid uses, choosing the album by
 * staticVariablesPhotoUI.folderIndex and reading it live for the count and for each page.
 * instantiateItem inflates a page and sizes it to the given width and height. It then loads the
 * photo into a zoomable SubsamplingScaleImageView and routes taps and long presses to the
 * PhotoClick set through setClickInterface. The expanded field tracks only the image view of the
 * page built most recently, and destroyAdapter recycles it before dropping the context and
 * inflater.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui.all_adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.photoViewFullscreen;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;
import com.code.amiles.sally.window_services.photo_tree.scanners_and_lists.PhonePhoto;
import com.code.amiles.sally.window_services.photo_tree.staticVariablesScannerAndListsPhotos;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class photoFullViewAdapter extends PagerAdapter {

    int width, height;
    Context context;
    LayoutInflater inflater;
    /**
     * Every instantiateItem call overwrites this, so it points to whichever page the pager built
     * last, not necessarily the one on screen.
     */
    SubsamplingScaleImageView expanded;
    photoViewFullscreen.PhotoClick clickInterface;

    public void setClickInterface(photoViewFullscreen.PhotoClick clickInterface) {
        this.clickInterface = clickInterface;
    }

    // constructor
    public photoFullViewAdapter(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().size();
    }

    public PhonePhoto getCurrentPhoto(int currentImage) {
        return staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().get(currentImage);
    }

    /**
     * Afterwards inflater is null, so the pager must not request new pages; only the image of the
     * page built last is recycled here.
     */
    public void destroyAdapter() {
        expanded.recycle();
        expanded = null;
        context = null;
        inflater = null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView = inflater.inflate(R.layout.photo_view_pager_item, container, false);
        expanded = itemView.findViewById(R.id.expanded_image);
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.height = height;
        params.width = width;
        itemView.setLayoutParams(params);
        expanded.setMinimumHeight(height);
        expanded.setMinimumWidth(width);
        // Zoom runs from 0.1x to 10x, and a double tap zooms to 1.25x around a fixed focus point.
        expanded.setMinScale(0.1f);
        expanded.setMaxScale(10f);
        expanded.setDoubleTapZoomStyle(SubsamplingScaleImageView.ZOOM_FOCUS_FIXED);
        expanded.setDoubleTapZoomScale(1.25f);
        // Clears any earlier image state in the view before the new source is set.
        expanded.recycle();
        expanded.setImage(ImageSource.uri(staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().get(position).getPhotoUri()));
        container.addView(itemView);
        // forward taps and long presses on the image to the click interface
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // setClickInterface must have been called before the first tap arrives.
                clickInterface.onClick();
                super.onSingleTapConfirmed(e);
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                clickInterface.onLongClick();
                super.onLongPress(e);
            }
        });
        expanded.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only when the detector returns false does the event go on to the image view's
                // own handling, such as its pan and zoom.
                return gestureDetector.onTouchEvent(event);
            }
        });
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Expects the root inflated from photo_view_pager_item to be a RelativeLayout; any other
        // root type would fail this cast.
        container.removeView((RelativeLayout) object);

    }
}
