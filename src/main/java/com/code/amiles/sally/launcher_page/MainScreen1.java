/*
 * Builds a quick-settings page in code: a 4-by-3 grid of nine feature toggles plus a
 * system-settings cell, and a brightness strip along the bottom, all sized from the screen width
 * and height. Each cell pairs a ToggleButton with a caption and passes taps and long presses to a
 * helper object built from the activity context. The click handlers do not update the toggles
 * themselves. Instead a Runnable on a Handler polls every helper and the brightness settings every
 * 100 ms and redraws the toggles and captions. Polling starts in onResume and stops in onPause,
 * and the brightness controls also pause it while the user changes them. SettingsCreate must run
 * first, from onCreateView, because every listener and the poll read the fields it fills.
 */
package com.code.amiles.sally.launcher_page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.code.amiles.sally.R;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Airplane;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Autorotate;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Bluetooth;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Data;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Flash;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Hotspot;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Location;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Silent;
import com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps.Wifi;

/**
 * The fragment keeps its whole view tree in mainLayout. Each call to SettingsCreate rebuilds every
 * view and helper field, so onCreateView always returns a freshly built tree.
 */
public class MainScreen1 extends Fragment {

    /**
     * The activity, taken from getActivity in SettingsCreate. It is null until then, and the
     * helper constructors, every listener and the poll all use it.
     */
    private Context context;
    /**
     * Screen size in pixels, given to SettingsCreate. Every layout dimension in create is derived
     * from these two with integer division, so results are truncated toward zero.
     */
    private int width;
    private int height;
    /**
     * Font loaded once from assets in create and shared by every caption and the brightness label.
     */
    private Typeface custom;
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams iconLayoutParams;
    private GridLayout iconLayout;
    /**
     * One size shared by all grid cells: two ninths of the width by one sixth of the height.
     */
    private ViewGroup.LayoutParams perIconLayoutParams;
    private LinearLayout.LayoutParams iconParam;
    private LinearLayout.LayoutParams textParams;
    private LinearLayout.LayoutParams brightSeekParams;
    private LinearLayout.LayoutParams brightTextParams;
    private ToggleButton wifi;
    private TextView wifiText;
    private ToggleButton bluetooth;
    private TextView bluetoothText;
    private ToggleButton data;
    private TextView dataText;
    private ToggleButton airplane;
    private TextView airplaneText;
    private ToggleButton location;
    private TextView locationText;
    private ToggleButton autorotate;
    private TextView autorotateText;
    private ToggleButton silent;
    private TextView silentText;
    private ToggleButton hotspot;
    private TextView hotspotText;
    private ToggleButton flash;
    private TextView flashText;
    private LinearLayout perIconLayout1;
    private LinearLayout perIconLayout2;
    private LinearLayout perIconLayout3;
    private LinearLayout perIconLayout4;
    private LinearLayout perIconLayout5;
    private LinearLayout perIconLayout6;
    private LinearLayout perIconLayout7;
    private LinearLayout perIconLayout8;
    private LinearLayout perIconLayout9;
    private LinearLayout perIconLayout10;
    /**
     * The brightness label also acts as the switch between automatic and manual brightness.
     */
    private TextView brightText;
    private SeekBar brightSeek;
    private ImageView bright1;
    private ImageView bright2;
    private LinearLayout brightLayout;
    private RelativeLayout.LayoutParams brightLayoutParams;
    private ImageButton settings;
    private TextView settingsText;

    /**
     * One helper per toggle. They stay null until initializeSettingsClasses runs, and both the
     * listeners and the poll call into them.
     */
    private Wifi wifiClass;
    private Bluetooth bluetoothClass;
    private Data dataClass;
    private Airplane airplaneClass;
    private Location locationClass;
    private Autorotate autorotateClass;
    private Silent silentClass;
    private Flash flashClass;
    private Hotspot hotspotClass;

