/*
 * Builds a RelativeLayout sized to the given width and height and stacks top, middle and bottom
 * sections in it, then starts the HQ visual through MediaPlayerInitializers. pause and resume stop
 * or restart that visual and forward to the top and middle sections; destroy stops it, detaches
 * every view and drops the references.
 */
package com.code.amiles.sally.window_services.music_tree.UI;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.BottomLayout;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.MiddleLayout;
import com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps.TopLayout;

public class FirstScreen
{

    private Context context;

    private int width;
    private int height;

    private RelativeLayout mainLayout;

    //Parts
    private TopLayout top;
    private MiddleLayout middle;
    private BottomLayout bottom;

    public FirstScreen(Context context, int width, int height)
    {
        this.context = context;

        this.width = width;
        this.height = height;

        create();

        MediaPlayerInitializers.startHQVisual();
    }

    public void destroy()
    {
        MediaPlayerInitializers.stopHQVisual();
        mainLayout.removeAllViews();

        top.destroy();
        middle.destroy();

        // After destroy these fields are null, so pause, resume or a second destroy would throw,
        // and getMainLayout returns null.
        mainLayout = null;
        top = null;
        middle = null;
        bottom = null;
    }

    public void pause()
    {
        MediaPlayerInitializers.stopHQVisual();
        top.pause();
        middle.pause();
    }

    public void resume()
    {
        MediaPlayerInitializers.startHQVisual();
        top.resume();
        middle.resume();
    }

    public RelativeLayout getMainLayout()
    {
        return mainLayout;
    }

    private void create()
    {
        mainLayout = new RelativeLayout(context);
        // Sized from the constructor's width and height, which are also passed to each section.
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        createTopLayout();
        createMiddleLayout();
        // Children are added top, middle, bottom; a RelativeLayout draws later children over
        // earlier ones where they overlap.
        createBottomLayout();
    }

    private void createTopLayout()
    {
        top = new TopLayout(context, width, height);
        mainLayout.addView(top.getMainLayout());
    }

    private void createMiddleLayout()
    {
        middle = new MiddleLayout(context, width, height);
        mainLayout.addView(middle.getMainLayout());
    }

    private void createBottomLayout()
    {
        bottom = new BottomLayout(context, width, height);
        mainLayout.addView(bottom.getMainLayout());
    }

}
