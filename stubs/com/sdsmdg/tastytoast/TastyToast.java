// Stand-in for TastyToast (com.sdsmdg:tastytoast): a toast whose colour tells its type.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class TastyToast {
    public static final int LENGTH_SHORT = 0;
    public static final int LENGTH_LONG = 1;
    public static final int SUCCESS = 1;
    public static final int ERROR = 3;
    public static final int INFO = 4;
    public static final int CONFUSING = 6;

    // Indexed by type: 1 success, 2 warning, 3 error, 4 info, 5 default, 6 confusing.
    private static final int[] COLORS = {
            Color.DKGRAY, Color.rgb(46, 160, 67), Color.rgb(240, 150, 20), Color.rgb(210, 45, 45),
            Color.rgb(40, 120, 220), Color.DKGRAY, Color.rgb(140, 70, 190)
    };

    public static Toast makeText(Context context, String msg, int length, int type) {
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable back = new GradientDrawable();
        back.setColor(type >= 0 && type < COLORS.length ? COLORS[type] : Color.DKGRAY);
        back.setCornerRadius(8 * density);
        // Only a rounded box of white text on the type's colour is shown in this stub, whereas the
        // library's toast also shows an animated icon for each type.
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setBackground(back);
        int pad = (int) (12 * density);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(length);
        toast.show();
        return toast;
    }
}
