/*
 * Builds the home page's row of four labelled icons. The constructor also assigns
 * StaticVariableaMainTree.mainTreeControl, so the instance built most recently receives the page's
 * key events. Touch and keys share the icons array: enter performs the selected icon's click, and
 * selection is shown only by dimming the other icons.
 */
package com.code.amiles.sally.launcher_page.MainPage2Comps;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage2Comps.QuickApps.QuickApps;
import com.code.amiles.sally.window_services.ControlInterface;

/**
 * The home page icons: Video, Music and Photo open Page2Activity with "index" 0, 1 and 2, and
 * Quick Apps opens the quick apps dialog. They sit in one row in the band between the clock
 * (ending at height/14 + width/2) and the weather widget (starting at height - width/2).
 */
public class mainIconsUi {

    private Context context;
    private int width;
    private int height;
    private RelativeLayout mainLayout;
    private ImageButton[] icons = new ImageButton[4];
    /**
     * -1 means nothing is selected yet, and enter does nothing until left or right picks an icon.
     */
    private int selected = -1;

    public mainIconsUi(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        create();
        initializeControl();
    }

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    private void create() {
        Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        // On a 1080x1920 screen, top = 137 + 540 = 677 and bottom = 1920 - 360 - 180 = 1380, a
        // band 703 px tall. width/3 + width/6 is the weather widget's width/2 offset.
        int top = height / 14 + width / 2;
        int bottom = height - width / 3 - width / 6;
        mainLayout = new RelativeLayout(context);
        // Math.max keeps the height at zero instead of negative on a screen too short to leave
        // room between the clock and the widget.
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(width, Math.max(0, bottom - top));
        mainLayoutParams.setMargins(0, top, 0, 0);
        mainLayout.setLayoutParams(mainLayoutParams);

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        String[] labels = {"Video", "Music", "Photo", "Quick Apps"};
        int[] drawables = {R.drawable.main_icon_video, R.drawable.main_icon_music,
                R.drawable.main_icon_photo, R.drawable.main_icon_quick_apps};
        for (int i = 0; i < 4; i++) {
            // The click listener captures this final copy, because it cannot use the changing loop
            // variable.
            final int index = i;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            icons[i] = new ImageButton(context);
            icons[i].setBackgroundResource(drawables[i]);
            icons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indices 0 to 2 open Page2Activity with that index. Only index 3 opens the
                    // dialog.
                    if (index < 3) openPage2(index);
                    else new QuickApps(context, R.style.CustomDialogAllApp).show();
                }
            });
            // Icons are width/6 squares inside cells width/4 wide, so the four cells span the full
            // width.
            cell.addView(icons[i], new LinearLayout.LayoutParams(width / 6, width / 6));
            TextView label = new TextView(context);
            label.setText(labels[i]);
            label.setTypeface(custom);
            label.setTextSize(10);
            label.setTextColor(HomeActivity.color);
            label.setShadowLayer(2.0f, 0.f, 0.f, Color.BLACK);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(label, new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
            row.addView(cell, new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        mainLayout.addView(row, new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    // Index 0 opens the video UI, 1 the music UI and 2 the photo UI.
    private void openPage2(int index) {
        Intent intent = new Intent(context, Page2Activity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    /**
     * Key control on the home page: left and right pick an icon, enter opens it.
     */
    private void initializeControl() {
        // Replaces whatever handler the shared slot held before.
        StaticVariableaMainTree.mainTreeControl = new ControlInterface() {
            @Override
            public void back() {
            }

            @Override
            public void enter() {
                // performClick runs the same listener a tap would, so keys and touch open the same
                // page.
                if (selected >= 0) icons[selected].performClick();
            }

            @Override
            public void up() {
            }

            @Override
            public void down() {
            }

            @Override
            public void left() {
                // Wraps around: from no selection (-1) or the first icon, left goes to the last
                // icon, index 3.
                select(selected <= 0 ? icons.length - 1 : selected - 1);
            }

            @Override
            public void right() {
                // From -1, right picks icon 0. From 3 it wraps back to 0.
                select((selected + 1) % icons.length);
            }

            @Override
            public void pause() {
            }

            @Override
            public void resume() {
            }
        };
    }

    private void select(int index) {
        // The selected icon is fully opaque and the others drop to half alpha. Until the first key
        // press all icons stay fully opaque.
        selected = index;
        for (int i = 0; i < icons.length; i++) {
            icons[i].setAlpha(i == selected ? 1f : 0.5f);
        }
    }
}
