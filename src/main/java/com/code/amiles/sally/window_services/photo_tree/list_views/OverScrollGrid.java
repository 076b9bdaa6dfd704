package com.code.amiles.sally.window_services.photo_tree.list_views;

import android.content.Context;
import android.widget.GridView;

/**
 * The photo grid of the album screen.
 */
public class OverScrollGrid extends GridView {

    public OverScrollGrid(Context context) {
        super(context);
    }
}
