/*
 * Builds and runs a full-screen music view: a black RelativeLayout holding a visualizer surface, a
 * demo watermark, a three-page control pager and a bottom strip of previous/random/next visual
 * buttons. The constructor first installs a static callback that pushes waveform and FFT arrays
 * into the shared static CalculateData and starts the HQ visual feed, then builds each child view
 * and stacks them. Taps and long presses on the main layout show or hide the pager and the button
 * strip, and two flags record which is open so back() can close them in order. After destroy() the
 * fields are null, so the object cannot be reused.
 */
package com.code.amiles.sally.window_services.music_tree.UI;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.ControlListLayout;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.DemoWaterMark;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.PlayControlAdapter;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.PlayControlLayout;
import com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps.VisualSelector;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.CalculateData;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.FullPlayerSurfaceView;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.VisualChanger;
import com.crystalviewpager.widgets.CrystalViewPager;

import java.util.ArrayList;

public class FullScreenPlayer {
	private Context context;
	private int width;
	private int height;
	private RelativeLayout mainLayout;

	public FullScreenPlayer(Context context, int width, int height){
		this.context = context;
		this.width = width;
		this.height = height;

		initializeFFTWAVEData();
		create();

	}

	/**
	 * Stops the HQ visual feed and pauses the surface before tearing down the children, then
	 * removes each child's views and nulls its field. Any later call to pause, resume, back or
	 * getMainLayout would meet these nulls, so destroy must be the last call.
	 */
	public void destroy(){
		MediaPlayerInitializers.stopHQVisual();
		surfaceView.onPause();
		mainLayout.removeAllViews();
		mainLayout = null;
		surfaceView = null;
		surfaceViewParams =null;
		visualChanger = null;
		// data is static, so this clears the buffer for every instance; a new FullScreenPlayer
		// makes a fresh one in initializeFFTWAVEData.
		data = null;
		playControlLayout.destroy();
		playControlLayout = null;
		controlLayout.removeAllViews();
		controlLayout = null;
		controllistLayout.destroy();
		controllistLayout = null;
		controlList.removeAllViews();
		controlList = null;
		visualSelector.destroy();
		visualSelector = null;
		controlViz.removeAllViews();
		controlViz = null;
		vizControlLayout.removeAllViews();
		vizControlLayout = null;
		pager = null;
		pagerAdapter = null;
		demo = null;

	}

	/**
	 * Hides and disables the whole layout, then pauses the play controls and the surface. resume
	 * reverses each step and also calls setVisual to apply the current visual again.
	 */
	public void pause(){
		mainLayout.setEnabled(false);
		mainLayout.setVisibility(View.GONE);
		playControlLayout.pause();
		surfaceView.onPause();
	}

	public void resume(){
		mainLayout.setEnabled(true);
		mainLayout.setVisibility(View.VISIBLE);
		playControlLayout.resume();
		surfaceView.onResume();
		visualChanger.setVisual();
	}

	public RelativeLayout getMainLayout(){
		return mainLayout;
	}

	private void initializeFFTWAVEData(){
		// An existing static buffer is kept, so a new instance reuses it; a new one is made only
		// when it is null, on first use or after destroy.
		if(data == null)
			data = new CalculateData();

		// The grabber is a static hook, so whatever calls it writes every waveform and FFT array
		// into the shared data object.
		StaticVariablesPlayerComps.fullScreenVizDataGrabber = new uxInterfaces.vizualDataGrabber() {
			
			@Override
			public void waveData(float[] waveform) {
				data.updateWAVEdata(waveform);
			}

			@Override
			public void fftData(float[] fft) {
				data.updateFFTdata(fft);
			}
		};
		MediaPlayerInitializers.startHQVisualFromFullScreen();
	}

