/*
 * Builds in code an Android screen of audio-effect controls whose listeners write each change
 * straight into shared effect objects in StaticVariablesPlayerComps: bass, virtualizer and pre-amp
 * switches with strength bars, a band equalizer with a preset spinner, a second HQ equalizer, and
 * left/right volume bars. The constructor sizes every view from the given width and height, builds
 * all groups, then posts setDatas to restore saved values from the StaticEnhanceVariables lists.
 * The static isViewingHqEq flag decides which groups switchScreens shows. destroy copies the
 * current values back into those lists, starts a background save and tears down the views, so it
 * must be the last call on an instance.
 */
package com.code.amiles.sally.window_services.music_tree.UI.ListScreens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils.EnhanceDataHelper;
import com.code.amiles.sally.window_services.music_tree.UI.ListScreens.EnhanceUtils.StaticEnhanceVariables;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

import java.util.ArrayList;
import java.util.List;

/**
 * Every view it creates is kept in a field so that setDatas, saveDatas, switchScreens and destroy
 * can reach it after construction. The root is never attached to a window here, so the caller
 * attaches what getMainRLayout returns.
 */
public class EnhanceScreen {
    private Context context;

    // main layouts
    private RelativeLayout mainRLayout;
    private LinearLayout mainLLayout;
    private ImageView background;
    /**
     * Pixel size of the whole screen as given to the constructor. Every child size below is an
     * integer fraction of these, so results round down; for example, height 1920 gives switch rows
     * of 1920/9 = 213.
     */
    private int width, height;
    /**
     * Loaded in the constructor before createMainLayout runs, because every create method applies
     * it to its labels and would otherwise pass the unset null.
     */
    private Typeface custom;


    //bass booster
    private TextView bass;
    private ToggleButton bassOnOff;
    private SeekBar bassBar;
    private LinearLayout bassLayout;
    /**
     * Size shared by each switch row: full width and a ninth of the height. switchScreens also
     * reuses it when it adds backLayout in either screen.
     */
    private LinearLayout.LayoutParams bassLayoutParams;


    //virtualizer
    private TextView vir;
    private ToggleButton virOnOff;
    private SeekBar virBar;
    private LinearLayout virLayout;
    private LinearLayout.LayoutParams virLayoutParams;

    //loudness enhancer
    private TextView loud;
    private ToggleButton loudOnOff;
    private SeekBar loudBar;
    private LinearLayout loudLayout;
    private LinearLayout.LayoutParams loudLayoutParams;

    //equalizer
    private LinearLayout eqLayout;
    private LinearLayout.LayoutParams eqLayoutParams;
    private TextView eq_heading;

    //hq equalizer
    private LinearLayout eqHqLayout;
    private LinearLayout.LayoutParams eqHqLayoutParams;
    private TextView eqhq_heading;

    //back button
    private LinearLayout backLayout;
    private LinearLayout.LayoutParams backLayoutParams;

    //volume layout
    private LinearLayout volumeLayout;
    private LinearLayout.LayoutParams volumeLayoutParams;

    private ToggleButton hqButton;
    private ImageButton backButton;

    /**
     * Spacers built in createHQEqualizerLayout: gap ends eqHqLayout, and gap1 sits between the
     * volume row and the back row in the HQ screen. They are separate from the local spacer of the
     * same name in createEqualizerLayout.
     */
    private LinearLayout gap, gap1;

    public EnhanceScreen(Context context, int width,int height) {
        this.context = context;
        this.width = width;
        this.height=height;
        getDatas();
        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        createMainLayout();
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one. The 100 ms delay makes setDatas run after the constructor
        // has returned, when every bar and toggle already exists.
        Handler setDataHandler = new Handler();
        setDataHandler.removeCallbacksAndMessages(null);
        setDataHandler.postDelayed(setDatasTask, 100);
    }

    /**
     * A field initializer, so it is assigned before the constructor body runs and is non-null when
     * posted.
     */
    private Runnable setDatasTask = new Runnable() {
        @Override
        public void run() {
            setDatas();
        }
    };

