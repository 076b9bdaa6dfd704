/*
 * Builds the rows of the visual list in code, with a thumbnail and a name in the loaded font. It
 * reuses rows through a ViewHolder stored as the row's tag, and each row grows in from its left
 * edge when it is shown.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the visual list: thumbnail images.get(i) and name names.get(i). The row position is the
 * visual index.
 */
public class VisualSelectorAdapter extends BaseAdapter {
    private Context context;
    /**
     * Loaded once in the constructor and shared by every row's TextView.
     */
    private Typeface custom;
    /**
     * Drawable resource ids, read by the same position as names, so there must be at least as many
     * images as names.
     */
    private ArrayList<Integer> images;
    private ArrayList<String> names;

    public VisualSelectorAdapter(Context context, ArrayList<Integer> images, ArrayList<String> names) {
        this.context = context;
        this.images = images;
        this.names = names;
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
    }

    @Override
    public int getCount() {
        // The row count comes from names only.
        return names.size();
    }

    @Override
    public String getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A recycled row already carries its ViewHolder as its tag, so only new rows build views.
        View v = convertView;
        ViewHolder vh;

        if (v == null) {
            vh = new ViewHolder();
            v = vh.row;
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        vh.image.setImageResource(images.get(position));
        vh.name.setText(names.get(position));

        // Each shown row grows from 85% to full size over 300 ms, as in the queue list.
        v.setScaleX(0.85f);
        v.setScaleY(0.85f);
        // With the pivot at x = 0, the row grows rightward from its left edge.
        v.setPivotX(0f);
        v.animate().scaleX(1).scaleY(1).setDuration(300)
                .setInterpolator(new DecelerateInterpolator(1f)).start();

        return v;
    }

    /**
     * An inner class, so it can read context and custom from the adapter.
     */
    class ViewHolder {
        LinearLayout row;
        ImageView image;
        TextView name;

        public ViewHolder() {
            // The thumbnail is a 72 dp square, with the name 16 dp to its right.
            int size = (int) (72 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTypeface(custom);
            name.setTextColor(Color.WHITE);
            name.setPadding(size * 2 / 9, 0, 0, 0);
            row.addView(name);
        }
    }
}