	private void create(){

		mainLayout = new RelativeLayout(context);
		mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		mainLayout.setBackgroundColor(Color.BLACK);

		// Order matters: createVisual must run before createControlViz because VisualSelector
		// receives visualChanger. The play-control, control-list and visual-selector layouts must
		// exist before createControlPager collects them as pages.
		createDemoWaterMark();
		createVisual();
		createPlayControl();
		createControlList();
		createControlViz();
		createControlPager();
		createVizControlLayout();

		// Add order sets drawing order. The surface is at the back, the watermark sits above it,
		// and the pager and button strip go on top; displayControls then hides both.
		display();
		displayDemoWaterMark();
		displayControls();

		final GestureDetector gestureDetector = new GestureDetector(context, new MyGesture());

		mainLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch goes to the detector; because MyGesture.onDown returns true, the
				// detector keeps getting the rest of the gesture and can report taps and long
				// presses.
				return gestureDetector.onTouchEvent(event);
			}
		});

	}
	DemoWaterMark demo;
	private void createDemoWaterMark(){
		demo = new DemoWaterMark(context, width, height);
	}
	private void displayDemoWaterMark(){
		if(demo!=null){
			mainLayout.addView(demo.getMainLayout());
		}else{
			demo = new DemoWaterMark(context, width, height);
			mainLayout.addView(demo.getMainLayout());
		}
	}
	private void display(){
		mainLayout.addView(surfaceView);
	}
	private void displayControls(){
		mainLayout.addView(pager);
		mainLayout.addView(vizControlLayout);
		hideControlLayout();
		hideVizControl();
	}

	/**
	 * Closes the button strip first, and the pager only if the strip was closed. Returns true when
	 * something was closed and false when nothing was open, so the caller can handle back itself.
	 */
	public boolean back(){
		if(isViewingVizControlLayout)
		{
			hideVizControl();
			return true;
		}
		else if(isViewingControlLayout)
		{
			hideControlLayout();
			return true;
		}
		else
		{
			return false;
		}
	}



	/* Visuals */
	public static CalculateData data;
	private RelativeLayout.LayoutParams surfaceViewParams;
	private FullPlayerSurfaceView surfaceView;
	private VisualChanger visualChanger; 
	private void createVisual(){
		surfaceViewParams = new RelativeLayout.LayoutParams(width, height);
		surfaceView =  new FullPlayerSurfaceView(context);
		surfaceView.setLayoutParams(surfaceViewParams);
		visualChanger = new VisualChanger(context, surfaceView, width, height);
		visualChanger.setVisual();
	}

	
	private void prevVisual(){
		visualChanger.prevVisual();
	}
	private void nextVisual(){
		visualChanger.nextVisual();
	}
	private void randVisual(){
		visualChanger.randomizeVisual();
	}

	/*Control Frame pager*/
	private CrystalViewPager pager;
	private PlayControlAdapter pagerAdapter;
	/**
	 * Page order is visual selector (0), play controls (1), control list (2). setCurrentItem(1)
	 * opens on the play controls, and an offscreen limit of 2 keeps all three pages alive from any
	 * position.
	 */
	private void createControlPager(){
		ArrayList<RelativeLayout> frameArray = new ArrayList<RelativeLayout>();
		frameArray.add(controlViz);
		frameArray.add(controlLayout);
		frameArray.add(controlList);

		pager = new CrystalViewPager(context);
		pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		pagerAdapter = new PlayControlAdapter(context, frameArray);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(1);
		pager.setTransition(5);
		pager.setOffscreenPageLimit(2);
		pager.setOverScrollMode(CrystalViewPager.OVER_SCROLL_NEVER);
		pager.setBackgroundColor(Color.argb(150,0,0,0));
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				
				
			}
			
			// Example: resting on page 1 gives 1 + 0 = 1, not above 1, so the list is paused.
			// Dragging from page 1 toward page 2 at offset 0.3 gives 1.3, so it resumes. From page
			// 0 at offset 0.9 the sum is 0.9, so it stays paused.
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// The list layout runs only while part of its page (index 2) is on screen, resting on
				// it or sliding toward it. Every other position pauses it.
				if(position + positionOffset > 1)
					controllistLayout.resume();
				else
					controllistLayout.pause();
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
				
			}
		});

	}
	
	
	/*Playing Controls*/
	private PlayControlLayout playControlLayout;
	private RelativeLayout controlLayout;
	private void createPlayControl(){
		playControlLayout = new PlayControlLayout(context, width, height);
		controlLayout = playControlLayout.getControlLayout();

	}

	/*Control List*/
	private RelativeLayout controlList;
	private ControlListLayout controllistLayout;
	private void createControlList(){
		controllistLayout = new ControlListLayout(context, width, height); 
		controlList = controllistLayout.getMainLayout();
	}

	/*Select Visual stuff*/
	private RelativeLayout controlViz;
	private VisualSelector visualSelector;
	private void createControlViz(){
		visualSelector = new VisualSelector(context, width, height,visualChanger);
		controlViz = visualSelector.getMainLayout();
	}
	/*visual Control layout*/
	private RelativeLayout vizControlLayout;
	private void createVizControlLayout(){
		vizControlLayout = new RelativeLayout(context);
		// The strip is width/8 tall, and a top margin of height − width/8 pins it to the bottom.
		// For example, with width 800 and height 1280 it is 100 high with a top margin of 1180.
		RelativeLayout.LayoutParams vizControlLayoutParams = new RelativeLayout.LayoutParams(width, width/8);
		vizControlLayoutParams.setMargins(0, height - width/8, 0, 0);
		vizControlLayout.setLayoutParams(vizControlLayoutParams);

		RelativeLayout.LayoutParams vizPrevParams = new RelativeLayout.LayoutParams(width/7, width/10);
		RelativeLayout.LayoutParams vizRandParams = new RelativeLayout.LayoutParams(width/7, width/10);
		// Each button is width/7 by width/10. Rand's margin width/2 − width/14 centres it, since
		// width/14 is half its width, and next's margin width − width/7 puts it flush right. With
		// width 800 and integer division, buttons are 114×80, rand starts at 400 − 57 = 343 and
		// next at 686.
		vizRandParams.setMargins(width/2 - width/14, 0, 0,0);
		RelativeLayout.LayoutParams vizNextParams = new RelativeLayout.LayoutParams(width/7, width/10);
		vizNextParams.setMargins(width - width/7, 0, 0, 0);

		ImageButton vizPrev = new ImageButton(context);
		vizPrev.setBackgroundResource(R.drawable.music_full_viz_prev);
		vizPrev.setLayoutParams(vizPrevParams);
		vizPrev.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				prevVisual();
			}
		});
		ImageButton vizRand = new ImageButton(context);
		vizRand.setBackgroundResource(R.drawable.music_full_viz_rand);
		vizRand.setLayoutParams(vizRandParams);
		vizRand.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				randVisual();
			}
		});
		ImageButton vizNext = new ImageButton(context);
		vizNext.setBackgroundResource(R.drawable.music_full_viz_next);
		vizNext.setLayoutParams(vizNextParams);
		vizNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nextVisual();
			}
		});

		vizControlLayout.addView(vizPrev);
		vizControlLayout.addView(vizRand);
		vizControlLayout.addView(vizNext);

	}
	private boolean isViewingVizControlLayout;
	private void displayVizControl(){
		isViewingVizControlLayout = true;
		vizControlLayout.setVisibility(View.VISIBLE);
		vizControlLayout.setEnabled(true);
	}
	private void hideVizControl(){
		isViewingVizControlLayout = false;
		vizControlLayout.setVisibility(View.GONE);
		vizControlLayout.setEnabled(false);
	}
	private boolean isViewingControlLayout;
	/**
	 * Each time the pager is shown, it first scrolls smoothly back to the middle play-control
	 * page, whichever page was last in view.
	 */
	private void displayControlLayout(){
		isViewingControlLayout = true;
		pager.setCurrentItem(1,true);
		pager.setVisibility(View.VISIBLE);
		pager.setEnabled(true);
	}
	private void hideControlLayout(){
		isViewingControlLayout = false;
		pager.setVisibility(View.GONE);
		pager.setEnabled(false);
	}



	/**
	 * Consumes onDown and onScroll by returning true, so the main layout keeps the whole gesture
	 * stream; only long press and single tap change which controls are open.
	 */
	private class MyGesture extends GestureDetector.SimpleOnGestureListener{

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// A long press toggles the strip whether or not the pager is open, so both can be
			// visible at once.
			if(isViewingVizControlLayout)
				hideVizControl();
			else
				displayVizControl();
			super.onLongPress(e);
		}
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// With the strip open, a tap only closes the strip; otherwise it toggles the pager, so
			// the strip must be closed before a tap affects the pager.
			if(isViewingVizControlLayout)
				hideVizControl();
			else{
				if(!isViewingControlLayout)
					displayControlLayout();
				else
					hideControlLayout();
			}
			return true;
		}
	}



}