    //set datas for the switches
    private void setDatas() {
        // Entries 0, 1 and 2 are the bass, virtualizer and pre-amp switches, written in that order
        // by saveDatas as 1 for on and 0 for off. Any non-empty list is read at all three indexes.
        // The toggle buttons start unchecked, so only the on branch needs setChecked.
        if (StaticEnhanceVariables.enhanceToogles.size() > 0) {
            if (StaticEnhanceVariables.enhanceToogles.get(0) == 1) {
                toggleBass(true);
                bassOnOff.setChecked(true);
            } else {
                toggleBass(false);
            }
            if (StaticEnhanceVariables.enhanceToogles.get(1) == 1) {
                toggleVirtualizer(true);
                virOnOff.setChecked(true);
            } else {
                toggleVirtualizer(false);
            }
            if (StaticEnhanceVariables.enhanceToogles.get(2) == 1) {
                toggleLoudness(true);
                loudOnOff.setChecked(true);
            } else {
                toggleLoudness(false);
            }
        }
        // Restores the three strength bars in the same bass, virtualizer, pre-amp order. The seek
        // listeners are already attached, so a setProgress that changes the value also fires
        // onProgressChanged, which pushes the restored strength or level into the effect.
        if (StaticEnhanceVariables.tooglesData.size() > 0) {
            bassBar.setProgress(StaticEnhanceVariables.tooglesData.get(0));
            virBar.setProgress(StaticEnhanceVariables.tooglesData.get(1));
            loudBar.setProgress(StaticEnhanceVariables.tooglesData.get(2));
        }
        // if datas are saved for bands data, set them
        if (StaticEnhanceVariables.eqData.size() == StaticVariablesPlayerComps.equalizer.getNumberOfBands()) {
            for (int i = 0; i < StaticEnhanceVariables.eqData.size(); i++) {
                SeekBar seekbar = eqLayout.findViewById(i);
                seekbar.setProgress(StaticEnhanceVariables.eqData.get(i));
            }
        }
        if (StaticEnhanceVariables.hqEqData.size() == StaticVariablesPlayerComps.HQequalizer.getNumberOfBands()) {
            for (int i = 0; i < StaticEnhanceVariables.hqEqData.size(); i++) {
                SeekBar seekbar = eqHqLayout.findViewById(i);
                seekbar.setProgress(StaticEnhanceVariables.hqEqData.get(i));
                Log.i("CYCLE","toogled data");
            }
        }
    }

    private void getDatas() {
    }


    // save the currently state of enhance data
    private void saveDatas(){
        // save the switch datas, if the switches are off put 0 and put 1 if the switches are on
        // set 'is viewing hq equalizer' to false, so that while music launch, it will the default screen
        StaticEnhanceVariables.isViewingHqEq=false;
        // Each switch is recorded from its bar's enabled state, which toggleBass,
        // toggleVirtualizer and toggleLoudness keep equal to the effect's on state. For example,
        // bass on at 600 with virtualizer and pre-amp off gives enhanceToogles [1, 0, 0] and
        // tooglesData [600, virtualizer progress, pre-amp progress]. The order must match the
        // indexes setDatas reads.
        StaticEnhanceVariables.enhanceToogles.clear();
        if(bassBar.isEnabled()){
            StaticEnhanceVariables.enhanceToogles.add(1);
        }
        else{
            StaticEnhanceVariables.enhanceToogles.add(0);
        }
        if(virBar.isEnabled()){
            StaticEnhanceVariables.enhanceToogles.add(1);
        }
        else{
            StaticEnhanceVariables.enhanceToogles.add(0);
        }
        if(loudBar.isEnabled()){
            StaticEnhanceVariables.enhanceToogles.add(1);
        }
        else{
            StaticEnhanceVariables.enhanceToogles.add(0);
        }
        StaticEnhanceVariables.tooglesData.clear();
        StaticEnhanceVariables.tooglesData.add(bassBar.getProgress());
        StaticEnhanceVariables.tooglesData.add(virBar.getProgress());
        StaticEnhanceVariables.tooglesData.add(loudBar.getProgress());

        // save the currently progress of eq seekbar
        StaticEnhanceVariables.eqData.clear();
        // Band bars are read by id 0..bands-1, one progress value per band. The stored value is
        // the offset from the band's lower level, not the level itself, and its count is what
        // setDatas compares against the next time the screen is built.
        for(int i=0;i<StaticVariablesPlayerComps.equalizer.getNumberOfBands();i++){
            SeekBar seekbar=eqLayout.findViewById(i);
            StaticEnhanceVariables.eqData.add(seekbar.getProgress());
        }

        // save the currently progress of hq eq seekbar
        StaticEnhanceVariables.hqEqData.clear();
        for(int i=0;i<StaticVariablesPlayerComps.HQequalizer.getNumberOfBands();i++){
            SeekBar seekbar=eqHqLayout.findViewById(i);
            StaticEnhanceVariables.hqEqData.add(seekbar.getProgress());
        }

        // save the new enhance data in background thread
        Thread saveThread=new Thread(new Runnable() {
            @Override
            public void run() {
                EnhanceDataHelper.saveEnhanceData(context);
            }
        });
        saveThread.start();
    }


    //destroy variables
    public void destroy(){
        // saveDatas must come first, because it reads the bars that the following lines detach and
        // null. Afterwards every layout field is null, so resume, pause and destroy must not be
        // called on this instance again, and getMainRLayout returns null.
        saveDatas();
        mainRLayout.removeAllViews();
        mainRLayout=null;
        // Clears the drawable from the view before the view reference itself is dropped.
        background.setImageResource(android.R.color.transparent);
        background=null;
        mainLLayout.removeAllViews();
        mainLLayout=null;
        bassLayout.removeAllViews();
        bassLayout=null;
        virLayout.removeAllViews();
        virLayout=null;
        loudLayout.removeAllViews();
        loudLayout=null;
        eqLayout.removeAllViews();
        eqLayout=null;
        backLayout.removeAllViews();
        backLayout=null;
        volumeLayout.removeAllViews();
        volumeLayout=null;
        eqHqLayout.removeAllViews();
        eqHqLayout=null;
    }
    //*********************************************************create ui layouts


