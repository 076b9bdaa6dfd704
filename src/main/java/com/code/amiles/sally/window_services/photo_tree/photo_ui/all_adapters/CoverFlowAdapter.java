/*
 * Shows album covers for the cover flow, one per entry of the shared phoneAlbums list. Each cover
 * is a Fresco view whose file is decoded at a reduced size, and recycled views keep their
 * controller.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui.all_adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.code.amiles.sally.window_services.photo_tree.scanners_and_lists.PhoneAlbum;
import com.code.amiles.sally.window_services.photo_tree.staticVariablesScannerAndListsPhotos;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * One cover per album of phoneAlbums, in album order, decoded at the cover size (width/3 x width/2).
 */
public class CoverFlowAdapter extends BaseAdapter {

    private Context context;
    /**
     * The only size kept; a width of 1080 gives covers decoded at 360 x 540.
     */
    private int width;

    public CoverFlowAdapter(Context context, int width, int height) {
        this.context = context;
        this.width = width;
    }

    @Override
    public int getCount() {
        // Reads the shared list on each call, so the count follows its size at that moment.
        return staticVariablesScannerAndListsPhotos.phoneAlbums.size();
    }

    @Override
    public PhoneAlbum getItem(int position) {
        return staticVariablesScannerAndListsPhotos.phoneAlbums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleDraweeView cover;
        // Only a recycled SimpleDraweeView is reused; any other view type gets a new one.
        if (convertView instanceof SimpleDraweeView) {
            cover = (SimpleDraweeView) convertView;
        } else {
            cover = new SimpleDraweeView(context);
            cover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            cover.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        // The cover is wrapped as a file Uri, so coverUri must be a file system path.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(getItem(position).getCoverUri())))
                .setResizeOptions(new ResizeOptions(width / 3, width / 2))
                .build();
        cover.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(cover.getController())
                .setImageRequest(request)
                .build());
        return cover;
    }
}