    /**
     * The last SCREEN_BRIGHTNESS_MODE value read by updateBrightness, or -1 if the setting could
     * not be read. brightTextClick chooses which mode to write from this cached value, so it is
     * only as fresh as the last poll tick.
     */
    private int brightnessmode;
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * poll runs on that thread and may touch the views.
     */
    private Handler h = new Handler();
    /**
     * The polling loop. On each tick it reads the real state from every helper, sets the matching
     * toggle and its two-line caption, refreshes the brightness strip, and then reposts itself.
     * Since it reposts itself, only one chain should be queued at a time, which is why
     * startHandlers clears the queue before posting.
     */
    private Runnable r = new Runnable() {
        @Override
        public void run() {
            // Each block is skipped while its helper is still null, so a tick that arrives before
            // initializeSettingsClasses does not throw.
            if (wifiClass != null) {
                if (wifiClass.isWifiOn()) {
                    // This overrides the checked state the ToggleButton gave itself on tap, so
                    // within one tick the icon shows the state the helper reports.
                    wifi.setChecked(true);
                    wifiText.setText("Wifi \nOn");
                } else {
                    wifi.setChecked(false);
                    wifiText.setText("Wifi \nOff");
                }
            }
            if (bluetoothClass != null) {
                if (bluetoothClass.isBluetoothOn()) {
                    bluetooth.setChecked(true);
                    bluetoothText.setText("Bluetooth \nOn");
                } else {
                    bluetooth.setChecked(false);
                    bluetoothText.setText("Bluetooth \nOff");
                }
            }
            if (dataClass != null) {
                if (dataClass.isDataEnabled()){
                    data.setChecked(true);
                    dataText.setText("Mobile Data \nOn");
                } else {
                    data.setChecked(false);
                    dataText.setText("Mobile Data \nOff");
                }
            }

            if (airplaneClass != null) {
                if (airplaneClass.isAirplaneEnabled()) {
                    airplane.setChecked(true);
                    airplaneText.setText("Airplane \nOn");
                } else {
                    airplane.setChecked(false);
                    airplaneText.setText("Airplane \nOff");
                }
            }

            if(locationClass != null){
                if(locationClass.isLocationOn()) {
                    location.setChecked(true);
                    locationText.setText("Location \nOn");
                } else {
                    location.setChecked(false);
                    locationText.setText("Location \nOff");
                }
            }

            if(autorotateClass != null){
                if(autorotateClass.isAutoRotateOn()) {
                    autorotate.setChecked(true);
                    autorotateText.setText("AutoRotate \nOn");
                } else {
                    autorotate.setChecked(false);
                    autorotateText.setText("AutoRotate \nOff");
                }
            }

            if(silentClass != null){
                if(silentClass.isSilentOn()) {
                    silent.setChecked(true);
                    silentText.setText("Silent \nOn");
                } else {
                    silent.setChecked(false);
                    silentText.setText("Silent \nOff");
                }
            }

            if(hotspotClass != null){
                if(hotspotClass.isHotspotOn()) {
                    hotspot.setChecked(true);
                    hotspotText.setText("Hotspot \nOn");
                } else {
                    hotspot.setChecked(false);
                    hotspotText.setText("Hotspot \nOff");
                }
            }

            if(flashClass != null){
                if(flashClass.isFlashOn()) {
                    flash.setChecked(true);
                    flashText.setText("Flashlight \nOn");
                } else {
                    flash.setChecked(false);
                    flashText.setText("Flashlight \nOff");
                }
            }

            // Brightness is refreshed on the same tick as the toggles.
            updateBrightness();

            // Re-arms the loop. Without this line the toggles would stop updating after the first
            // tick.
            h.postDelayed(this, 100);
        }
    };
    /**
     * Tapping the label flips between automatic and manual brightness. Polling is stopped before
     * the write and restarted after it, which also pushes the next tick 100 ms out. If
     * brightnessmode is -1, neither branch matches and nothing is written, but polling still
     * restarts.
     */
    View.OnClickListener brightTextClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            stopHandlers();
            if (brightnessmode != -1 && brightnessmode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                // Manual becomes automatic. The next tick then shows "Auto On" and disables the
                // seek bar. Writing Settings.System values needs the app to be allowed to modify
                // system settings.
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else if (brightnessmode != -1 && brightnessmode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            }
            startHandlers();
        }
    };
    /**
     * Writes SCREEN_BRIGHTNESS directly on every progress change.
     */
    SeekBar.OnSeekBarChangeListener brightSeekChange = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Clamps to a floor of 1: progress 0 or 1 writes 1, 120 writes 120, and the maximum of
            // 255 writes 255. fromUser is not checked, so setProgress calls from updateBrightness
            // also arrive here and write back the value just read.
            if (progress > 1) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
            } else {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 1);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Polling pauses while the bar is dragged, so updateBrightness cannot call setProgress
            // during the drag.
            stopHandlers();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Polling resumes when the drag ends, with the first tick 100 ms later.
            startHandlers();
        }
    };
    /**
     * If the hotspot reports on, it is toggled off first, and then Wi-Fi is toggled. hotClick does
     * the same in reverse, switching Wi-Fi off first when it reports on.
     */
    View.OnClickListener wifiClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (hotspotClass.isHotspotOn()){
                hotspotClass.toggleHotspot();
            }
            wifiClass.toggleWifi();
        }
    };
    /**
     * Opens the Wi-Fi system settings. Returning true marks the long press as handled, so the tap
     * listener does not also fire.
     */
    View.OnLongClickListener wifiLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            wifiClass.openWifiSettings();
            return true;
        }
    };
    View.OnClickListener blueClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            bluetoothClass.toggleBluetooth();
        }
    };
    View.OnLongClickListener blueLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            bluetoothClass.openBluetoothSettings();
            return true;
        }
    };
    /**
     * Both tap and long press open wireless settings through the helper; neither toggles mobile
     * data on this screen.
     */
    View.OnClickListener dataClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dataClass.openWirelessSettings();
        }
    };
    View.OnLongClickListener dataLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            dataClass.openWirelessSettings();
            return true;
        }
    };
    /**
     * As with mobile data, both tap and long press open the airplane settings.
     */
    View.OnClickListener airClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            airplaneClass.openAirplaneSettings();
        }
    };
    View.OnLongClickListener airLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            airplaneClass.openAirplaneSettings();

            return true;
        }
    };
    View.OnClickListener locClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            locationClass.openLocationSettings();
        }
    };
    View.OnLongClickListener locLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            locationClass.openLocationSettings();
            return true;
        }
    };
    /**
     * Autorotate and the flashlight use the same toggle call for both tap and long press.
     */
    View.OnClickListener auRotClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            autorotateClass.toggleAutorotate();
        }
    };
    View.OnLongClickListener auRotLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            autorotateClass.toggleAutorotate();
            return true;
        }
    };
    View.OnClickListener silentClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            silentClass.toggleSilent();
        }
    };
    /**
     * A long press calls turnSilentFull, a different helper method from the tap's toggleSilent.
     */
    View.OnLongClickListener silentLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            silentClass.turnSilentFull();
            return true;
        }
    };
    /**
     * The mirror of wifiClick: Wi-Fi is toggled off first when it reports on, and then the hotspot
     * is toggled.
     */
    View.OnClickListener hotClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (wifiClass.isWifiOn()){
                wifiClass.toggleWifi();
            }
            hotspotClass.toggleHotspot();
        }
    };
    View.OnLongClickListener hotLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            hotspotClass.openHotspotSettings();
            return true;
        }
    };
    View.OnClickListener flashClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            flashClass.toggleFlashLight();
        }
    };
    View.OnLongClickListener flashLongClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            flashClass.toggleFlashLight();
            return true;
        }
    };

    /**
     * Builds the view tree and the helpers, then returns mainLayout. The sizes come from
     * MainPage's static width and height. If those are still 0 here, every computed dimension is
     * 0.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        SettingsCreate(MainPage.width, MainPage.height);
        return getMainLayout();
    }

    @Override
    public void onPause() {
        // Stops the 100 ms poll while the fragment is paused.
        stopHandlers();
        super.onPause();
    }

    @Override
    public void onResume() {
        // Restarts the poll. In the fragment lifecycle onResume follows onCreateView, so the
        // helpers exist by the first tick.
        startHandlers();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Stores the activity and the screen size, then builds the views before the helpers. This
     * order works because nothing calls a helper until user input or the first poll tick after
     * onResume.
     */
    public void SettingsCreate(int width, int height){
        this.context = this.getActivity();
        this.width = width;
        this.height = height;

        create();
        initializeSettingsClasses();
    }

    /**
     * All helpers share the activity context. The settings cell has no helper; it starts the
     * system settings activity directly.
     */
    private void initializeSettingsClasses(){
        wifiClass = new Wifi(context);
        bluetoothClass = new Bluetooth(context);
        dataClass = new Data(context);
        airplaneClass = new Airplane(context);
        locationClass = new Location(context);
        autorotateClass = new Autorotate(context);
        silentClass = new Silent(context);
        flashClass = new Flash(context);
        hotspotClass = new Hotspot(context);
    }


    public RelativeLayout getMainLayout(){
        return mainLayout;
    }

    /**
     * Removes every pending message and callback on h before posting. Repeated calls, from
     * onResume or the brightness listeners, therefore never queue a second polling chain. The
     * first tick runs 100 ms after the call.
     */
    public void startHandlers() {
        if (h != null) {
            h.removeCallbacksAndMessages(null);
            h.postDelayed(r, 100);
        }
    }

    /**
     * Removes all callbacks, including a tick already queued, which ends the self-reposting loop
     * until startHandlers runs again.
     */
    public void stopHandlers() {
        if (h != null) {
            h.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reads the brightness mode into brightnessmode, using -1 if the setting is absent, and shows
     * it on the strip. Automatic shows "Auto On" and disables the bar. Manual shows "Auto Off",
     * enables the bar and moves it to the stored brightness. Any other value, including -1, leaves
     * the strip as it was.
     */
    private void updateBrightness() {
        if (brightText != null & brightSeek != null) {
            if (brightText != null & brightSeek != null) {
                try {
                    brightnessmode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
                } catch (Settings.SettingNotFoundException e) {
                    brightnessmode = -1;
                }
            }

            if (brightnessmode != -1 && brightnessmode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                brightText.setText("Auto On");
                brightSeek.setEnabled(false);
            } else if (brightnessmode != -1 && brightnessmode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                brightText.setText("Auto Off");
                brightSeek.setEnabled(true);
                int brightness = 0;
                try {
                    // If the brightness value is absent, brightness stays 0. The bar then moves to
                    // 0, and the seek listener writes that as 1.
                    brightness = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                } catch (Settings.SettingNotFoundException e) {
                }
                brightSeek.setProgress(brightness);
            }

        }
    }

    /**
     * Builds the grid and the brightness strip and adds both to mainLayout. Every size below is a
     * fraction of width and height.
     */
    private void create(){
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The grid area is two thirds of the width by two thirds of the height (one half plus one
        // sixth), with width/6 side margins and an effective top margin of height/12. For a
        // 1080x1920 screen: 720x1280 with margins 180, 160, 180 and 480.
        iconLayoutParams = new RelativeLayout.LayoutParams(2 * width / 3, height / 2 + height / 6);
        iconLayoutParams.setMargins(width / 6, height / 4 - height / 6, width / 6, height / 4);
        iconLayout = new GridLayout(context);
        // For 1080x1920, 3 columns of 240 px and 4 rows of 320 px exactly fill the 720x1280 grid
        // area.
        iconLayout.setRowCount(4);
        iconLayout.setColumnCount(3);
        iconLayout.setColumnOrderPreserved(false);
        iconLayout.setRowOrderPreserved(false);
        iconLayout.setLayoutParams(iconLayoutParams);

        // Cell sizes for 1080x1920: each cell is 240x320. The icon is a square of 240-135=105 px
        // with margins 67, 108, 67 and 27, so it takes 108+105+27=240 px vertically. The caption
        // is 240 wide by 320-240=80 tall, which fills the cell height to exactly 320.
        perIconLayoutParams = new ViewGroup.LayoutParams(2 * width / 9, height / 6);
        iconParam = new LinearLayout.LayoutParams(2 * width / 9 - width / 8, 2 * width / 9 - width / 8);
        iconParam.setMargins(width / 16, width / 10, width / 16, width / 40);
        textParams = new LinearLayout.LayoutParams(2 * width / 9, (height / 6 - 2 * width / 9));

        // Ten vertical cells, nine toggles and the settings entry, each stacking a button above
        // its caption.
        perIconLayout1 = new LinearLayout(context);
        perIconLayout2 = new LinearLayout(context);
        perIconLayout3 = new LinearLayout(context);
        perIconLayout4 = new LinearLayout(context);
        perIconLayout5 = new LinearLayout(context);
        perIconLayout6 = new LinearLayout(context);
        perIconLayout7 = new LinearLayout(context);
        perIconLayout8 = new LinearLayout(context);
        perIconLayout9 = new LinearLayout(context);
        perIconLayout10 = new LinearLayout(context);

        perIconLayout1.setOrientation(LinearLayout.VERTICAL);
        perIconLayout2.setOrientation(LinearLayout.VERTICAL);
        perIconLayout3.setOrientation(LinearLayout.VERTICAL);
        perIconLayout4.setOrientation(LinearLayout.VERTICAL);
        perIconLayout5.setOrientation(LinearLayout.VERTICAL);
        perIconLayout6.setOrientation(LinearLayout.VERTICAL);
        perIconLayout7.setOrientation(LinearLayout.VERTICAL);
        perIconLayout8.setOrientation(LinearLayout.VERTICAL);
        perIconLayout9.setOrientation(LinearLayout.VERTICAL);
        perIconLayout10.setOrientation(LinearLayout.VERTICAL);

        perIconLayout1.setLayoutParams(perIconLayoutParams);
        perIconLayout2.setLayoutParams(perIconLayoutParams);
        perIconLayout3.setLayoutParams(perIconLayoutParams);
        perIconLayout4.setLayoutParams(perIconLayoutParams);
        perIconLayout5.setLayoutParams(perIconLayoutParams);
        perIconLayout6.setLayoutParams(perIconLayoutParams);
        perIconLayout7.setLayoutParams(perIconLayoutParams);
        perIconLayout8.setLayoutParams(perIconLayoutParams);
        perIconLayout9.setLayoutParams(perIconLayoutParams);
        perIconLayout10.setLayoutParams(perIconLayoutParams);

        // Children fill the grid row by row. Cells 1 to 9 take the first three rows, and the blank
        // spacer takes row 4, column 1, so the settings cell lands in row 4, column 2. Without the
        // spacer, settings would move to the first column.
        iconLayout.addView(perIconLayout1);
        iconLayout.addView(perIconLayout2);
        iconLayout.addView(perIconLayout3);
        iconLayout.addView(perIconLayout4);
        iconLayout.addView(perIconLayout5);
        iconLayout.addView(perIconLayout6);
        iconLayout.addView(perIconLayout7);
        iconLayout.addView(perIconLayout8);
        iconLayout.addView(perIconLayout9);
        iconLayout.addView(new LinearLayout(context), perIconLayoutParams);
        iconLayout.addView(perIconLayout10);

        // Fills the cells with buttons and captions, then builds the brightness strip before
        // mainLayout adds it.
        createToggleIconsTexts();
        createBrightLayout();

        mainLayout.addView(iconLayout);
        mainLayout.addView(brightLayout);
    }

    /**
     * A full-width strip height/20 tall, positioned by a top margin of height - height/15. For
     * 1080x1920 it is 96 px tall and starts at y=1792.
     */
    private void createBrightLayout(){
        brightLayout = new LinearLayout(context);
        brightLayout.setOrientation(LinearLayout.HORIZONTAL);
        brightLayoutParams = new RelativeLayout.LayoutParams(width, height / 20);
        brightLayoutParams.setMargins(0, height - height / 15, 0, 0);
        brightLayout.setLayoutParams(brightLayoutParams);

        brightText = new TextView(context);
        brightText.setTextColor(Color.WHITE);
        brightText.setTextSize(12);
        brightText.setTypeface(custom);
        brightText.setText("Auto Off");
        brightText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        brightText.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        brightText.setOnClickListener(brightTextClick);
        // The row widths add up to the screen width: the label is width/4, the two icons are
        // height/20 each, and the bar is width - width/4 - height/10. For 1080x1920: 270 + 96 +
        // 618 + 96 = 1080.
        brightTextParams = new LinearLayout.LayoutParams(width / 4, LinearLayout.LayoutParams.MATCH_PARENT);
        brightTextParams.setMargins(0, height / 100, 0, 0);

        bright1 = new ImageView(context);
        bright1.setScaleType(ImageView.ScaleType.FIT_XY);
        bright1.setImageResource(R.drawable.bright1);
        bright1.setLayoutParams(new ViewGroup.LayoutParams(height / 20, height / 20));
        bright2 = new ImageView(context);
        bright2.setScaleType(ImageView.ScaleType.FIT_XY);
        bright2.setImageResource(R.drawable.bright2);
        bright2.setLayoutParams(new ViewGroup.LayoutParams(height / 20, height / 20));

        brightSeek = new SeekBar(context);
        // The thumb is fully transparent, so only the progress drawable shows the level.
        brightSeek.setThumb(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        brightSeek.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.bright_seek_settings));
        // Vertical padding of 3*height/140 on each side, which is 41 px for a height of 1920.
        brightSeek.setPadding(0, 3 * height / 140, 0, 3 * height / 140);
        // SCREEN_BRIGHTNESS uses 0 to 255, so progress is written without scaling, and each key
        // step moves it by one.
        brightSeek.setMax(255);
        brightSeek.setKeyProgressIncrement(1);
        brightSeek.setOnSeekBarChangeListener(brightSeekChange);
        brightSeekParams = new LinearLayout.LayoutParams((width - width / 4 - height / 10), height / 20);
        brightSeekParams.gravity = Gravity.CENTER_VERTICAL;

        brightLayout.addView(brightText, brightTextParams);
        brightLayout.addView(bright1);
        brightLayout.addView(brightSeek, brightSeekParams);
        brightLayout.addView(bright2);
    }

    /**
     * Every toggle is built the same way. It gets its own background drawable and a transparent
     * text color that hides the ToggleButton's On/Off label. It also gets the shared icon or
     * caption params and its tap and long-press listeners. Captions start empty and get their text
     * on the first poll tick.
     */
    private void createToggleIconsTexts(){
        wifi = new ToggleButton(context);
        wifi.setBackgroundResource(R.drawable.toogle_wifi);
        wifi.setTextColor(Color.argb(0, 0, 0, 0));
        // iconParam and textParams are each a single instance shared by every button and caption,
        // so changing one of their fields changes every cell.
        wifi.setLayoutParams(iconParam);
        wifi.setOnClickListener(wifiClick);
        wifi.setOnLongClickListener(wifiLongClick);
        wifiText = new TextView(context);
        wifiText.setTextColor(Color.WHITE);
        wifiText.setTextSize(8);
        wifiText.setTypeface(custom);
        wifiText.setLayoutParams(textParams);
        wifiText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        bluetooth = new ToggleButton(context);
        bluetooth.setBackgroundResource(R.drawable.toogle_bluetooth);
        bluetooth.setTextColor(Color.argb(0, 0, 0, 0));
        bluetooth.setLayoutParams(iconParam);
        bluetooth.setOnClickListener(blueClick);
        bluetooth.setOnLongClickListener(blueLongClick);
        bluetoothText = new TextView(context);
        bluetoothText.setTextColor(Color.WHITE);
        bluetoothText.setTextSize(8);
        bluetoothText.setTypeface(custom);
        bluetoothText.setLayoutParams(textParams);
        bluetoothText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        data = new ToggleButton(context);
        data.setBackgroundResource(R.drawable.toogle_data);
        data.setTextColor(Color.argb(0, 0, 0, 0));
        data.setLayoutParams(iconParam);
        data.setOnClickListener(dataClick);
        data.setOnLongClickListener(dataLongClick);
        dataText = new TextView(context);
        dataText.setTextColor(Color.WHITE);
        dataText.setTextSize(8);
        dataText.setTypeface(custom);
        dataText.setLayoutParams(textParams);
        dataText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        airplane = new ToggleButton(context);
        airplane.setBackgroundResource(R.drawable.toogle_airplane);
        airplane.setTextColor(Color.argb(0, 0, 0, 0));
        airplane.setLayoutParams(iconParam);
        airplane.setOnClickListener(airClick);
        airplane.setOnLongClickListener(airLongClick);
        airplaneText = new TextView(context);
        airplaneText.setTextColor(Color.WHITE);
        airplaneText.setTextSize(8);
        airplaneText.setTypeface(custom);
        airplaneText.setLayoutParams(textParams);
        airplaneText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        location = new ToggleButton(context);
        location.setBackgroundResource(R.drawable.toogle_location);
        location.setTextColor(Color.argb(0, 0, 0, 0));
        location.setLayoutParams(iconParam);
        location.setOnClickListener(locClick);
        location.setOnLongClickListener(locLongClick);
        locationText = new TextView(context);
        locationText.setTextColor(Color.WHITE);
        locationText.setTextSize(8);
        locationText.setTypeface(custom);
        locationText.setLayoutParams(textParams);
        locationText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        autorotate = new ToggleButton(context);
        autorotate.setBackgroundResource(R.drawable.toogle_autorotate);
        autorotate.setTextColor(Color.argb(0, 0, 0, 0));
        autorotate.setLayoutParams(iconParam);
        autorotate.setOnClickListener(auRotClick);
        autorotate.setOnLongClickListener(auRotLongClick);
        autorotateText = new TextView(context);
        autorotateText.setTextColor(Color.WHITE);
        autorotateText.setTextSize(8);
        autorotateText.setTypeface(custom);
        autorotateText.setLayoutParams(textParams);
        autorotateText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        silent = new ToggleButton(context);
        silent.setBackgroundResource(R.drawable.toogle_silent);
        silent.setTextColor(Color.argb(0, 0, 0, 0));
        silent.setLayoutParams(iconParam);
        silent.setOnClickListener(silentClick);
        silent.setOnLongClickListener(silentLongClick);
        silentText = new TextView(context);
        silentText.setTextColor(Color.WHITE);
        silentText.setTextSize(8);
        silentText.setTypeface(custom);
        silentText.setLayoutParams(textParams);
        silentText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        hotspot = new ToggleButton(context);
        hotspot.setBackgroundResource(R.drawable.toogle_hotspot);
        hotspot.setTextColor(Color.argb(0, 0, 0, 0));
        hotspot.setLayoutParams(iconParam);
        hotspot.setOnClickListener(hotClick);
        hotspot.setOnLongClickListener(hotLongClick);
        hotspotText = new TextView(context);
        hotspotText.setTextColor(Color.WHITE);
        hotspotText.setTextSize(8);
        hotspotText.setTypeface(custom);
        hotspotText.setLayoutParams(textParams);
        hotspotText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        flash = new ToggleButton(context);
        flash.setBackgroundResource(R.drawable.toogle_flash);
        flash.setTextColor(Color.argb(0, 0, 0, 0));
        flash.setLayoutParams(iconParam);
        flash.setOnClickListener(flashClick);
        flash.setOnLongClickListener(flashLongClick);
        flashText = new TextView(context);
        flashText.setTextColor(Color.WHITE);
        flashText.setTextSize(8);
        flashText.setTypeface(custom);
        flashText.setLayoutParams(textParams);
        flashText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        // The settings entry is a stateless ImageButton that opens the system settings screen.
        settings = new ImageButton(context);
        settings.setBackgroundResource(R.drawable.toggle_settings_button);
        settings.setLayoutParams(iconParam);
        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });
        settingsText = new TextView(context);
        settingsText.setTextColor(Color.WHITE);
        settingsText.setTextSize(8);
        settingsText.setTypeface(custom);
        settingsText.setLayoutParams(textParams);
        settingsText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        settingsText.setText("Settings");

        // The cell containers get the same listeners as their buttons, so a tap on the caption or
        // the cell margin acts like a tap on the icon. The settings cell has a tap handler but no
        // long-press handler.
        perIconLayout1.setOnClickListener(wifiClick);
        perIconLayout2.setOnClickListener(blueClick);
        perIconLayout3.setOnClickListener(dataClick);
        perIconLayout4.setOnClickListener(airClick);
        perIconLayout5.setOnClickListener(locClick);
        perIconLayout6.setOnClickListener(auRotClick);
        perIconLayout7.setOnClickListener(silentClick);
        perIconLayout8.setOnClickListener(hotClick);
        perIconLayout9.setOnClickListener(flashClick);
        perIconLayout1.setOnLongClickListener(wifiLongClick);
        perIconLayout2.setOnLongClickListener(blueLongClick);
        perIconLayout3.setOnLongClickListener(dataLongClick);
        perIconLayout4.setOnLongClickListener(airLongClick);
        perIconLayout5.setOnLongClickListener(locLongClick);
        perIconLayout6.setOnLongClickListener(auRotLongClick);
        perIconLayout7.setOnLongClickListener(silentLongClick);
        perIconLayout8.setOnLongClickListener(hotLongClick);
        perIconLayout9.setOnLongClickListener(flashLongClick);
        perIconLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        });

        // The button is added before the caption, which puts the icon above the text in each
        // vertical cell.
        perIconLayout1.addView(wifi);
        perIconLayout1.addView(wifiText);
        perIconLayout2.addView(bluetooth);
        perIconLayout2.addView(bluetoothText);
        perIconLayout3.addView(data);
        perIconLayout3.addView(dataText);
        perIconLayout4.addView(airplane);
        perIconLayout4.addView(airplaneText);
        perIconLayout5.addView(location);
        perIconLayout5.addView(locationText);
        perIconLayout6.addView(autorotate);
        perIconLayout6.addView(autorotateText);
        perIconLayout7.addView(silent);
        perIconLayout7.addView(silentText);
        perIconLayout8.addView(hotspot);
        perIconLayout8.addView(hotspotText);
        perIconLayout9.addView(flash);
        perIconLayout9.addView(flashText);
        perIconLayout10.addView(settings);
        perIconLayout10.addView(settingsText);
    }
}
