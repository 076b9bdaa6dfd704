/*
 * Builds the strip that shows one of four visualisers at a time and routes audio frames to them.
 * The constructor creates the demo overlay and all four views. It then registers a data grabber in
 * the shared StaticVariablesPlayerComps slot and shows the view chosen by the shared
 * FristScreenCompsVariables.smallVizIndex. Tapping the strip advances that index and swaps the
 * view. Because the index is static, the choice carries over to new instances. Every view except
 * the bar is covered by the overlay.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.BarVizual;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.CircleVizual;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.LineVizual;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.FirstVisuals.SiriWave;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;
import com.code.amiles.sally.window_services.music_tree.UI.uxInterfaces;

public class SmallVisualiserClass {

    private BarVizual bar;
    private CircleVizual circle;
    private LineVizual line;
    private SiriWave siri;

    private int width, height;
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;
    private Context context;

    private TextView demoInfo;
    private ImageButton getPro;
    private RelativeLayout demoLayout;
    private RelativeLayout.LayoutParams getProParams, demoInfoParams;

    public SmallVisualiserClass(Context context, int width, int height)
    {
        this.context = context;
        this.width = width;
        this.height = height;
        mainLayout = new RelativeLayout(context);
        // Height is a quarter of the screen minus height/30, and that same amount becomes the top
        // margin, so strip plus margin fill a quarter.
        mainLayoutParams = new RelativeLayout.LayoutParams(width, height / 4 - (height / 30));
        mainLayoutParams.setMargins(0, height / 30, 0, 0);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycles 0→1→2→3→0; only values above 2 wrap back to 0.
                if (FristScreenCompsVariables.smallVizIndex > 2){
                    FristScreenCompsVariables.smallVizIndex = 0;
                }else{
                    FristScreenCompsVariables.smallVizIndex ++;
                }
                switchVisual();
            }
        });
        // The overlay and the visuals must exist before switchVisual adds them to mainLayout.
        createDemowatermarkLayout();
        createVisuals();
        switchVisual();
    }

    private void createDemowatermarkLayout(){

        Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        demoLayout = new RelativeLayout(context);
        demoLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height / 4 - (height / 30)));
        // Alpha 200 of 255 leaves the visual faintly visible beneath the black overlay.
        demoLayout.setBackgroundColor(Color.argb(200, 0, 0, 0));

        demoInfoParams = new RelativeLayout.LayoutParams(width, (height / 4 - (height / 30)) / 2);
        demoInfoParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        demoInfo = new TextView(context);
        demoInfo.setTypeface(custom);
        demoInfo.setTextSize(10);
        demoInfo.setTextColor(HomeActivity.color);
        demoInfo.setText("Only available on pro version, click to get pro or click outside to switch");
        demoInfo.setGravity(Gravity.CENTER);
        demoInfo.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        demoInfo.setLayoutParams(demoInfoParams);

        getProParams = new RelativeLayout.LayoutParams(width / 4 + width / 30, width / 12);
        getProParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        getProParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        getPro = new ImageButton(context);
        getPro.setBackgroundResource(R.drawable.get_pro);
        getPro.setLayoutParams(getProParams);
        getPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Falls back to the web store page when no market app is installed
                try {
                    // Opening the market scheme throws ActivityNotFoundException when no app
                    // handles it, which is caught below.
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.code.amiles.sally")));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.code.amiles.sally")));
                }
            }
        });


        demoLayout.addView(demoInfo);
        demoLayout.addView(getPro);
    }

    public RelativeLayout getMainLayout(){
        return mainLayout;
    }

    /**
     * Index 0 shows bar, 1 line, 2 siri and 3 circle; any other value leaves the layout unchanged.
     */
    private void switchVisual(){
        if (FristScreenCompsVariables.smallVizIndex == 0)
        {
            getBar();
        }else if (FristScreenCompsVariables.smallVizIndex ==1)
        {
            getLine();
        }else if (FristScreenCompsVariables.smallVizIndex == 2)
        {
            getSiri();
        }else if (FristScreenCompsVariables.smallVizIndex == 3)
        {
            getCircle();
        }
    }

    /**
     * Call once: it nulls mainLayout and the visuals, so a second call would throw
     * NullPointerException. Clearing vizDataGrabber first stops incoming frames from reaching
     * views that are being torn down.
     */
    public void destroy()
    {
        if (mainLayout.getChildCount() > 0 )
        {
            mainLayout.removeAllViews();
        }
        StaticVariablesPlayerComps.vizDataGrabber = null;
        mainLayout = null;
        // After construction demoLayout always holds two children, so this branch runs and
        // releases it.
        if (demoLayout != null && demoLayout.getChildCount() > 0)
        {
            demoLayout.removeAllViews();
            demoLayout = null;
        }

        bar.destroy();
        circle.destroy();
        line.destroy();
        siri.destroy();

        line = null;
        circle = null;
        bar = null;
        siri = null;
    }

    private void createVisuals(){
        createBarVizual();
        createLineVisual();
        createCircleVisual();
        createSiriWaveVisual();

        // Frames go to all four visuals, not just the one on screen. Wave data feeds circle and
        // siri, and FFT data feeds bar and line.
        StaticVariablesPlayerComps.vizDataGrabber = new uxInterfaces.vizualDataGrabber() {
            @Override
            public void waveData(float[] waveData) {
                circle.updateData(waveData);
                siri.updateData(waveData);
            }

            @Override
            public void fftData(float[] fftData) {
                bar.updateData(fftData);
                line.updateData(fftData);
            }
        };
    }

    private void clearLayout()
    {
        if (mainLayout.getChildCount() > 0)
        {
            mainLayout.removeAllViews();
        }
    }

    public void getBar(){
        clearLayout();
        // Each visual is given height/4, slightly taller than the strip's height/4 - height/30.
        mainLayout.addView(bar, new RelativeLayout.LayoutParams(width, height / 4));
    }
    public void getLine(){
        clearLayout();
        mainLayout.addView(line, new RelativeLayout.LayoutParams(width, height / 4));
        addDemoLayout();
    }
    public void getCircle(){
        clearLayout();
        mainLayout.addView(circle, new RelativeLayout.LayoutParams(width, height / 4));
        addDemoLayout();
    }
    public void getSiri(){
        clearLayout();
        mainLayout.addView(siri, new RelativeLayout.LayoutParams(width, height / 4));
        addDemoLayout();
    }

    /**
     * clearLayout removes the overlay on every switch; it is added back here after the visual, and
     * only getBar skips it.
     */
    private void addDemoLayout(){
        if(demoLayout != null){
            mainLayout.addView(demoLayout);
        }
    }

    private void createBarVizual(){
        bar = new BarVizual(context, HomeActivity.color );
    }

    private void createLineVisual(){
        line = new LineVizual(context, HomeActivity.color  );
    }

    private void  createCircleVisual(){
        circle = new CircleVizual(context, HomeActivity.color );
    }

    /**
     * Unlike the other visuals, SiriWave is configured through setters here and starts animating
     * right away.
     */
    private void createSiriWaveVisual()
    {
        siri = new SiriWave(context);
        siri.setWaveNumber(4);
        siri.setWaveColor(HomeActivity.color);
        siri.setFrequency(2.0f);
        siri.setWaveHeight(35.0f);
        siri.setInitialPhaseOffset(0.0f);
        siri.setPhaseShift(-0.05f);
        siri.setWaveVerticalPosition(2.0f);
        siri.setZOrderOnTop(true);
        siri.getHolder().setFormat(PixelFormat.RGBA_8888);
        siri.setBackgroundColor(Color.TRANSPARENT);
        siri.startAnimation();
    }
}
