/*
 * Builds and drives a folder-picking screen: a header, a scrolling folder list and a column of
 * four control buttons, all inside one RelativeLayout of the given width and height.
 * createFolderScreen must run first; it builds the header, then the list, then the controls, and
 * ends by calling resume. The selected row index lives in staticUIVariables.folderInd, which
 * outlives each build. upClick, downClick and the touch snap move it, and resume and enterClick
 * read it. Two Handlers post delayed work that snaps the list to the selector offset and marks the
 * third visible row as pressed; pause and destroy cancel that work.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.all_adapters.folderListAdapter;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;

public class folderScreen {
    Context context;
    int width,height;

    ///////////HEADER///////////////
    private LinearLayout headerLayout;
    private TextView header,details;
    private LinearLayout.LayoutParams headerParam,detailsParam;
    private RelativeLayout.LayoutParams headerLayoutParam;;

    folderListAdapter folderAdapter;
    private ListView folderList;
    /**
     * Pixel offset from the list's top where the selected row is placed by every scroll and by
     * setSelectionFromTop in resume.
     */
    int selectorLengthFromTop;
    int realIndex=0;
    /**
     * clickScroll marks a scroll started by upClick or downClick, touchScroll one started by a
     * finger; the idle branch of the scroll listener reads both to choose between snapping and
     * only highlighting.
     */
    boolean clickScroll=false,touchScroll=false;

    private RelativeLayout controlLayout;
    private ImageButton up,enterr,down,back;
    private RelativeLayout.LayoutParams upParam,enterrParam,downParam,backParam,controlLayoutParam;

    RelativeLayout.LayoutParams folderListParams;

    private RelativeLayout mainLayout;
    private Typeface custom;

    /**
     * Only stores the size; no views exist until createFolderScreen runs, so the other public
     * methods need that call first.
     */
    public folderScreen(Context context,int width,int height){
        this.context=context;
        this.width=width;
        this.height=height;
    }

    public void createFolderScreen(){
        mainLayout = new RelativeLayout(context);
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        /////////////////////////header////////////////////////////
        headerLayout=new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayoutParam=new RelativeLayout.LayoutParams(width,height/10);
        headerLayoutParam.setMargins(0,height/15,0,0);
        headerLayout.setLayoutParams(headerLayoutParam);

        custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
        header=new TextView(context);
        header.setTypeface(custom);
        header.setTextColor(HomeActivity.color);
        header.setTextSize(25);
        header.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        header.setText("VIDEOS ");
        // Measuring with unspecified specs gives the text's natural size, which the layout params
        // below copy.
        header.measure(0,0);
        headerParam=new LinearLayout.LayoutParams(header.getMeasuredWidth(),header.getMeasuredHeight());
        // Shifts the title left of centre by two thirds of its width, e.g. width 1080 and title
        // 300 px wide gives a left margin of 540 - 200 = 340.
        headerParam.setMargins(width/2-((header.getMeasuredWidth()*2)/3),0,0,0);

        details=new TextView(context);
        details.setTypeface(custom);
        details.setTextColor(Color.rgb(255,153,53));
        details.setTextSize(10);
        // The count shown is the number of entries in staticVariablesVideo.allVideos.
        details.setText(staticVariablesVideo.allVideos.size()+" Folders");

        headerLayout.addView(header,headerParam);
        headerLayout.addView(details);
        mainLayout.addView(headerLayout);

        createFolderList();
    }

    private void createFolderList(){
        // With height 1920 this is 480 - 160 - 96 + 96 = 320 px below the list's top.
        selectorLengthFromTop=(height/4)-(height/12)-(((height*2)/40))+height/20;

        folderListParams=new RelativeLayout.LayoutParams(width,height/2);
        folderListParams.setMargins(0,height/10,0,0);

        folderAdapter=new folderListAdapter(context,width,height/2);
        folderList=new ListView(context);
        folderList.setAdapter(folderAdapter);
        folderList.setVerticalScrollBarEnabled(false);

        folderList.setVerticalFadingEdgeEnabled(true);
        folderList.setFadingEdgeLength(100);

        // first time: start far down the list, at a position aligned to the folder count
        if(staticUIVariables.folderInd==0)
        {if(staticVariablesVideo.allVideos.size()>0){
            // x is the largest multiple of the folder count not above 4999; with 7 entries, 4999 %
            // 7 = 1, so x = 4998 and folderInd ends at 4998.
            int x=4999-4999%staticVariablesVideo.allVideos.size();
            staticUIVariables.folderInd=x-1;}
            else{
            staticUIVariables.folderInd=0;
        }
        // Runs on the first start only, so the x-1 above is offset here and it lands exactly on
        // x; later builds keep the stored selection.
        staticUIVariables.folderInd=staticUIVariables.folderInd+1;
        }

        folderList.setDivider(new ColorDrawable(Color.TRANSPARENT));
        folderList.setDividerHeight(-width/30);
        folderList.setScaleX(0.75f);
        folderList.setScaleY(0.75f);

        folderList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchScroll=true;
                // Returning false leaves the touch to the ListView so it still scrolls; the
                // listener only records that a finger started the scroll.
                return false;
            }
        });
        folderList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if(scrollState==SCROLL_STATE_IDLE)
                {
                    // A finger-driven scroll that ends waits 500 ms and then snaps to a row; a
                    // scroll from the buttons already ends on folderInd, so it only needs the
                    // highlight.
                    if(clickScroll==false&&touchScroll==true){
                    snapHandler.postDelayed(snapRunnable,500);
                    }
                    else{
                        highlightHandler.post(highlightRunnable);
                    }
                    // touchScroll stays set here; snapRunnable clears it when it runs.
                    clickScroll=false;
                }
                else
                {
                    // Any scroll that is still moving cancels a pending highlight so a row is not
                    // marked mid-scroll.
                    highlightHandler.removeCallbacksAndMessages(null);
                }
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
        });

        mainLayout.addView(folderList,folderListParams);
    createControls();
    resume();
    }
    // after a touch scroll, snap the list so the third visible item sits at the selector
    Handler snapHandler=new Handler();
    Runnable snapRunnable=new Runnable() {
        @Override
        public void run() {
            touchScroll=false;
            if(folderList!=null){
                // The third visible row becomes the selection, the same child index that
                // highlightRunnable presses.
                staticUIVariables.folderInd=folderList.getFirstVisiblePosition()+2;
            folderList.smoothScrollToPositionFromTop(staticUIVariables.folderInd, selectorLengthFromTop,200);
                // Waits 210 ms, just past the 200 ms scroll, so the highlight lands on the row
                // that settled at the selector.
                highlightHandler.postDelayed(highlightRunnable,210);
            }
            else{
                snapHandler.postDelayed(snapRunnable,100);
            }
        }
    };

    // highlights the third visible item as the selected one
    Handler highlightHandler=new Handler();
    Runnable highlightRunnable=new Runnable() {
        @Override
        public void run() {
            // Child indexes count visible rows only, so every visible row is cleared first and
            // then child 2, the third visible row, is pressed; with fewer than three rows visible
            // nothing is pressed.
            for(int i=0;i<folderList.getChildCount();i++){
                folderList.getChildAt(i).setPressed(false);
            }
            if(folderList.getChildAt(2)!=null){
            folderList.getChildAt(2).setPressed(true);}
        }
    };

    private void createControls(){
        controlLayout=new RelativeLayout(context);
        // The column is one button wide and four buttons tall; e.g. width 1080 gives 180 x 720.
        controlLayoutParam=new RelativeLayout.LayoutParams(width/6,(width*4)/6);
        // Centres the column horizontally and makes its bottom meet the screen's bottom; with
        // width 1080 and height 1920 the margins are 450 left and 1200 top.
        controlLayoutParam.setMargins(width/2-(width/12),height-((width*4)/6),0,0);
        controlLayout.setLayoutParams(controlLayoutParam);

        upParam=new RelativeLayout.LayoutParams(width/6,width/6);
        up=new ImageButton(context);
        up.setBackgroundResource(R.drawable.up_button);
        up.setLayoutParams(upParam);
        up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button forwards to staticVariablesVideo.videoControl and does nothing while
                // that is null; the buttons do not call upClick or downClick of this class
                // directly.
                if(staticVariablesVideo.videoControl!=null)
                staticVariablesVideo.videoControl.up();
            }
        });

        enterrParam=new RelativeLayout.LayoutParams(width/6,width/6);
        // Buttons sit one per slot, at top margins 0, width/6, 2·width/6 and 3·width/6 inside the
        // column.
        enterrParam.setMargins(0,width/6,0,0);
        enterr=new ImageButton(context);
        enterr.setBackgroundResource(R.drawable.enter_button);
        enterr.setLayoutParams(enterrParam);
        enterr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(staticVariablesVideo.videoControl!=null)
                    staticVariablesVideo.videoControl.enter();
            }
        });

        downParam=new RelativeLayout.LayoutParams(width/6,width/6);
        downParam.setMargins(0,(width*2)/6,0,0);
        down=new ImageButton(context);
        down.setBackgroundResource(R.drawable.down_button);
        down.setLayoutParams(downParam);
        down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(staticVariablesVideo.videoControl!=null)
                    staticVariablesVideo.videoControl.down();
            }
        });

        backParam=new RelativeLayout.LayoutParams(width/6,width/6);
        backParam.setMargins(0,(width*3)/6,0,0);
        back=new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParam);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(staticVariablesVideo.videoControl!=null)
                    staticVariablesVideo.videoControl.back();
            }
        });

        controlLayout.addView(up);
        controlLayout.addView(enterr);
        controlLayout.addView(down);
        controlLayout.addView(back);
        mainLayout.addView(controlLayout);
    }
    public void upClick(){
        if(folderList!=null){
            // Setting clickScroll makes the scroll listener highlight at idle instead of snapping
            // to a row.
            clickScroll=true;
            staticUIVariables.folderInd=staticUIVariables.folderInd-1;
            folderList.smoothScrollToPositionFromTop(staticUIVariables.folderInd, selectorLengthFromTop,200);
        }
    }
    /**
     * Mirror of upClick, moving the selection one row down.
     */
    public void downClick(){
        if(folderList!=null){
            clickScroll=true;
            staticUIVariables.folderInd=staticUIVariables.folderInd+1;
            folderList.smoothScrollToPositionFromTop(staticUIVariables.folderInd, selectorLengthFromTop,200);
        }
    }
    /**
     * Left and right have no effect on this screen beyond a log line.
     */
    public void leftClick(){
        Log.i("CYCLE","left from folderScreen");
    }
    public void rightClick(){
        Log.i("CYCLE","right from folderScreen");
    }
    public void enterClick(){
        if(folderList!=null){
            // Fires the listener given to setListener for the selected position, with a null view
            // and the adapter's id for that position.
            folderList.performItemClick(null,staticUIVariables.folderInd,folderList.getAdapter().getItemId(staticUIVariables.folderInd));
        }
    }
    public ListView getFolderList(){
        return folderList;
    }

    public folderListAdapter getFolderAdapter(){
        return folderAdapter;
    }

    public RelativeLayout getFolderScreen(){
        return mainLayout;
    }
    /**
     * Needs createFolderScreen to have run, since folderList is created there.
     */
    public void setListener(AdapterView.OnItemClickListener listener){
        folderList.setOnItemClickListener(listener);
    }

    public void pause(){
        // Hides and disables the whole screen, then drops pending snap and highlight work so
        // neither runs on the hidden list.
        mainLayout.setEnabled(false);
        mainLayout.setVisibility(View.GONE);
        highlightHandler.removeCallbacksAndMessages(null);
        snapHandler.removeCallbacksAndMessages(null);
    }
    public void resume(){
        mainLayout.setEnabled(true);
        mainLayout.setVisibility(View.VISIBLE);
        if(folderList!=null){
        // Restores the stored selection at the selector offset, so a rebuilt or reshown list shows
        // the same row.
        folderList.setSelectionFromTop(staticUIVariables.folderInd,selectorLengthFromTop);}
        // The 500 ms delay gives the list time to lay out its children before child 2 is pressed.
        highlightHandler.postDelayed(highlightRunnable,500);
    }
    /**
     * Must be the last call. pause, resume and the scroll listener use highlightHandler and
     * mainLayout, which are nulled here.
     */
    public void destroy(){
        // Pending callbacks are cleared before the views they touch are released.
        snapHandler.removeCallbacksAndMessages(null);
        highlightHandler.removeCallbacksAndMessages(null);
        highlightHandler=null;
        mainLayout.removeAllViews();
        mainLayout=null;
        folderList=null;
        folderAdapter=null;
        folderListParams=null;
    }
}
