// Stand-in for the CoverFlow library (it.moondroid.coverflow): a horizontally scrolling row of an adapter's views.
package it.moondroid.coverflow.components.ui.containers;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalList extends HorizontalScrollView {
    private final LinearLayout row;

    public HorizontalList(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Every item view is built once, in order; the views handle their own clicks.
     */
    public void setAdapter(Adapter adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            row.addView(adapter.getView(i, null, row),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