    // create the layouts for the music enhance
    private void createMainLayout() {
        // Root and vertical column both span the full given size. The column holds the groups
        // chosen by switchScreens, while the root also carries the background and the back button.
        mainRLayout = new RelativeLayout(context);
        mainRLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        mainLLayout = new LinearLayout(context);
        mainLLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        mainLLayout.setOrientation(LinearLayout.VERTICAL);

        background = new ImageView(context);
        background.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        background.setImageResource(R.drawable.music_enhance_back);

        // The order of these calls matters: createBackButtonLayout adds the back button to
        // mainRLayout, which must already exist, and switchScreens adds gap1, which only
        // createHQEqualizerLayout creates, so switchScreens must come last.
        createBassLayout();
        createVirtualizerLayout();
        createLoudnessEnhancerLayout();
        createEqualizerLayout();
        createBackButtonLayout();
        createHQEqualizerLayout();
        createVolumeLayout();
        switchScreens();
        //add layouts to main layout
        mainRLayout.addView(background, 0);
        mainRLayout.addView(mainLLayout);
    }

    // switch the main layouts when click hq enhance toogle
    private void switchScreens() {
        // Each group must be detached before it is added again, because adding a view that still
        // has a parent throws IllegalStateException. Clearing the column first lets this method
        // run on every flag change.
        if (mainLLayout.getChildCount() > 0) {
            mainLLayout.removeAllViews();
        }
        // The HQ screen shows the HQ bands, the volume row, a spacer and the back row. The
        // standard screen shows the three switch rows, the equalizer and the back row. The back
        // button lives in mainRLayout, so it appears in both.
        if (StaticEnhanceVariables.isViewingHqEq) {
            mainLLayout.addView(eqHqLayout, eqHqLayoutParams);
            mainLLayout.addView(volumeLayout,volumeLayoutParams);
            mainLLayout.addView(gap1);
            mainLLayout.addView(backLayout, bassLayoutParams);
        } else {
            mainLLayout.addView(bassLayout, bassLayoutParams);
            mainLLayout.addView(virLayout, virLayoutParams);
            mainLLayout.addView(loudLayout, loudLayoutParams);
            mainLLayout.addView(eqLayout, eqLayoutParams);
            mainLLayout.addView(backLayout, bassLayoutParams);

        }
    }

    // returns the main view for the music enhance
    public RelativeLayout getMainRLayout() {
        // The caller attaches this root; it is null after destroy.
        return mainRLayout;
    }



    //****************************************bass booster

    // bass booster layout
    private void createBassLayout() {
        // Row layout: a vertical column of label over bar, each width*3/4 wide and height/16 tall,
        // beside the toggle at width/4 by height/8. For example, width 1080 and height 1920 give a
        // column 810 wide and a toggle 270 by 240.
        bassLayout = new LinearLayout(context);
        bassLayoutParams = new LinearLayout.LayoutParams(width, height / 9);
        bassLayout.setOrientation(LinearLayout.HORIZONTAL);

        bass = new TextView(context);
        bass.setTypeface(custom);
        bass.setText("\n BASS BOOSTER");
        bass.setTextColor(Color.WHITE);

        bassOnOff = new ToggleButton(context);
        // Empty on and off texts leave only the background drawable to show the state.
        bassOnOff.setTextOn("");
        bassOnOff.setTextOff("");
        bassOnOff.setBackgroundResource(R.drawable.music_enh_toggle_button);
        bassOnOff.setPadding(width / 2, 0, 0, 0);

        // when toggle button state is changed
        bassOnOff.setOnClickListener(bass_toggle);

        // create seekbar for bass
        bassBar = new SeekBar(context);
        // The bar's 0..1000 progress is passed to setStrength unchanged, narrowed to a short.
        bassBar.setMax(1000);
        bassBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
        bassBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        // bass_seek and bass_toggle are field initializers, which run before the constructor body,
        // so they are already assigned when this method attaches them.
        bassBar.setOnSeekBarChangeListener(bass_seek);
        bassBar.setEnabled(true);
        // The bar ends disabled. Only toggleBass(true), from a click or from setDatas, enables it,
        // and that enabled state is what saveDatas records as the switch.
        bassBar.setEnabled(false);

        // add layouts to main layout
        LinearLayout bassLayoutP1 = new LinearLayout(context);
        bassLayoutP1.setOrientation(LinearLayout.VERTICAL);

        bass.setLayoutParams(new LinearLayout.LayoutParams(width / 2 + width / 4, height / 16));
        bassBar.setLayoutParams(new LinearLayout.LayoutParams(width / 2 + width / 4, height / 16));
        bassOnOff.setLayoutParams(new LinearLayout.LayoutParams(width / 4, height / 8));

        bassLayoutP1.addView(bass);
        bassLayoutP1.addView(bassBar);

        bassLayout.addView(bassLayoutP1);
        bassLayout.addView(bassOnOff);

    }

