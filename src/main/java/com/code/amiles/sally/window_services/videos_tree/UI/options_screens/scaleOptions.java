/*
 * Builds a side panel of video framing controls and binds them to a VideoSurfaceView. The
 * constructor only stores the context, screen size and view. initialize must run before
 * getMainLayout or scaleOptionEntryAnim, since it creates every child view and sizes each one as a
 * fraction of the given width. Four dials hold the view's X scale, Y scale, zoom and rotation as
 * integers, and their listeners convert each change back into a view value. Buttons either write
 * the view values directly or move the dials to preset positions, and destroy drops the references
 * to the views, layout params and listeners.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.options_screens;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.croller.Croller;
import com.code.amiles.sally.window_services.videos_tree.UI.videoScreen;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;

public class scaleOptions {

    videoEffects enhance;

    LinearLayout mainLayout, layoutLinear;
    ScrollView layoutScroll;

    RelativeLayout.LayoutParams mainLayoutParams;
    LinearLayout.LayoutParams primaryBarParam;

    /**
     * Each dial works in integer steps: the scale and zoom dials store the value times ten, and
     * the rotation dial stores degrees plus 90.
     */
    Croller xScale, yScale, zoom, rotate;

    ImageButton reset, mirror;
    LinearLayout.LayoutParams resetParams;

    RelativeLayout ButtonLayout;
    RelativeLayout.LayoutParams button1Param, button2Param, button3Param, button4Param;

    ImageButton lsFit, lsCrop, ptFit, ptCrop;
    LinearLayout.LayoutParams buttonParams;

    /**
     * Every size and margin in initialize comes from width; height is used only for the panel's
     * height.
     */
    int width, height;
    Context context;

    VideoSurfaceView videoView;

    public scaleOptions(Context mContext, int mWidth, int mHeight, VideoSurfaceView vView, videoEffects Enhance){

        context = mContext;
        width = mWidth;
        height = mHeight;

        enhance = Enhance;
        videoView = vView;
    }

    public void initialize(){

        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // The panel is a third of the width wide and the full height tall, with a left margin of
        // width/80.
        mainLayoutParams = new RelativeLayout.LayoutParams(width/3, height);
        mainLayoutParams.setMargins(width/80,0,0,0);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setBackgroundColor(Color.TRANSPARENT);

        layoutScroll = new ScrollView(context);
        layoutScroll.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        layoutScroll.setVerticalScrollBarEnabled(false);

        layoutLinear = new LinearLayout(context);
        layoutLinear.setOrientation(LinearLayout.VERTICAL);

        // Each dial is a width/3 square with width/15 of space above and below it.
        primaryBarParam = new LinearLayout.LayoutParams(width/3, width/3);
        primaryBarParam.setMargins(0,width/15,0,width/15);

        resetParams = new LinearLayout.LayoutParams(width/9,width/3);
        // width/6 - width/18 equals width/9, which centers a width/9 button in the width/3 column;
        // with width 1080 the button is 120 wide and starts 120 in.
        resetParams.setMargins(width/6-width/18,0,0,0);

        ButtonLayout = new RelativeLayout(context);
        // The height fits two rows of width/3-tall buttons plus their gaps: with width 1080 it is
        // 720 + 108 = 828, and the second row ends at 468 + 360 = 828.
        ButtonLayout.setLayoutParams(new ViewGroup.LayoutParams(width/3, width*2/3 + width/10));

        // The four preset buttons form a 2x2 grid of width/9-wide cells; with width 1080 the
        // columns start at 40 and 200, leaving a 40 gap, and the rows start at 54 and 468.
        button1Param = new RelativeLayout.LayoutParams(width*3/27, width/3);
        button1Param.setMargins(width/27,width/20,0,0);

        button2Param = new RelativeLayout.LayoutParams(width*3/27, width/3);
        button2Param.setMargins(width*2/27 + width*3/27,width/20,0,0);

        button3Param = new RelativeLayout.LayoutParams(width*3/27, width/3);
        button3Param.setMargins(width/27,width*2/20 + width/3,0,0);

        button4Param = new RelativeLayout.LayoutParams(width*3/27, width/3);
        button4Param.setMargins(width*2/27 + width*3/27,width*2/20 + width/3,0,0);

        buttonParams = new LinearLayout.LayoutParams(width/9,width/3);
        buttonParams.setMargins(width/6-width/18,width/20,0,0);

        xScale = new Croller(context);
        xScale.setMin(0);
        // Initial positions come from the view's current values. An X scale of 1.5 becomes
        // progress 15 out of 30, so the dial spans 0 to 3.0; the cast truncates, so 1.55 also
        // gives 15.
        setBarProperties(xScale,"X Scale",30,(int)(videoView.getScaleIncX()*10),xscale_seek);

        yScale = new Croller(context);
        yScale.setMin(0);
        setBarProperties(yScale,"Y Scale",30,(int)(videoView.getScaleIncY()*10),yscale_seek);

        zoom = new Croller(context);
        zoom.setMin(0);
        // Zoom spans 0 to 2.0 across progress 0 to 20.
        setBarProperties(zoom,"Zoom",20,(int)(videoView.getZoom()*10),zoom_seek);

        rotate = new Croller(context);
        rotate.setMin(0);
        // Rotation spans -90 to 90 degrees across progress 0 to 180, so a rotation of -90 puts the
        // dial at 0.
        setBarProperties(rotate,"Rotate",180,(int)(videoView.getRotation()+90),rot_seek);

        reset = new ImageButton(context);
        reset.setBackgroundResource(R.drawable.video_full_reset_button);
        reset.setOnClickListener(reset_click);

        lsFit = new ImageButton(context);
        lsFit.setBackgroundResource(R.drawable.ls_fit_button);
        lsFit.setOnClickListener(lsfit_click);

        lsCrop = new ImageButton(context);
        lsCrop.setBackgroundResource(R.drawable.ls_crop_button);
        lsCrop.setOnClickListener(lscrop_click);

        ptFit = new ImageButton(context);
        ptFit.setBackgroundResource(R.drawable.pt_fit_button);
        ptFit.setOnClickListener(ptfit_click);

        ptCrop = new ImageButton(context);
        ptCrop.setBackgroundResource(R.drawable.pt_crop_button);
        ptCrop.setOnClickListener(ptcrop_click);

        mirror = new ImageButton(context);
        mirror.setBackgroundResource(R.drawable.mirror_video_button);
        mirror.setOnClickListener(mirror_click);

        // The scroll view and its inner column are given the same width/3 by height params.
        mainLayout.addView(layoutScroll, mainLayoutParams);
        layoutScroll.addView(layoutLinear,mainLayoutParams);

        ButtonLayout.addView(lsFit, button1Param);
        ButtonLayout.addView(lsCrop, button2Param);
        ButtonLayout.addView(ptFit, button3Param);
        ButtonLayout.addView(ptCrop, button4Param);

        // The order of the addView calls sets the order from top to bottom: the preset grid,
        // mirror, the four dials, then reset.
        layoutLinear.addView(ButtonLayout);
        layoutLinear.addView(mirror,buttonParams);
        layoutLinear.addView(xScale,primaryBarParam);
        layoutLinear.addView(yScale,primaryBarParam);
        layoutLinear.addView(zoom,primaryBarParam);
        layoutLinear.addView(rotate,primaryBarParam);
        layoutLinear.addView(reset,resetParams);

    }

    /**
     * Applies the shared styling to a dial, then its label, range, start position and listener;
     * setRotation(90) turns the whole dial view by 90 degrees.
     */
    private void setBarProperties(Croller _Bar, String hint, int max, int progress, Croller.onProgressChangedListener listener){
        _Bar.setIndicatorWidth(5);
        _Bar.setBackCircleColor(Color.argb(180,0,0,0));
        _Bar.setMainCircleColor(Color.argb(160,255,255,255));
        _Bar.setStartOffset(45);
        _Bar.setIsContinuous(false);
        _Bar.setLabelColor(Color.WHITE);
        _Bar.setLabelSize(17);

        _Bar.setProgressPrimaryColor(Color.argb(222,255,255,255));
        _Bar.setProgressPrimaryCircleSize(5);

        _Bar.setIndicatorColor(Color.argb(255,0,0,0));
        _Bar.setProgressSecondaryColor(Color.argb(255,100,100,100));

        _Bar.setRotation(90);

        _Bar.setLabel(hint);
        _Bar.setLayoutParams(primaryBarParam);
        _Bar.setMax(max);
        _Bar.setProgress(progress);
        _Bar.setOnProgressChangedListener(listener);
    }

    /**
     * Dividing by 10.0f keeps the fraction, so progress 25 gives a scale of 2.5 and not the
     * integer 2.
     */
    Croller.onProgressChangedListener xscale_seek  = new Croller.onProgressChangedListener() {
        @Override
        public void onProgressChanged(int progress) {
            videoView.setScaleIncX(progress/10.0f);
        }
    };
    Croller.onProgressChangedListener yscale_seek  = new Croller.onProgressChangedListener() {
        @Override
        public void onProgressChanged(int progress) {
            videoView.setScaleIncY(progress/10.0f);
        }
    };
    Croller.onProgressChangedListener zoom_seek  = new Croller.onProgressChangedListener() {
        @Override
        public void onProgressChanged(int progress) {
            videoView.setZoom(progress/10.0f);
        }
    };
    Croller.onProgressChangedListener rot_seek  = new Croller.onProgressChangedListener() {
        @Override
        public void onProgressChanged(int progress) {
            // Removes the +90 offset used when the dial was seeded, so progress 0 gives -90
            // degrees.
            videoView.setRotation((progress-90));
        }
    };

    View.OnClickListener reset_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Saves the X and Y scale into videoScreen's static fields before they are
            // overwritten; the saved X value keeps its sign, including one made negative by
            // mirror.
            videoScreen.prevDX2 = videoView.getScaleIncX();
            videoScreen.prevDY2 = videoView.getScaleIncY();

            // A rotation of -90 is the dial's lowest position; with the x10 mapping the dials land
            // at 10, 10, 10 and 0.
            videoView.setScaleIncX(1);
            videoView.setScaleIncY(1);
            videoView.setZoom(1);
            videoView.setRotation(-90);

            // The dials are resynced from the view's getters rather than from the constants, so
            // they show whatever the view holds after the setters run.
            xScale.setProgress((int) (videoView.getScaleIncX()*10));
            yScale.setProgress((int) (videoView.getScaleIncY()*10));
            zoom.setProgress((int) (videoView.getZoom()*10));
            rotate.setProgress((int) (videoView.getRotation()+90));

        }
    };
    View.OnClickListener lsfit_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Landscape fit gives the same state as a full reset, including saving the previous
            // scale.
            reset.performClick();

        }
    };
    View.OnClickListener lscrop_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This preset only moves the dials, to X and Y scale 1.0, zoom 1.4 and rotation -90.
            xScale.setProgress(10);
            yScale.setProgress(10);
            zoom.setProgress(14);
            rotate.setProgress(0);
        }
    };
    View.OnClickListener ptfit_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // This matches a reset except for rotation progress 90, which is 0 degrees.
            xScale.setProgress(10);
            yScale.setProgress(10);
            zoom.setProgress(10);
            rotate.setProgress(90);
        }
    };
    View.OnClickListener ptcrop_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Using the x10 mapping, this is X scale 2.6, zoom 1.2 and rotation 0.
            xScale.setProgress(26);
            yScale.setProgress(10);
            zoom.setProgress(12);
            rotate.setProgress(90);
        }
    };
    View.OnClickListener mirror_click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Negating keeps the magnitude of the X scale, so a second click restores the first
            // value; the xScale dial is not moved.
            videoView.setScaleIncX(videoView.getScaleIncX()*-1);
        }
    };

    public void scaleOptionEntryAnim(){

        // Setting alpha to 0 first makes the 300 ms fade to opaque play each time the panel is
        // shown.
        mainLayout.setAlpha(0);
        mainLayout.animate().alpha(1).setDuration(300).start();

    }

    public LinearLayout getMainLayout(){
        return mainLayout;
    }

    public void destroy(){

        // Clears the references to the views, layout params and listeners built at construction or
        // in initialize; context, size, videoView and enhance stay set.
        mainLayout = null;
        layoutScroll = null;
        layoutLinear = null;
        mainLayoutParams = null;
        primaryBarParam = null;

        xScale = null;
        yScale = null;
        zoom = null;
        rotate = null;

        reset = null;
        resetParams = null;
        ButtonLayout = null;
        button1Param = null;
        button2Param = null;
        button3Param = null;
        button4Param = null;
        lsCrop = null;
        lsFit = null;
        ptCrop = null;
        ptFit = null;
        buttonParams = null;

        xscale_seek = null;
        yscale_seek = null;
        zoom_seek = null;
        rot_seek = null;
        lscrop_click = null;
        lsfit_click = null;
        ptcrop_click = null;
        ptfit_click = null;

        mirror = null;
        mirror_click = null;
        reset_click = null;

    }
}
