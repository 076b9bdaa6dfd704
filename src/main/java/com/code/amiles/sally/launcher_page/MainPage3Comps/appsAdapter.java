/*
 * Reads the shared staticVariablesAllApps.allapps directly. sortList reorders that list in place
 * and does not notify, so the caller must call notifyDataSetChanged to show the new order. Each
 * bind gives the cell a click listener that launches its AppModel through an explicit launcher
 * intent. animate only goes one way: disableAnimation turns it off and nothing here turns it back
 * on.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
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

import com.sdsmdg.tastytoast.TastyToast;

import java.util.Collections;
import java.util.Comparator;

/**
 * Drawer cells over staticVariablesAllApps.allapps: icon above label, a tap launches the app.
 * Cells fade in until the first scroll turns the animation off.
 */
public class appsAdapter extends BaseAdapter {

    private Context context;
    private int width;
    private int height;
    private Typeface custom;
    private boolean animate = true;

    public appsAdapter(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
    }

    public void disableAnimation() {
        animate = false;
    }

    /**
     * Sorts by label, or newest install first when appDrawerUI.isSortByTime is set.
     */
    public void sortList() {
        // A null list is left alone, which matches getCount's zero.
        if (staticVariablesAllApps.allapps == null) return;
        if (appDrawerUI.isSortByTime) {
            Collections.sort(staticVariablesAllApps.allapps, new Comparator<AppModel>() {
                @Override
                public int compare(AppModel a, AppModel b) {
                    // Putting b before a gives descending order, newest first. Long.compare avoids
                    // the overflow that subtracting the times could cause.
                    return Long.compare(b.getInstallTime(), a.getInstallTime());
                }
            });
        } else {
            Collections.sort(staticVariablesAllApps.allapps, new Comparator<AppModel>() {
                @Override
                public int compare(AppModel a, AppModel b) {
                    // Ignoring case keeps, for example, "camera" next to "Calendar" instead of
                    // after every capitalised label.
                    return a.getLabel().compareToIgnoreCase(b.getLabel());
                }
            });
        }
    }

    @Override
    public int getCount() {
        return staticVariablesAllApps.allapps == null ? 0 : staticVariablesAllApps.allapps.size();
    }

    @Override
    public Object getItem(int position) {
        return staticVariablesAllApps.allapps.get(position);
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
            cell.addView(icon, new LinearLayout.LayoutParams(width / 7, width / 7));
            TextView label = new TextView(context);
            label.setTypeface(custom);
            label.setTextColor(Color.WHITE);
            label.setTextSize(10);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setMaxLines(2);
            label.setEllipsize(TextUtils.TruncateAt.END);
            cell.addView(label, new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // final lets the listener keep this position's app. The listener is replaced on every
        // bind, so a recycled cell never launches its previous app.
        final AppModel app = staticVariablesAllApps.allapps.get(position);
        ((ImageView) cell.getChildAt(0)).setImageDrawable(app.getIcon());
        ((TextView) cell.getChildAt(1)).setText(app.getLabel());
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launch(app);
            }
        });
        // While animate is on, every bind restarts the fade from 0 to 1 over 300 ms, including
        // binds of recycled cells.
        if (animate) {
            cell.setAlpha(0f);
            cell.animate().alpha(1f).setDuration(300).start();
        } else {
            // After animation is turned off a recycled cell may still be mid-fade, so its
            // animation is cancelled and it is shown fully opaque.
            cell.animate().cancel();
            cell.setAlpha(1f);
        }
        return cell;
    }

    private void launch(AppModel app) {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        i.setComponent(new ComponentName(app.getName(), app.getActivityName()));
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity,
        // and it starts the app in its own task.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(i);
        } catch (ActivityNotFoundException e) {
            // A missing or unavailable activity shows an error toast instead of throwing.
            TastyToast.makeText(context, "App is not installed or is not available!", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
        }
    }
}
