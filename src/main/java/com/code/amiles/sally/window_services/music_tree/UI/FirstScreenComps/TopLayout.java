/*
 * Builds the upper half of the screen from two parts sharing one RelativeLayout: the switchable
 * visualiser strip and the art/seekbar component. Lifecycle calls are passed on: pause and resume
 * go only to the art/seekbar part, and destroy tears down both.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps;

import android.content.Context;
import android.widget.RelativeLayout;

public class TopLayout {

    private Context context;
    private int width, height;
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;

    private SmallVisualiserClass visualiserClass;
    private ArtLayoutSeekbarClass artLayoutSeekbarClass;

    public TopLayout (Context context, int width, int height){
        this.context = context;
        this.width = width;
        this.height = height;
        create();
    }

    /**
     * Views are detached before the children are destroyed; since everything is nulled afterwards,
     * destroy must be called only once.
     */
    public void destroy(){
        mainLayout.removeAllViews();
        visualiserClass.destroy();
        artLayoutSeekbarClass.destroy();

        mainLayout = null;
        artLayoutSeekbarClass = null;
        visualiserClass = null;
    }

    public void resume(){
        artLayoutSeekbarClass.resume();
    }

    public void pause(){
        artLayoutSeekbarClass.pause();
    }

    public RelativeLayout getMainLayout(){
        return mainLayout;
    }

    private void create()
    {
        mainLayout = new RelativeLayout(context);
        // Half the screen height; the visualiser strip takes the top quarter of the screen inside
        // it.
        mainLayoutParams = new RelativeLayout.LayoutParams(width, height / 2);
        mainLayout.setLayoutParams(mainLayoutParams);
        // The visualiser is added first, then the art/seekbar component, both sized from the full
        // screen width and height.
        createComp1();
        createComp2();
    }

    private void createComp1(){
        visualiserClass = new SmallVisualiserClass(context, width, height);
        mainLayout.addView(visualiserClass.getMainLayout());
    }

    private void createComp2(){
        artLayoutSeekbarClass = new ArtLayoutSeekbarClass(context, width, height);
        mainLayout.addView(artLayoutSeekbarClass.getMainLayout());
    }
}
