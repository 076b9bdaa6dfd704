/*
 * Builds a clock panel for the launcher page: four TextClock views showing the time, seconds, an
 * AM/PM marker and the date, all in a bundled font and tinted with HomeActivity.color. The
 * constructor calls create() at once, so getMainLayout() always returns a fully populated
 * RelativeLayout ready to be added to a parent. Inside it the time sits top centre, the seconds
 * sit just after it, the AM/PM marker sits below the time, and the date sits below the marker. One
 * shared touch listener gives every view the same pressed look and opens the system date settings
 * when the finger lifts.
 */
package com.code.amiles.sally.launcher_page.viewpager.ClockWidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextClock;

import com.code.amiles.sally.HomeActivity;

public class ClockWidget {
    private Context context;
    private Typeface custom;
    private int width, height;

    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;

    private TextClock clock, clockSecs;
    private TextClock ampm;
    private TextClock date;

    private RelativeLayout.LayoutParams clockParams;
    private RelativeLayout.LayoutParams clockSecsParams;
    private RelativeLayout.LayoutParams ampmParams;
    private RelativeLayout.LayoutParams dateParams;

    /**
     * Width sizes the panel (full width, half as tall) and height sets only its top margin; both
     * are kept for create(), which runs here, so nothing else must be called before
     * getMainLayout().
     */
    public ClockWidget(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;

        create();
    }

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    private void create() {
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        mainLayout = new RelativeLayout(context);
        // With width 1080 and height 1920 the panel is 1080 by 540 pixels, with a top margin of
        // 1920/14 = 137.
        mainLayoutParams = new RelativeLayout.LayoutParams(width, width/2);
        mainLayoutParams.setMargins(0, height/14, 0, 0);
        mainLayout.setLayoutParams(mainLayoutParams);

        clock = new TextClock(context);
        clock.setTextColor(HomeActivity.color);
        clock.setTextSize(50);
        clock.setTypeface(custom);
        clock.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        clock.setGravity(Gravity.CENTER);
        clock.setFormat12Hour("hh:mm");
        clock.setFormat24Hour("HH:mm");
        // Placeholder text, so the measure call below sizes the view from five characters at this
        // font and size.
        clock.setText("00:00");

        // A spec of 0 means unspecified with no size limit, so the measured height is the natural
        // text height; the seconds margin below depends on it, so this must run after the text,
        // size and typeface are set.
        clock.measure(0, 0);
        // The 1.5 vertical scale is a drawing transform only and does not change the measured
        // height used below.
        clock.setScaleY(1.5f);
        clock.setOnTouchListener(clockTouch);

        clockSecs = new TextClock(context);
        clockSecs.setTextColor(HomeActivity.color);
        clockSecs.setTextSize(15);
        clockSecs.setTypeface(custom);
        clockSecs.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        clockSecs.setFormat12Hour(":ss");
        clockSecs.setFormat24Hour(":ss");
        clockSecs.setText(":00");

        clockSecs.measure(0, 0);
        clockSecs.setScaleY(1.5f);
        clockSecs.setOnTouchListener(clockTouch);

        clockParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clockParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        clockParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        clock.setLayoutParams(clockParams);
        // The id must be set before the END_OF and BELOW rules read it; without it getId() returns
        // View.NO_ID and those rules have no anchor.
        clock.setId(1);

        clockSecsParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        clockSecsParams.addRule(RelativeLayout.END_OF, clock.getId());
        // The top margin is the height difference, which pushes the small seconds text down so its
        // bottom lines up with the bottom of the time, for example 120 minus 40 gives a margin of
        // 80.
        clockSecsParams.setMargins(0, clock.getMeasuredHeight() - clockSecs.getMeasuredHeight(), 0, 0);
        clockSecs.setLayoutParams(clockSecsParams);

        ampm = new TextClock(context);
        ampm.setTextColor(HomeActivity.color);
        ampm.setTextSize(30);
        ampm.setTypeface(custom);
        ampm.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        ampm.setGravity(Gravity.CENTER);
        ampm.setFormat12Hour("a");
        // In 24-hour mode the format is empty, so the marker shows no text.
        ampm.setFormat24Hour("");
        ampm.setScaleX(0.6f);

        ampmParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ampmParams.addRule(RelativeLayout.BELOW, clock.getId());
        ampmParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ampm.setLayoutParams(ampmParams);
        ampm.setId(2);
        ampm.setOnTouchListener(clockTouch);

        date = new TextClock(context);
        date.setTextColor(HomeActivity.color);
        date.setTextSize(16);
        date.setTypeface(custom);
        date.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
        date.setGravity(Gravity.BOTTOM);
        date.setFormat12Hour("dd MMMM yyyy");
        date.setFormat24Hour("dd MMMM yyyy");
        date.setScaleX(1f);

        dateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        dateParams.addRule(RelativeLayout.BELOW, ampm.getId());
        dateParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        date.setLayoutParams(dateParams);

        date.setOnTouchListener(clockTouch);


        mainLayout.addView(clock);
        mainLayout.addView(clockSecs);
        mainLayout.addView(ampm);
        mainLayout.addView(date);
    }

    /**
     * Every one of the four views uses this listener, so touching any of them recolours all four
     * together.
     */
    View.OnTouchListener clockTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The pressed state is a semi-transparent dark grey (alpha 155 of 255) with a
                    // white glow, replacing the usual colour and black shadow.
                    clock.setTextColor(Color.argb(155, 50, 50, 50));
                    clockSecs.setTextColor(Color.argb(155, 50, 50, 50));
                    ampm.setTextColor(Color.argb(155, 50, 50, 50));
                    date.setTextColor(Color.argb(155, 50, 50, 50));

                    clock.setShadowLayer(2.0f, 0.0f, 0.0f, Color.WHITE);
                    clockSecs.setShadowLayer(2.0f, 0.0f, 0.0f, Color.WHITE);
                    ampm.setShadowLayer(2.0f, 0.0f, 0.0f, Color.WHITE);
                    date.setShadowLayer(2.0f, 0.0f, 0.0f, Color.WHITE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                // Lifting the finger restores the normal colour and shadow, then opens the date
                // settings.
                case MotionEvent.ACTION_UP:
                    clock.setTextColor(HomeActivity.color);
                    clockSecs.setTextColor(HomeActivity.color);
                    ampm.setTextColor(HomeActivity.color);
                    date.setTextColor(HomeActivity.color);

                    clock.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                    clockSecs.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                    ampm.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                    date.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);

                    Intent openclock = new Intent(Settings.ACTION_DATE_SETTINGS);
                    // This flag is needed to start an activity from a context that may not be an
                    // Activity.
                    openclock.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(openclock);
                    break;
                // A cancelled gesture, such as when a parent view takes over a swipe, restores the
                // look without opening the settings.
                case MotionEvent.ACTION_CANCEL:
                    clock.setTextColor(HomeActivity.color);
                    clockSecs.setTextColor(HomeActivity.color);
                    ampm.setTextColor(HomeActivity.color);
                    date.setTextColor(HomeActivity.color);

                    clock.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                    clockSecs.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                    ampm.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                    date.setShadowLayer(2.0f, 0.0f, 0.0f, Color.BLACK);
                    break;
            }
            // Returning true consumes every event, including ACTION_DOWN, so the views keep
            // receiving the rest of the gesture up to ACTION_UP.
            return true;
        }
    };
}