    //listeners
    private View.OnClickListener bass_toggle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // CompoundButton flips its checked state before calling the click listener, so
            // isChecked already gives the new state.
            if (bassOnOff.isChecked()) {
                toggleBass(true);
            } else {
                toggleBass(false);
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener bass_seek = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fires for user drags and for the programmatic setProgress in setDatas alike, since
            // fromUser is ignored.
            StaticVariablesPlayerComps.bass.setStrength((short) progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // toggle bass booster on/off
    private void toggleBass(boolean switchON) {
        // Keeps the effect and the bar in step; the bar's enabled flag doubles as the saved switch
        // state in saveDatas.
        if (switchON) {
            StaticVariablesPlayerComps.bass.setEnabled(true);
            bassBar.setEnabled(true);
        } else {
            StaticVariablesPlayerComps.bass.setEnabled(false);
            bassBar.setEnabled(false);
        }
    }


    /**
     * Same row structure and sizes as createBassLayout, with the bar's 0..1000 progress going to
     * the virtualizer's setStrength.
     */
    private void createVirtualizerLayout() {
        virLayout = new LinearLayout(context);
        virLayoutParams = new LinearLayout.LayoutParams(width, height / 9);
        virLayout.setOrientation(LinearLayout.HORIZONTAL);

        vir = new TextView(context);
        vir.setTypeface(custom);
        vir.setText("\n VIRTUALIZER");
        vir.setTextColor(Color.WHITE);

        virOnOff = new ToggleButton(context);
        virOnOff.setTextOn("");
        virOnOff.setTextOff("");
        virOnOff.setBackgroundResource(R.drawable.music_enh_toggle_button);
        virOnOff.setPadding(width / 2, 0, 0, 0);

        // when toggle button state is changed
        virOnOff.setOnClickListener(vir_toggle);

        // create seekbar for virtualizer
        virBar = new SeekBar(context);
        virBar.setMax(1000);
        virBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
        virBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        virBar.setOnSeekBarChangeListener(vir_seek);
        virBar.setEnabled(true);
        virBar.setEnabled(false);

        // add layouts to main layout
        LinearLayout virLayoutP1 = new LinearLayout(context);
        virLayoutP1.setOrientation(LinearLayout.VERTICAL);

        vir.setLayoutParams(new LinearLayout.LayoutParams(width / 2 + width / 4, height / 16));
        virBar.setLayoutParams(new LinearLayout.LayoutParams(width / 2 + width / 4, height / 16));
        virOnOff.setLayoutParams(new LinearLayout.LayoutParams(width / 4, height / 8));

        virLayoutP1.addView(vir);
        virLayoutP1.addView(virBar);

        virLayout.addView(virLayoutP1);
        virLayout.addView(virOnOff);

    }

    // listeners
    private View.OnClickListener vir_toggle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the already-flipped checked state, as in bass_toggle.
            if (virOnOff.isChecked()) {
                toggleVirtualizer(true);
            } else {
                toggleVirtualizer(false);
            }
        }
    };
    private SeekBar.OnSeekBarChangeListener vir_seek = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The 0..1000 progress range fits in a short without loss.
            StaticVariablesPlayerComps.virtualizer.setStrength((short) progress);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // on or off virtualizer
    private void toggleVirtualizer(boolean switchON) {
        // As in toggleBass, the bar's enabled flag is what saveDatas stores for this switch.
        if (switchON) {
            StaticVariablesPlayerComps.virtualizer.setEnabled(true);
            virBar.setEnabled(true);
        } else {
            StaticVariablesPlayerComps.virtualizer.setEnabled(false);
            virBar.setEnabled(false);
        }
    }

    //**************************************loudness enhancer

    private void createLoudnessEnhancerLayout() {
        // Same row layout as the bass row, but the bar runs 0..20 and loud_seek scales it to a
        // float level.
        loudLayout = new LinearLayout(context);
        loudLayoutParams = new LinearLayout.LayoutParams(width, height / 9);
        loudLayout.setOrientation(LinearLayout.HORIZONTAL);

        loud = new TextView(context);
        loud.setTypeface(custom);
        loud.setText("\n PRE AMP");
        loud.setTextColor(Color.WHITE);

        loudOnOff = new ToggleButton(context);
        loudOnOff.setTextOn("");
        loudOnOff.setTextOff("");
        loudOnOff.setBackgroundResource(R.drawable.music_enh_toggle_button);
        loudOnOff.setPadding(width / 2, 0, 0, 0);

        // when toggle button state is changed
        loudOnOff.setOnClickListener(loud_toggle);

        // create seekbar for pre amp
        loudBar = new SeekBar(context);
        // Twenty steps give levels from 0.0 to 2.0 in tenths once loud_seek divides by 10.
        loudBar.setMax(20);
        loudBar.setThumb(new ColorDrawable(Color.TRANSPARENT));
        loudBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        loudBar.setOnSeekBarChangeListener(loud_seek);
        loudBar.setEnabled(true);
        loudBar.setEnabled(false);

        // add layouts to main layout
        LinearLayout loudLayoutP1 = new LinearLayout(context);
        loudLayoutP1.setOrientation(LinearLayout.VERTICAL);

        loud.setLayoutParams(new LinearLayout.LayoutParams(width / 2 + width / 4, height / 16));
        loudBar.setLayoutParams(new LinearLayout.LayoutParams(width / 2 + width / 4, height / 16));
        loudOnOff.setLayoutParams(new LinearLayout.LayoutParams(width / 4, height / 8));

        loudLayoutP1.addView(loud);
        loudLayoutP1.addView(loudBar);

        loudLayout.addView(loudLayoutP1);
        loudLayout.addView(loudOnOff);

    }

