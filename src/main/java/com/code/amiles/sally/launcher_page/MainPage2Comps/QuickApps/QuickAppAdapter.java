/*
 * Feeds the draggable quick apps grid from a snapshot of QuickApps.list taken in the constructor.
 * Drags and removals change only this adapter's list, so any caller that wants them kept must copy
 * them back. Reorders arrive from DynamicGridView through DynamicGridAdapterInterface. The
 * removing-mode tint is read from the static QuickApps.isRemovingMode each time a cell is bound.
 */
package com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.DynamicGridView.DynamicGridAdapterInterface;
import com.code.amiles.sally.launcher_page.MainPage3Comps.AppModel;

import java.util.ArrayList;

/**
 * Cells of the quick apps grid over its own copy of QuickApps.list. In removing mode the cells
 * are tinted red.
 */
public class QuickAppAdapter extends BaseAdapter implements DynamicGridAdapterInterface {

    private Context context;
    private int width;
    private int height;
    private Typeface custom;
    private ArrayList<AppModel> items;

    public QuickAppAdapter(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        // A new list, so reordering here leaves QuickApps.list in its old order.
        items = new ArrayList<AppModel>(QuickApps.list);
    }

    public void remove(AppModel app) {
        // Matches by AppModel identity, since AppModel has no equals of its own. No
        // notifyDataSetChanged follows, so the caller must refresh the grid.
        items.remove(app);
    }

    @Override
    public int getColumnCount() {
        return 3;
    }

    @Override
    public boolean canReorder(int position) {
        // Every cell accepts a dragged item.
        return true;
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // Removing and then inserting shifts the items in between. For example, moving 0 to 2
        // turns [A, B, C] into [B, C, A].
        AppModel app = items.remove(originalPosition);
        items.add(newPosition, app);
        // The refresh makes the grid lay out again, which lets DynamicGridView hide the cell that
        // now holds the dragged app.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are built only when not recycled. The icon is always child 0 and the label child
        // 1.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setPadding(0, width / 30, 0, width / 30);
            ImageView icon = new ImageView(context);
            // The icon is a width/8 square inside a label column width/4 wide, so three cells fill
            // three quarters of the screen width.
            cell.addView(icon, new LinearLayout.LayoutParams(width / 8, width / 8));
            TextView label = new TextView(context);
            label.setTypeface(custom);
            label.setTextColor(HomeActivity.color);
            label.setTextSize(10);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setSingleLine(true);
            label.setEllipsize(TextUtils.TruncateAt.END);
            cell.addView(label, new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        AppModel app = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageDrawable(app.getIcon());
        ((TextView) cell.getChildAt(1)).setText(app.getLabel());
        // Set on every bind, so a recycled cell loses its red tint (alpha 90) as soon as removing
        // mode is off.
        cell.setBackgroundColor(QuickApps.isRemovingMode ? Color.argb(90, 255, 0, 0) : Color.TRANSPARENT);
        return cell;
    }
}
