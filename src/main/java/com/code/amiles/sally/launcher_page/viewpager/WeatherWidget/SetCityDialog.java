/*
 * Shows a small borderless dialog for typing a city name, on a translucent black window that dims
 * whatever is behind it. onCreate removes the title, styles the window, builds the view tree in
 * createDialog() and then sets it as the content. OK passes the typed text to
 * WeatherWidget.setCity.setCity and closes the dialog, while cancel only closes it. setCursorColor
 * tints the edit cursor by writing private TextView fields through reflection.
 */
package com.code.amiles.sally.launcher_page.viewpager.WeatherWidget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;

import java.lang.reflect.Field;

public class SetCityDialog extends Dialog {

    private Context context;
    private Typeface custom;
    private int width, height;

    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;

    private TextView heading;
    private RelativeLayout.LayoutParams headingparams;

    private EditText city;
    private ImageButton ok;
    private ImageButton cancel;

    private RelativeLayout.LayoutParams cityParams;
    private RelativeLayout.LayoutParams okParams;
    private RelativeLayout.LayoutParams cancelParams;


    public SetCityDialog(@NonNull Context context, int width, int height, int styleResId) {
        super(context, styleResId);
        this.context = context;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setBackgroundDrawable(new
                ColorDrawable(Color.argb(160,0,0,0)));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        createDialog();
        setContentView(mainLayout);

    }

    private void createDialog() {
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        mainLayout = new RelativeLayout(context);
        // Every size is worked out from width with integer division; for width 1080 the dialog is
        // 810 by 360 and each row is 120 tall.
        mainLayoutParams = new RelativeLayout.LayoutParams(width*3/4, width/3);
        mainLayout.setLayoutParams(mainLayoutParams);

        heading = new TextView(context);
        heading.setTextColor(HomeActivity.color);
        heading.setTypeface(custom);
        heading.setTextSize(16);
        heading.setText("SET CITY");
        headingparams = new RelativeLayout.LayoutParams(width*3/4, width/9);
        heading.setGravity(Gravity.CENTER_HORIZONTAL);
        heading.setLayoutParams(headingparams);

        city = new EditText(context);
        city.setText("");
        city.setTypeface(custom);
        city.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        city.setTextColor(Color.argb(255,255,255,255));
        setCursorColor(city, Color.WHITE);
        // mutate() gives this EditText its own drawable state, so the red tint does not spread to
        // other views that share the same background.
        city.getBackground().mutate()
                .setColorFilter(context.getResources().getColor(android.R.color.holo_red_light), PorterDuff.Mode.SRC_ATOP);
        // For width 1080 the field is 810 - 54 = 756 wide, inset 27 from the left, and sits one
        // row (120) below the heading.
        cityParams = new RelativeLayout.LayoutParams(width*3/4-width/20, width/9);
        cityParams.setMargins(width/40, width/9, 0, 0);
        city.setLayoutParams(cityParams);
        city.requestFocus();

        ok = new ImageButton(context);
        ok.setBackgroundResource(R.drawable.app_selector_ok);
        // Each button is half the dialog width minus 36, so 405 - 36 = 369 for width 1080; OK
        // starts at 18 and cancel at 405 + 18 = 423, and both sit two rows (240) down.
        okParams = new RelativeLayout.LayoutParams(width*3/4/2-width/30, width/9);
        okParams.setMargins(width/60, width/9 + width/9, 0, 0);
        ok.setLayoutParams(okParams);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeatherWidget.setCity.setCity(city.getText().toString());
                // The dialog closes the same way as with the back key, after the city has been
                // handed over.
                SetCityDialog.this.onBackPressed();
            }
        });

        cancel = new ImageButton(context);
        cancel.setBackgroundResource(R.drawable.app_selector_cancel);
        cancelParams = new RelativeLayout.LayoutParams(width*3/4/2-width/30, width/9);
        cancelParams.setMargins(width*3/4/2+width/60, width/9 + width/9, 0, 0);
        cancel.setLayoutParams(cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetCityDialog.this.onBackPressed();
            }
        });

        mainLayout.addView(heading);
        mainLayout.addView(city);
        mainLayout.addView(ok);
        mainLayout.addView(cancel);
    }

    /**
     * Reads the cursor drawable's resource id from TextView, loads and tints that drawable, then
     * stores it in the private editor object; any missing field or other exception is swallowed,
     * so the cursor just keeps its default look.
     */
    public static void setCursorColor(EditText view, @ColorInt int color) {
        try {
            // Get the cursor resource id
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            int drawableResId = field.getInt(view);

            // Get the editor
            field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(view);

            // Get the drawable and set a color filter
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), drawableResId);
            // SRC_IN keeps the drawable's shape and alpha and replaces its colour with the given
            // one.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            // The editor's cursor field holds an array of drawables, and both slots get the same
            // tinted drawable.
            Drawable[] drawables = {drawable, drawable};

            // Set the drawables
            field = editor.getClass().getDeclaredField("mCursorDrawable");
            field.setAccessible(true);
            field.set(editor, drawables);
        } catch (Exception ignored) {
        }
    }
}
