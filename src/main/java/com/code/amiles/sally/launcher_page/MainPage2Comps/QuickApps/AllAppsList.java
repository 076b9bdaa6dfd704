/*
 * Builds a dimmed dialog on a transparent window. Its content is a translucent black panel three
 * quarters of the screen wide and two thirds tall, with a header and a list of every app in
 * staticVariablesAllApps.allapps. Sizes come from MainPage.width and MainPage.height, read once
 * when the dialog is built. A row tap edits the shared QuickApps.list and hands control to a new
 * QuickApps dialog with the same theme.
 */
package com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.launcher_page.MainPage3Comps.AppModel;
import com.code.amiles.sally.launcher_page.MainPage3Comps.staticVariablesAllApps;

/**
 * Picker over all apps. A tap adds the app to the quick apps, stores the list and reopens the
 * quick apps dialog.
 */
public class AllAppsList extends Dialog {

    private Context context;
    private int theme;
    private int width;
    private int height;
    private Typeface custom;
    private RelativeLayout wm;

    /**
     * MainPage's static width and height are copied here, so they must already be set when the
     * dialog is constructed. The theme is kept so that the reopened QuickApps dialog uses the same
     * style.
     */
    public AllAppsList(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
        this.width = MainPage.width;
        this.height = MainPage.height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so it comes before the panel is
        // built and attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the panel's own translucent black show through.
        // FLAG_DIM_BEHIND darkens the page underneath.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        createScreen();
        setContentView(wm);
    }

    private void createScreen() {
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        wm = new RelativeLayout(context);
        // For example, a 1080x1920 screen gives a panel of 810 by 1280 pixels.
        wm.setLayoutParams(new RelativeLayout.LayoutParams(width * 3 / 4, height * 2 / 3));
        wm.setBackgroundColor(Color.argb(160, 0, 0, 0));
        TextView header = new TextView(context);
        header.setTextColor(HomeActivity.color);
        header.setTextSize(16);
        header.setTypeface(custom);
        header.setText("ALL APPS");
        header.setGravity(Gravity.CENTER);
        // The header band is width/8 tall, which is 135 px on a 1080-wide screen.
        wm.addView(header, new RelativeLayout.LayoutParams(width * 3 / 4, width / 8));
        ListView apps = new ListView(context);
        // The list fills the rest of the panel: 1280 - 135 = 1145 px in that example. The top
        // margin set next places it just under the header.
        RelativeLayout.LayoutParams appsParams = new RelativeLayout.LayoutParams(width * 3 / 4, height * 2 / 3 - width / 8);
        appsParams.setMargins(0, width / 8, 0, 0);
        apps.setAdapter(new AppsListAdapter());
        apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes allapps directly, because the adapter shows that list in
                // its own order.
                AppModel app = staticVariablesAllApps.allapps.get(position);
                // AppModel does not override equals, so contains skips an app only when this same
                // AppModel object is already in the list.
                if (!QuickApps.list.contains(app)) QuickApps.list.add(app);
                // The list is stored after every tap, even when nothing was added.
                QuickApps.storeQuickAppList(context);
                // The picker is dismissed first. A new QuickApps dialog is then built, not an
                // earlier one reused.
                dismiss();
                new QuickApps(context, theme).show();
            }
        });
        wm.addView(apps, appsParams);
    }

    private class AppsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null allapps gives zero rows instead of a NullPointerException.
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
            // A row is built only when convertView is null. Its children keep a fixed order, icon
            // at index 0 and label at index 1, and the binding below relies on that order.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(context);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(width / 30, width / 60, width / 30, width / 60);
                row.addView(new ImageView(context), new LinearLayout.LayoutParams(width / 10, width / 10));
                TextView label = new TextView(context);
                label.setTypeface(custom);
                label.setTextColor(HomeActivity.color);
                label.setTextSize(12);
                label.setPadding(width / 30, 0, 0, 0);
                row.addView(label);
            }
            // Binding runs for new and recycled rows alike, so a reused row never keeps a previous
            // app's icon or label.
            AppModel app = staticVariablesAllApps.allapps.get(position);
            ((ImageView) row.getChildAt(0)).setImageDrawable(app.getIcon());
            ((TextView) row.getChildAt(1)).setText(app.getLabel());
            return row;
        }
    }
}