    //listeners
    private View.OnClickListener loud_toggle = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (loudOnOff.isChecked()) {
                toggleLoudness(true);
            } else {
                toggleLoudness(false);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener loud_seek = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // The float cast happens before the division, so progress 15 gives 1.5f; integer
            // division would give 1.
            StaticVariablesPlayerComps.preamp.setLevel((float) progress / 10);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // on or off loudness
    private void toggleLoudness(boolean switchON) {
        // Same pattern: the effect and the bar are enabled or disabled together.
        if (switchON) {
            StaticVariablesPlayerComps.preamp.setEnabled(true);
            loudBar.setEnabled(true);
        } else {
            StaticVariablesPlayerComps.preamp.setEnabled(false);
            loudBar.setEnabled(false);
        }
    }

    // create equalizer layout
    @SuppressLint("SetTextI18n")
    private void createEqualizerLayout() {
        // The equalizer column gets 5/9 of the height, and its heading 5/63. Each band takes a
        // header row and a bar row, both height*31/(bands*162) tall. For example, height 1620 with
        // 5 bands gives 1620*31/810 = 62 px per row.
        eqLayout = new LinearLayout(context);
        eqLayout.setOrientation(LinearLayout.VERTICAL);

        eqLayoutParams = new LinearLayout.LayoutParams(width, height * 5 / 9);

        eq_heading = new TextView(context);
        eq_heading.setTypeface(custom);
        eq_heading.setText("\n EQUALIZER \n");
        eq_heading.setTextColor(Color.WHITE);
        eq_heading.setLayoutParams(new ViewGroup.LayoutParams(width, height * 5 / 63));

        eqLayout.addView(eq_heading);

        //  number of frequency bands supported
        final short numberFrequencyBands = StaticVariablesPlayerComps.equalizer.getNumberOfBands();

        // Each bar's progress is the band level minus the lower bound, so progress
        // 0..(upper-lower) covers the whole range. For example, range -1500..1500 gives max 3000;
        // level 0 shows as 1500, and dragging to 2000 sets level 500.
        final short lowerEqualizerBandLevel = StaticVariablesPlayerComps.equalizer.getBandLevelRange()[0];
        final short upperEqualizerBandLevel = StaticVariablesPlayerComps.equalizer.getBandLevelRange()[1];


        for (short i = 0; i < numberFrequencyBands; i++) {
            final short equalizerBandIndex = i;

            TextView frequencyHeader = new TextView(context);
            frequencyHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 31 / (numberFrequencyBands * 162)));
            frequencyHeader.setGravity(Gravity.CENTER_HORIZONTAL);
            // Integer division by 1000 drops the remainder; for example, 60000 shows as 60HZ.
            frequencyHeader.setText((StaticVariablesPlayerComps.equalizer.getCenterFreq(equalizerBandIndex) / 1000) + "HZ");
            frequencyHeader.setTextSize(10);
            frequencyHeader.setTypeface(custom);
            frequencyHeader.setTextColor(Color.WHITE);

            // add frequency header to linear layout
            eqLayout.addView(frequencyHeader);

            // create horizontal layout for band level control
            LinearLayout seekbarLayout = new LinearLayout(context);
            seekbarLayout.setOrientation(LinearLayout.HORIZONTAL);
            seekbarLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 31 / (numberFrequencyBands * 162)));

            // text view to display lower equalizer band level
            TextView lowerEqualizerBandLevelText = new TextView(context);
            lowerEqualizerBandLevelText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Integer division by 100 truncates; for example, -1500 shows as -15dB.
            lowerEqualizerBandLevelText.setText((lowerEqualizerBandLevel / 100) + "dB");
            lowerEqualizerBandLevelText.setTextSize(10);
            lowerEqualizerBandLevelText.setTypeface(custom);
            lowerEqualizerBandLevelText.setTextColor(Color.WHITE);


            // text view to display  upper equalizer band level
            TextView upperEqualizerbandLevelText = new TextView(context);
            upperEqualizerbandLevelText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            upperEqualizerbandLevelText.setText((upperEqualizerBandLevel / 100) + "dB");
            upperEqualizerbandLevelText.setTextSize(10);
            upperEqualizerbandLevelText.setTypeface(custom);
            upperEqualizerbandLevelText.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams paramas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Weight 1 lets the bar take the width left over after the two wrap-content range
            // labels.
            paramas.weight = 1;
            // seek bars to change band level
            SeekBar bar = new SeekBar(context);
            // The band index becomes the view id, so setDatas, saveDatas and the preset listener
            // can find this bar with findViewById.
            bar.setId(i);
            bar.setLayoutParams(paramas);
            bar.setMax(upperEqualizerBandLevel - lowerEqualizerBandLevel);
            bar.setThumb(new ColorDrawable(Color.TRANSPARENT));
            bar.getProgressDrawable().setColorFilter(Color.rgb(255, 128, 0), PorterDuff.Mode.SRC_ATOP);
            // Set before the listener is attached, so this initial position does not write back to
            // the equalizer.
            bar.setProgress(StaticVariablesPlayerComps.equalizer.getBandLevel(equalizerBandIndex) - lowerEqualizerBandLevel);
            // when progress state is changed
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // equalizerBandIndex and lowerEqualizerBandLevel are final locals captured per
                    // band, so each listener writes its own band with the offset added back.
                    StaticVariablesPlayerComps.equalizer.setBandLevel(equalizerBandIndex, (short) (lowerEqualizerBandLevel + progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            //add views to horizontal layout
            seekbarLayout.addView(lowerEqualizerBandLevelText);
            seekbarLayout.addView(bar);
            seekbarLayout.addView(upperEqualizerbandLevelText);

            //add layout to linear layout
            eqLayout.addView(seekbarLayout);


        }
        // enable equalizer
        StaticVariablesPlayerComps.equalizer.setEnabled(true);
        final ArrayList<String> equalizerPresentNames = new ArrayList<String>();

        // spinner adapter
        class MySpinnerAdapter extends ArrayAdapter<String> {
            MySpinnerAdapter(Context context, int id, List<String> items) {
                super(context, id, items);
            }

            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {

                // The cast assumes the item layout's root view is a TextView. The closed spinner
                // shows white, centered text in the custom font.
                TextView v = (TextView) super.getView(position, convertView, parent);

                v.setTypeface(custom);
                v.setTextSize(15);
                v.setTextColor(Color.WHITE);
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                return v;
            }

            @Override
            public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
                // Drop-down rows get the same font and size plus their own background and centered
                // gravity, but no text colour here.
                TextView v = (TextView) super.getDropDownView(position, convertView, parent);

                v.setTypeface(custom);
                v.setTextSize(15);
                v.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                v.setGravity(Gravity.CENTER_HORIZONTAL);
                v.setBackgroundResource(R.drawable.spinner_dropdown_back);
                return v;
            }
        }

        MySpinnerAdapter equalizerPresentSpinneradapter = new MySpinnerAdapter(context, R.layout.equalizer_spinner_item, equalizerPresentNames);
        equalizerPresentSpinneradapter.setDropDownViewResource(R.layout.equalizer_spinner_dropdown_item);
        Spinner equalizerPresentSpinner = new Spinner(context);
        // Names are added to the same list object the adapter was built on, before setAdapter, so
        // the spinner sees them without a separate notify.
        for (short j = 0; j < StaticVariablesPlayerComps.equalizer.getNumberOfPresets(); j++) {
            equalizerPresentNames.add(StaticVariablesPlayerComps.equalizer.getPresetName(j));
        }
        equalizerPresentSpinner.setAdapter(equalizerPresentSpinneradapter);
        equalizerPresentSpinner.setBackgroundResource(R.drawable.spinner_select_back);
        equalizerPresentSpinner.setPopupBackgroundResource(R.drawable.spinner_background);
        RelativeLayout.LayoutParams par=new RelativeLayout.LayoutParams(width/2-width/12,height*5/81);
        equalizerPresentSpinner.setLayoutParams(par);

        // when item is selected
        equalizerPresentSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Applies the chosen preset position, then moves each band bar, found by its id,
                // to the level the preset set. Each setProgress also fires that band's listener,
                // which writes the same level back.
                StaticVariablesPlayerComps.equalizer.usePreset((short) position);
                //get number of frequency bands supported
                final short numberFrequencyBands = StaticVariablesPlayerComps.equalizer.getNumberOfBands();

                final short lowerEqualizerBandLevel = StaticVariablesPlayerComps.equalizer.getBandLevelRange()[0];

                for(short i=0;i<numberFrequencyBands;i++) {
                    SeekBar seekbar = eqLayout.findViewById(i);
                    seekbar.setProgress(StaticVariablesPlayerComps.equalizer.getBandLevel(i) - lowerEqualizerBandLevel);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This local spacer, width/30 tall, separates the bands from the spinner; it is not the
        // gap field.
        LinearLayout gap=new LinearLayout(context);
        gap.setLayoutParams(new ViewGroup.LayoutParams(width,width/30));
        eqLayout.addView(gap);
        eqLayout.addView(equalizerPresentSpinner);
    }

    //create back button with hq button
    private void createBackButtonLayout() {
        // The back row is width × height/9 and holds only the HQ toggle. The back button goes into
        // mainRLayout so that its absolute margins can place it.
        backLayout = new LinearLayout(context);
        backLayout.setOrientation(LinearLayout.HORIZONTAL);
        backLayoutParams = new LinearLayout.LayoutParams(width, height / 9);


        hqButton = new ToggleButton(context);
        hqButton.setBackgroundResource(R.drawable.hq_equalizer);
        hqButton.setTextOn("");
        hqButton.setTextOff("");
        hqButton.setPadding(width, 0, 0, 0);
        hqButton.setOnClickListener(hq_button);
        hqButton.setLayoutParams(new ViewGroup.LayoutParams(width / 3 + width / 4, height / 15));


        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(width / 6, width / 6);
        // The margins pin a width/6 square near the bottom-right of the root. For example, width
        // 1080 and height 1920 give a 180 px button at left 1080-180-36 = 864 and top
        // 1920-180-36-54 = 1650.
        backParams.setMargins(width - width / 6 - width / 30, height - width / 6 - width / 30 - width / 20, 0, 0);

        backButton = new ImageButton(context);
        backButton.setBackgroundResource(R.drawable.back_button);
        backButton.setLayoutParams(backParams);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaticVariablesMusicPlayer.musicPlayerControls.back();
            }
        });

        backLayout.addView(hqButton);

        // Requires mainRLayout to exist, which is why createMainLayout builds it before calling
        // this method.
        mainRLayout.addView(backButton);

    }

    // when hq button clicked
    private View.OnClickListener hq_button = new View.OnClickListener() {
        // Flips isViewingHqEq and rebuilds the column for the new value. The flag is static, so it
        // carries over to later instances until saveDatas resets it to false.
        @Override
        public void onClick(View v) {
            // switch back to eq layout
            if (StaticEnhanceVariables.isViewingHqEq) {
                StaticEnhanceVariables.isViewingHqEq = false;
                switchScreens();
            }
            // switch to hq eq layout
            else {
                StaticEnhanceVariables.isViewingHqEq = true;
                switchScreens();

            }
        }
    };

    // method for creating hq equalizer layout
    @SuppressLint("SetTextI18n")
    private void createHQEqualizerLayout() {
        // The HQ column takes 5/6 of the height less height/60. Headers use the same
        // height*31/(bands*162) rows as the standard equalizer, but each bar row is
        // height*10/(bands*20), that is height/(2*bands). For example, height 1920 with 10 bands
        // gives 96 px bar rows and 36 px header rows.
        eqHqLayout = new LinearLayout(context);
        eqHqLayout.setOrientation(LinearLayout.VERTICAL);

        eqHqLayoutParams = new LinearLayout.LayoutParams(width, height * 5 / 6 - height/60);

        eqhq_heading = new TextView(context);
        eqhq_heading.setTypeface(custom);
        eqhq_heading.setText("\n HIGH QUALITY EQUALIZER \n");
        eqhq_heading.setTextColor(Color.WHITE);
        eqhq_heading.setLayoutParams(new ViewGroup.LayoutParams(width, height / 12));

        eqHqLayout.addView(eqhq_heading);

        //  number of frequency bands supported
        final short numberFrequencyBands = StaticVariablesPlayerComps.HQequalizer.getNumberOfBands();

        // Same level-to-progress mapping as the standard equalizer, using the HQ equalizer's own
        // range; the HQ equalizer is also switched on at build time, whatever the saved state.
        final short lowerEqualizerBandLevel = StaticVariablesPlayerComps.HQequalizer.getBandLevelRange()[0];
        final short upperEqualizerBandLevel = StaticVariablesPlayerComps.HQequalizer.getBandLevelRange()[1];


        for (short i = 0; i < numberFrequencyBands; i++) {
            final short equalizerBandIndex = i;

            TextView frequencyHeader = new TextView(context);
            frequencyHeader.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 31 / (numberFrequencyBands * 162)));
            frequencyHeader.setGravity(Gravity.CENTER_HORIZONTAL);
            frequencyHeader.setText((StaticVariablesPlayerComps.HQequalizer.getCenterFreq(equalizerBandIndex) / 1000) + "HZ");
            frequencyHeader.setTextSize(10);
            frequencyHeader.setTypeface(custom);
            frequencyHeader.setTextColor(Color.WHITE);

            // add frequency header to linear layout
            eqHqLayout.addView(frequencyHeader);

            // create horizontal layout for band level control
            LinearLayout seekbarLayout = new LinearLayout(context);
            seekbarLayout.setOrientation(LinearLayout.HORIZONTAL);
            seekbarLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * 10 / (numberFrequencyBands * 20)));

            // text view to display lower equalizer band level
            TextView lowerEqualizerBandLevelText = new TextView(context);
            lowerEqualizerBandLevelText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            lowerEqualizerBandLevelText.setText((lowerEqualizerBandLevel / 100) + "dB");
            lowerEqualizerBandLevelText.setTextSize(10);
            lowerEqualizerBandLevelText.setTypeface(custom);
            lowerEqualizerBandLevelText.setTextColor(Color.WHITE);

            // text view to display  upper equalizer band level
            TextView upperEqualizerbandLevelText = new TextView(context);
            upperEqualizerbandLevelText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            upperEqualizerbandLevelText.setText((upperEqualizerBandLevel / 100) + "dB");
            upperEqualizerbandLevelText.setTextSize(10);
            upperEqualizerbandLevelText.setTypeface(custom);
            upperEqualizerbandLevelText.setTextColor(Color.WHITE);
            LinearLayout.LayoutParams paramas = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            paramas.weight = 1;
            // seek bars to change band level
            SeekBar bar = new SeekBar(context);
            // Ids 0..bands-1 repeat those in eqLayout, so setDatas and saveDatas search eqHqLayout
            // alone to find these bars.
            bar.setId(i);
            bar.setLayoutParams(paramas);
            bar.setMax(upperEqualizerBandLevel - lowerEqualizerBandLevel);
            bar.setThumb(new ColorDrawable(Color.TRANSPARENT));
            bar.getProgressDrawable().setColorFilter(Color.rgb(255, 128, 0), PorterDuff.Mode.SRC_ATOP);
            bar.setProgress(StaticVariablesPlayerComps.HQequalizer.getBandLevel(equalizerBandIndex) - lowerEqualizerBandLevel);
            // when progress state is changed
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    StaticVariablesPlayerComps.HQequalizer.setBandLevel(equalizerBandIndex, (short) (lowerEqualizerBandLevel + progress));
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });


            //add views to horizontal layout
            seekbarLayout.addView(lowerEqualizerBandLevelText);
            seekbarLayout.addView(bar);
            seekbarLayout.addView(upperEqualizerbandLevelText);

            //add layout to linear layout
            eqHqLayout.addView(seekbarLayout);


        }
        // enable high quality equalizer
        StaticVariablesPlayerComps.HQequalizer.setEnabled(true);


        // spacers below the hq equalizer and the volume layout
        this.gap=new LinearLayout(context);
        gap.setLayoutParams(new ViewGroup.LayoutParams(width,height/60));

        this.gap1=new LinearLayout(context);
        gap1.setLayoutParams(new ViewGroup.LayoutParams(width,height/60));

        // gap closes the HQ column; gap1 stays unattached here until switchScreens adds it.
        eqHqLayout.addView(gap);

    }

    // method for creating the volume seekbar for right and left device channel
    @SuppressLint("SetTextI18n")
    private void createVolumeLayout(){
        // The volume row is height/18 tall and split into width/8, 3*width/8, 3*width/8 and
        // width/8, which adds up to the full width.
        this.volumeLayout=new LinearLayout(context);
        volumeLayoutParams=new LinearLayout.LayoutParams(width,height/18);

        // create lch, rch text views and left right seekbars
        TextView leftCh=new TextView(context);
        leftCh.setTypeface(custom);
        leftCh.setText("Lch");
        leftCh.setTextColor(Color.WHITE);
        leftCh.setPadding(0,height/100,0,0);
        leftCh.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_END);
        leftCh.setLayoutParams(new ViewGroup.LayoutParams(width/8,ViewGroup.LayoutParams.MATCH_PARENT));

        TextView rightCh=new TextView(context);
        rightCh.setTypeface(custom);
        rightCh.setText("Rch");
        rightCh.setTextColor(Color.WHITE);
        rightCh.setPadding(0,height/100,0,0);
        rightCh.setLayoutParams(new ViewGroup.LayoutParams(width/8,ViewGroup.LayoutParams.MATCH_PARENT));

        SeekBar left=new SeekBar(context);
        left.setLayoutParams(new ViewGroup.LayoutParams((width*3)/8,ViewGroup.LayoutParams.MATCH_PARENT));
        left.setThumb(new ColorDrawable(Color.TRANSPARENT));
        left.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        left.setOnSeekBarChangeListener(left_seek);
        left.setMax(100);
        // Stored volumes are floats scaled by 100 and truncated; for example, 0.755 becomes 75.
        // The listener is already attached, so a changed value here also calls player.setVolume.
        left.setProgress((int)(StaticVariablesPlayerComps.playerLeftVolume*100));



        SeekBar right=new SeekBar(context);
        right.setLayoutParams(new ViewGroup.LayoutParams((width*3)/8,ViewGroup.LayoutParams.MATCH_PARENT));
        right.setThumb(new ColorDrawable(Color.TRANSPARENT));
        right.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP);
        // Rotating the bar 180 degrees mirrors it, so it fills from the right edge toward the
        // centre; its progress still runs 0..100.
        right.setRotation(180);
        right.setOnSeekBarChangeListener(right_seek);
        right.setMax(100);
        right.setProgress((int)(StaticVariablesPlayerComps.playerRightVolume*100));

        volumeLayout.addView(leftCh);
        volumeLayout.addView(left);
        volumeLayout.addView(right);
        volumeLayout.addView(rightCh);
    }

    private SeekBar.OnSeekBarChangeListener left_seek=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Each listener updates only its own channel's stored volume, then sends both stored
            // values, so the other channel keeps its level. For example, progress 40 sets the left
            // volume to 0.4f.
            StaticVariablesPlayerComps.playerLeftVolume=(float)progress/100;
            StaticVariablesPlayerComps.player.setVolume(StaticVariablesPlayerComps.playerLeftVolume,StaticVariablesPlayerComps.playerRightVolume);
            }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    private SeekBar.OnSeekBarChangeListener right_seek=new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            StaticVariablesPlayerComps.playerRightVolume=(float)progress/100;
            StaticVariablesPlayerComps.player.setVolume(StaticVariablesPlayerComps.playerLeftVolume,StaticVariablesPlayerComps.playerRightVolume);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    // method for resume the music enhance to visible state
    public void resume() {
        // Makes the root take part in layout and drawing again; this works only before destroy,
        // which nulls mainRLayout.
        mainRLayout.setEnabled(true);
        mainRLayout.setVisibility(View.VISIBLE);

    }

    // method for paused the visible music enhance
    public void pause() {
        // GONE also removes the root from layout measurement, unlike INVISIBLE.
        mainRLayout.setEnabled(false);
        mainRLayout.setVisibility(View.GONE);
    }
}
