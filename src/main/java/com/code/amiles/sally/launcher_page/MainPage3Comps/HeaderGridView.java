/*
 * Fakes full-width header rows in a GridView by wrapping the real adapter. Each header takes one
 * row of positions: the first shows the header stretched across the grid, and the rest show blank
 * fillers that copy its measured height. The position arithmetic needs the grid's real column
 * count, which is why setNumColumns is overridden to record it. Headers must exist when setAdapter
 * runs, because the wrapper is chosen then.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView whose header views each take a full row above the items. A header row is one
 * full-width cell followed by empty cells of the same height; add headers before setAdapter.
 */
public class HeaderGridView extends GridView {

    private ArrayList<HeaderCell> headers = new ArrayList<HeaderCell>();
    /**
     * Stays 1 until setNumColumns is called. If it differs from the grid's real column count,
     * header rows fall out of line with the grid's rows.
     */
    private int columns = 1;

    public HeaderGridView(Context context) {
        super(context);
    }

    public void addHeaderView(View view) {
        HeaderCell cell = new HeaderCell(getContext());
        cell.addView(view);
        // Once a wrapper exists, a header added later is counted at the next refresh. If there
        // were no headers when setAdapter ran, there is no wrapper and the header never shows.
        headers.add(cell);
    }

    @Override
    public void setNumColumns(int numColumns) {
        // Values below 1, such as AUTO_FIT (-1), are stored as 1 for the position arithmetic,
        // while GridView still receives the original value.
        columns = Math.max(1, numColumns);
        super.setNumColumns(numColumns);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers, the adapter is passed through unwrapped.
        super.setAdapter(headers.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    private class HeaderCell extends FrameLayout {
        HeaderCell(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The header is measured to the grid's inner width, however narrow a column is. For
            // example, a 1080 px grid with 20 px padding on each side gives 1040.
            int full = Math.max(0, HeaderGridView.this.getMeasuredWidth()
                    - HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight());
            // The height spec GridView passes is kept, so the header's content decides its height.
            super.onMeasure(MeasureSpec.makeMeasureSpec(full, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class Filler extends View {
        private HeaderCell header;

        Filler(Context context, HeaderCell header) {
            super(context);
            this.header = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A filler reads the header's last measured height, so its row is as tall as the
            // header.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), header.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends android.widget.BaseAdapter {
        private ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            // Changes in the wrapped adapter are forwarded, so the grid refreshes through the
            // wrapper.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            // For example, 2 headers in a 3-column grid take positions 0 to 5, and the wrapped
            // adapter's item 0 is at position 6.
            return headers.size() * columns;
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Header positions have no item. Other positions are shifted back by headerCells().
            return position < headerCells() ? null : adapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : adapter.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Returns false because header positions are disabled, which makes GridView ask
            // isEnabled for each position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && adapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // GridView does not recycle the header/footer view type, so a HeaderCell or Filler is
            // never passed to the wrapped adapter as convertView.
            return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                    : adapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headerCells()) {
                // position / columns picks the header: position 4 with 3 columns is header 1.
                // Column 0 returns the header itself, and every other column a new Filler.
                HeaderCell header = headers.get(position / columns);
                return position % columns == 0 ? header : new Filler(getContext(), header);
            }
            return adapter.getView(position - headerCells(), convertView, parent);
        }
    }
}
