/*
 * Backs a photo grid with the photos of the album picked by staticVariablesPhotoUI.folderIndex in
 * the shared staticVariablesScannerAndListsPhotos.phoneAlbums list, reading that list live on each
 * call rather than keeping a copy. A parallel boolean array holds the selection flag for each
 * position. It is null until initializeStates builds it, so refreshAdapter or deSelectAll has to
 * run before the selection methods are used. getView loads each thumbnail through Fresco and
 * redraws the cell's selection look once the image is set or fails. removeItem deletes the file on
 * a background thread through the MediaStore and drops the photo from the shared list at once.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui.all_adapters;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.staticVariablesPhotoUI;
import com.code.amiles.sally.window_services.photo_tree.scanners_and_lists.PhonePhoto;
import com.code.amiles.sally.window_services.photo_tree.staticVariablesScannerAndListsPhotos;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;

public class gridAdapter extends BaseAdapter {
    private Context mContext;
    private int width;
    private boolean[] states;
    boolean isSelectAll;
    ImageRequest request;
    /**
     * Counts deletions started since the last refreshAdapter; delete threads increment it under
     * the adapter's lock, and the value is shown as a prefix in the error toast.
     */
    int counter;

    public gridAdapter(Context c, int width) {
        super();
        this.mContext = c;
        this.width = width;
        // Fresco is process-wide, so only the first adapter initializes it, with native code
        // disabled; later adapters reuse that pipeline.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(c, ImagePipelineConfig.newBuilder(c).experiment().setNativeCodeDisabled(true).build());
        }
    }

    public void refreshAdapter() {
        counter = 0;
        initializeStates();
        notifyDataSetChanged();
    }

    public void initializeStates() {
        // Sized to the current album's photo count, so grid position i maps to states[i]; a fresh
        // array also starts every flag as false.
        states = new boolean[staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().size()];
        for (int i = 0; i < staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().size(); i++) {
            states[i] = false;
        }
    }

    public boolean isSelected(int position) {
        return states[position];
    }

    public void setSelected(int position, boolean select) {
        states[position] = select;
    }

    public void deSelectAll() {
        initializeStates();
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().size(); i++) {
            states[i] = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the length fixed at the last initializeStates; removeItem shifts flags but does not
     * shrink the array.
     */
    public int getSize() {
        return states.length;
    }

    /**
     * The list entry is removed at once while the file is deleted on another thread, so the grid
     * can show the shorter list before the delete finishes. With 5 flags and position 1, the shift
     * below moves flags 2..4 to slots 1..3.
     */
    public void removeItem(int position) {
        deleteFile(staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().get(position).getPhotoUri());
        staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().remove(position);
        // shift the selection flags left to follow the removed photo
        System.arraycopy(states, position + 1, states, position, states.length - 1 - position);
    }

    private void deleteFile(final String path) {
        Thread thread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Wrapping the path in a file Uri and reading it back with getPath yields
                        // the same path as a File for delete.
                        Uri fileUri = Uri.fromFile(new File(path));
                        File fdelete = new File(fileUri.getPath());
                        final boolean del = delete(mContext, fdelete);
                        final int count;
                        // Locking on the adapter keeps increments from concurrent delete threads
                        // from being lost, so each thread reads its own count.
                        synchronized (gridAdapter.this) {
                            count = ++counter;
                        }
                        ((Activity) mContext).runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // The toast is posted through runOnUiThread, which needs
                                        // mContext to be an Activity for the cast above; only a
                                        // failed delete is reported.
                                        if (!del) {
                                            TastyToast.makeText(mContext, count + " Something wrong in deleting file...", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                                        }
                                    }
                                }
                        );
                    }
                }
        );
        thread.start();
    }

    // Deletes the file through the MediaStore; returns true once it no longer exists.
    public static boolean delete(final Context context, final File file) {
        // Matches MediaStore rows whose stored file path equals this file's absolute path,
        // searching the external files table so that any media type is covered.
        final String where = MediaStore.MediaColumns.DATA + "=?";
        final String[] selectionArgs = new String[]{file.getAbsolutePath()};
        final ContentResolver contentResolver = context.getContentResolver();
        final Uri filesUri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(filesUri, where, selectionArgs);
        // If the file survives the first delete, the same delete is sent once more before the
        // final existence check decides the result.
        if (file.exists()) {
            contentResolver.delete(filesUri, where, selectionArgs);
        }
        return !file.exists();
    }

    @Override
    public int getCount() {
        return staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().size();
    }

    @Override
    public PhonePhoto getItem(int position) {
        return staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex).getAlbumPhotos().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A newly inflated cell gets a ViewHolder that sizes it once as a square; a recycled cell
        // reuses its holder, so only the image request changes per position.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.photo_single_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View finalView = convertView;
        // Clears any red selection background left from the view's previous position before the
        // new image arrives.
        convertView.setBackgroundColor(Color.TRANSPARENT);
        // Decoding is capped at one cell: with width 1080 and 3 columns, the request is resized to
        // 360 by 360. The request field is overwritten on every call.
        request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(getItem(position).getPhotoUri())))
                .setResizeOptions(new ResizeOptions(width / staticVariablesPhotoUI.numberOfGridColumns, width / staticVariablesPhotoUI.numberOfGridColumns))
                .build();
        // Passing the old controller lets Fresco reuse it for the recycled view instead of
        // starting from scratch.
        holder.image.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(holder.image.getController())
                .setImageRequest(request)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onSubmit(String id, Object callerContext) {
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                        // When states exists, exactly one of these two acts, because each checks
                        // the opposite flag. The cell either settles back as unselected or grows
                        // in red as selected.
                        clearStates(finalView, position);
                        setStates(finalView, position);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        clearStates(finalView, position);
                        setStates(finalView, position);
                        // A failed load shows a black square but still gets the selection styling
                        // above.
                        holder.image.setImageDrawable(new ColorDrawable(Color.BLACK));
                    }

                    @Override
                    public void onRelease(String id) {
                    }
                })
                .build());
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView image;

        public ViewHolder(View v) {
            image = v.findViewById(R.id.photo_stag_thumb);
            // Width 1080 with 3 columns gives a 360-pixel square; integer division drops any
            // leftover pixels.
            image.setMinimumWidth(width / staticVariablesPhotoUI.numberOfGridColumns);
            image.setMinimumHeight(width / staticVariablesPhotoUI.numberOfGridColumns);
            v.setLayoutParams(new AbsListView.LayoutParams(width / staticVariablesPhotoUI.numberOfGridColumns, width / staticVariablesPhotoUI.numberOfGridColumns));
        }
    }

    /**
     * A selected cell is reset to invisible and zero size and turned red. It then animates over
     * 200 ms to full opacity at 80% scale.
     */
    public void setStates(View v, int position) {
        if (states != null) {
            if (states[position]) {
                v.setAlpha(0);
                v.setScaleX(0);
                v.setScaleY(0);
                v.setBackgroundColor(Color.RED);
                v.animate().alpha(1).scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
            }
        }
    }

    /**
     * An unselected cell gets a transparent background, starts at double size and settles to
     * normal size over 100 ms on a decelerating curve.
     */
    public void clearStates(View v, int position) {
        if (states != null) {
            if (!states[position]) {
                v.setBackgroundColor(Color.TRANSPARENT);
                v.setScaleX(2);
                v.setScaleY(2);
                v.animate().scaleX(1).scaleY(1).setDuration(100).setInterpolator(new DecelerateInterpolator(1.5f))
                        .start();
            }
        }
    }
}
