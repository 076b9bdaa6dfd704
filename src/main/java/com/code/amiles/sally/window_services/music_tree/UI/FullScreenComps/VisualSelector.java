/*
 * Builds a ListView of visual thumbnails and names, wrapped in a RelativeLayout of a given pixel
 * size, for the caller to place on screen. Two parallel lists supply the rows: position i pairs
 * images[i] with names[i]. Tapping a row writes its position into the static
 * StaticVariablesFullMusicPlayer.counter and calls setVisual on the supplied VisualChanger. The
 * same counter is what ShareLinkFragment records when it unlocks a visual, so a row's position
 * doubles as the visual's index. destroy empties and drops the layout and lists.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.StaticVariablesFullMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.VisualChanger;

import java.util.ArrayList;

public class VisualSelector {
    private Context context;
    private int height,width;
    private RelativeLayout mainLayout;
    private VisualChanger changer;
    /**
     * Read in parallel with names by position, so both must keep the same length and order.
     */
    private ArrayList<Integer> images;
    private ArrayList<String> names;

    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    /**
     * The lists must be filled before create runs, because create hands them to the adapter.
     */
    public VisualSelector(Context context, int width, int height, VisualChanger changer) {
        this.context = context;
        this.width = width;
        this.height= height;
        this.changer= changer;
        createArrayLists();
        create();
    }

    private void createArrayLists(){
        /**
         * fill up the array lists.
         */

        images=new ArrayList<>();
        // 46 drawables, a0 through a45. A row's position becomes the visual index, so inserting or
        // reordering entries changes which visual each row selects.
        images.add(R.drawable.a0);
        images.add(R.drawable.a1);
        images.add(R.drawable.a2);
        images.add(R.drawable.a3);
        images.add(R.drawable.a4);
        images.add(R.drawable.a5);
        images.add(R.drawable.a6);
        images.add(R.drawable.a7);
        images.add(R.drawable.a8);
        images.add(R.drawable.a9);
        images.add(R.drawable.a10);
        images.add(R.drawable.a11);
        images.add(R.drawable.a12);
        images.add(R.drawable.a13);
        images.add(R.drawable.a14);
        images.add(R.drawable.a15);
        images.add(R.drawable.a16);
        images.add(R.drawable.a17);
        images.add(R.drawable.a18);
        images.add(R.drawable.a19);
        images.add(R.drawable.a20);
        images.add(R.drawable.a21);
        images.add(R.drawable.a22);
        images.add(R.drawable.a23);
        images.add(R.drawable.a24);
        images.add(R.drawable.a25);
        images.add(R.drawable.a26);
        images.add(R.drawable.a27);
        images.add(R.drawable.a28);
        images.add(R.drawable.a29);
        images.add(R.drawable.a30);
        images.add(R.drawable.a31);
        images.add(R.drawable.a32);
        images.add(R.drawable.a33);
        images.add(R.drawable.a34);
        images.add(R.drawable.a35);
        images.add(R.drawable.a36);
        images.add(R.drawable.a37);
        images.add(R.drawable.a38);
        images.add(R.drawable.a39);
        images.add(R.drawable.a40);
        images.add(R.drawable.a41);
        images.add(R.drawable.a42);
        images.add(R.drawable.a43);
        images.add(R.drawable.a44);
        images.add(R.drawable.a45);
        // 46 names in the same order as images; entry i labels thumbnail i.
        names =new ArrayList<>();
        names.add("Alien StarSet");
        names.add("AmbiLight");
        names.add("Color Eclipse");
        names.add("Circular Beat");
        names.add("Color Castle");
        names.add("Crushing Ring");
        names.add("Disco Time");
        names.add("Artificial Eclipse");
        names.add("Entry To Valhala");
        names.add("Inverted Red Eye");
        names.add("Floating Lights");
        names.add("Pounding Heart");
        names.add("Height Map");
        names.add("Degraded Colors");
        names.add("Hypnotic Circles");
        names.add("Ink Burn");
        names.add("Irritating Disco Ball");
        names.add("LED Bars");
        names.add("Light Saber");
        names.add("Matrix Rain");
        names.add("Matrix Byproduct");
        names.add("Natural Wave");
        names.add("Phoenix Flare");
        names.add("Polar Visual");
        names.add("Pretty Stinky");
        names.add("Dawn of Treble");
        names.add("Flower of Thorns");
        names.add("RGBians");
        names.add("Simple Bars");
        names.add("Black Goo");
        names.add("Decayed Pages");
        names.add("Sound Swirl");
        names.add("Stupid Lights");
        names.add("The X");
        names.add("Trivial Horns");
        names.add("Simple Polar Bars");
        names.add("Unstable Springs");
        names.add("Psychotic Colors");
        names.add("Valerian Curves");
        names.add("Vertical Magic");
        names.add("Vinyl Disc");
        names.add("Twisted Flames");
        names.add("Rings of Death");
        names.add("Stinking Lines");
        names.add("The Fingerprint");
        names.add("Xeno Bars");
    }

    private void create(){
        mainLayout=new RelativeLayout(context);
        // Sized exactly to the width and height passed in, in pixels.
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width,height));

        VisualSelectorAdapter adapter=new VisualSelectorAdapter(context,images,names);

        ListView vizualList=new ListView(context);

        vizualList.setAdapter(adapter);
        vizualList.setSmoothScrollbarEnabled(true);
        vizualList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Integer division of the width. Example: width 1080 gives a left padding of 54 and 36 on
        // the other three sides.
        vizualList.setPadding(width/20,width/30,width/30,width/30);

        vizualList.setDividerHeight(2);
        Drawable divider = ContextCompat.getDrawable(context,R.drawable.listview_divider);
        vizualList.setDivider(divider);

        vizualList.setDrawingCacheEnabled(false);

        vizualList.setLayoutParams(new ViewGroup.LayoutParams(width,height));

        vizualList.setOnItemClickListener (new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is stored before setVisual is called, so the changer is
                // asked to apply the visual at that index.
                StaticVariablesFullMusicPlayer.counter=position;
                changer.setVisual();
            }
        });

        mainLayout.addView(vizualList);

    }
    /**
     * Afterwards getMainLayout returns null and the lists are gone, so this instance can no longer
     * be shown.
     */
    public void destroy(){
        mainLayout.removeAllViews();
        mainLayout=null;
        names.clear();
        images.clear();
        names =null;
        images=null;
    }
}
