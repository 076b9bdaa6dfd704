/*
 * Builds a scrollable column of nine rotary Croller dials and a reset button that edit the colour
 * settings held in a shared videoEffects object and push them to the VideoSurfaceView. The
 * constructor only stores its inputs, and initialize must run before getLayout, which fades the
 * finished layout in and returns it. Each dial's listener divides its integer progress by ten,
 * writes the float into enhance and reapplies the effect on videoView. The reset listener clears
 * every effect and reads the resulting values back onto the dials. destroy drops all view
 * references, so getLayout must not be called after it.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.options_screens;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.options_screens.croller.Croller;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;

public class customColorMode {
	Context context;
	int width;
	int height;
	VideoSurfaceView videoView;
	/**
	 * May be null; every preset and reset value then falls back to 10.
	 */
	videoEffects enhance;
	RelativeLayout layout;
	RelativeLayout.LayoutParams layoutParams;
	ScrollView scrollLayout;
	RelativeLayout.LayoutParams scrollParam;
	LinearLayout linearLayout;
	RelativeLayout.LayoutParams linearParam;
	Typeface custom;
	/**
	 * One LayoutParams instance is shared by all nine dials through setBarProperties, so changing
	 * it resizes every dial at once.
	 */
	LinearLayout.LayoutParams primaryBarParam;
	Croller brightbar;
	Croller contrastbar;
	Croller saturationBar;
	Croller sharpnessBar;
	Croller temperatureBar;
	Croller enhanceBar;
	Croller redBar;
	Croller greenBar;
	Croller blueBar;
	ImageButton reset;
	LinearLayout.LayoutParams resetParams;

	public customColorMode(Context context, int width, int height,
			VideoSurfaceView videoView, videoEffects enhance) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.videoView = videoView;
		this.enhance = enhance;
	}

	public void initialize() {
		this.custom = Typeface.createFromAsset(context.getAssets(),
				"fonts/neuropol x.ttf");
		// main layout
		// ////////////////////////////
		layout = new RelativeLayout(context);
		// The panel is a third of the width wide and width/15 taller than the screen, and the
		// negative top margin shifts it up by that same amount. For width 1080 it is 360 wide and
		// height+72 tall, with left margin 13 (integer division) and top margin -72.
		layoutParams = new RelativeLayout.LayoutParams(width / 3, height
				+ width / 15);
		layoutParams.setMargins(width / 80, -width / 15, 0, 0);
		layout.setLayoutParams(layoutParams);

		// scroller layout
		// ////////////////////////////
		scrollLayout = new ScrollView(context);
		// The scroll bar and overscroll effect are switched off, so the column of dials scrolls
		// with no visible scroll chrome.
		scrollLayout.setVerticalScrollBarEnabled(false);
		scrollLayout.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		scrollParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		// linear Layout
		// //////////////////////////
		linearLayout = new LinearLayout(context);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// parameters
		// ///////////////////////
		primaryBarParam = new LinearLayout.LayoutParams(width / 3, width / 3);
		// Each dial is a square a third of the width across, with width/15 above and below it; for
		// width 1080 that is 360x360 with 72 px gaps. This must exist before the first
		// setBarProperties call, which attaches it.
		primaryBarParam.setMargins(0, width / 15, 0, width / 15);

		// Brightness
		//////////////////////////////////
		brightbar = new Croller(context);
		// The preset turns the stored float into progress by multiplying by ten and truncating, so
		// 1.0 gives 10 and 1.25 gives 12. A max of 20 lets the value reach 2.0.
		setBarProperties(brightbar, "Brightness", 20,
				(enhance != null) ? (int) (enhance.getBrightnessValue() * 10)
						: 10, bright_seek);

		// Contrast
		////////////////////////////////// 
		contrastbar = new Croller(context);
		setBarProperties(contrastbar, "Contrast", 20,
				(enhance != null) ? (int) (enhance.getContrastValue() * 10)
						: 10, contrast_seek);

		// Saturation
		//////////////////////////////////
		saturationBar = new Croller(context);
		setBarProperties(saturationBar, "Saturation", 20,
				(enhance != null) ? (int) (enhance.getSaturationValue() * 10)
						: 10, saturation_seek);

		// Sharpness
		//////////////////////////////////
		sharpnessBar = new Croller(context);
		// Sharpness and every dial after it set a minimum of 0 before setBarProperties applies max
		// and preset; the first three dials leave the minimum unset.
		sharpnessBar.setMin(0);
		setBarProperties(sharpnessBar, "Sharpness", 10,
				(enhance != null) ? (int) (enhance.getSharpnessValue() * 10)
						: 10, sharp_seek);

		// Temperature
		//////////////////////////////////
		temperatureBar = new Croller(context);
		temperatureBar.setMin(0);
		setBarProperties(temperatureBar, "Temperature", 10,
				(enhance != null) ? (int) (enhance.getTemperatureValue() * 10)
						: 10, temp_seek);
		// Enhance
		//////////////////////////////////
		enhanceBar = new Croller(context);
		enhanceBar.setMin(0);
		// A max of 50 gives colour enhance a range up to 5.0 after the divide by ten.
		setBarProperties(enhanceBar, "Enhance", 50,
				(enhance != null) ? (int) (enhance.getColorEnhanceValue() * 10)
						: 10, enh_seek);

		// Red Scale
		// //////////////////////////////////
		redBar = new Croller(context);
		redBar.setMin(0);
		setBarProperties(redBar, "Red Channel", 20,
				(enhance != null) ? (int) (enhance.getRedValue() * 10) : 10,
				red_seek);

		// Green Scale
		// //////////////////////////////////
		greenBar = new Croller(context);
		greenBar.setMin(0);
		setBarProperties(greenBar, "Green Channel", 20,
				(enhance != null) ? (int) (enhance.getGreenValue() * 10) : 10,
				green_seek);

		// Blue Scale
		// //////////////////////////////////
		blueBar = new Croller(context);
		blueBar.setMin(0);
		setBarProperties(blueBar, "Blue Channel", 20,
				(enhance != null) ? (int) (enhance.getBlueValue() * 10) : 10,
				blue_seek);

		// reset button
		// ///////////////////////

		resetParams = new LinearLayout.LayoutParams(width / 9, width / 3);
		// The left margin width/6 - width/18 centres the width/9 button in the width/3 column. For
		// width 1080 it is 180-60 = 120, and 120 + 120/2 = 180, which is the column's midpoint.
		resetParams.setMargins(width / 6 - width / 18, 0, 0, 0);

		reset = new ImageButton(context);
		reset.setBackgroundResource(R.drawable.video_full_reset_button);
		reset.setOnClickListener(reset_click);

		// add bars to linerar layout
		linearLayout.addView(brightbar);
		// Dials are stacked top to bottom in call order, with brightness first and the reset
		// button last.
		linearLayout.addView(contrastbar);
		linearLayout.addView(saturationBar);
		linearLayout.addView(sharpnessBar);
		linearLayout.addView(temperatureBar);
		linearLayout.addView(enhanceBar);
		linearLayout.addView(redBar);
		linearLayout.addView(greenBar);
		linearLayout.addView(blueBar);
		linearLayout.addView(reset, resetParams);

		// add linear to scroll layout
		scrollLayout.addView(linearLayout, linearParam);

		// add scroll layout
		layout.addView(scrollLayout, scrollParam);
	}

	/**
	 * Applies the same look to every dial, then sets its label, the shared primaryBarParam, max,
	 * preset progress and listener. setMax comes before setProgress so the preset is applied
	 * against the final maximum. The 90 degree rotation turns the whole dial, label included.
	 */
	private void setBarProperties(Croller primaryBar, String label,
			int maxProgress, int presetProgress,
			Croller.onProgressChangedListener changedListener) {
		primaryBar.setIndicatorWidth(5);
		primaryBar.setBackCircleColor(Color.argb(180, 0, 0, 0));
		primaryBar.setMainCircleColor(Color.argb(160, 255, 255, 255));
		primaryBar.setStartOffset(45);
		primaryBar.setIsContinuous(false);
		primaryBar.setLabelColor(Color.WHITE);
		primaryBar.setLabelSize(17);
		primaryBar.setProgressPrimaryColor(Color.argb(222, 255, 255, 255));
		primaryBar.setProgressPrimaryCircleSize(5);
		primaryBar.setIndicatorColor(Color.argb(255, 0, 0, 0));
		primaryBar.setProgressSecondaryColor(Color.argb(255, 100, 100, 100));
		primaryBar.setRotation(90f);

		primaryBar.setLabel(label);
		primaryBar.setLayoutParams(primaryBarParam);

		primaryBar.setMax(maxProgress);
		primaryBar.setProgress(presetProgress);

		// The listener is attached after the preset progress is written, so that write happens
		// before it is registered.
		primaryBar.setOnProgressChangedListener(changedListener);
	}

	/**
	 * Each call resets alpha to 0 and starts a 300 ms fade to 1, so the caller should add the
	 * returned view right away. initialize must have run first.
	 */
	public RelativeLayout getLayout() {
		layout.setAlpha(0.0f);
		layout.animate().alpha(1.0f).setDuration(300).start();
		return layout;
	}

	// listeners
	Croller.onProgressChangedListener bright_seek = new Croller.onProgressChangedListener() {

		// Progress 0 disables brightness. Any positive progress p enables it with value p/10 (15
		// gives 1.5) and reapplies enhance to the view.
		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (value > 0) {
				if (enhance != null) {
					enhance.setBrightnessEnabled(true);
					enhance.setBrightnessValue(value);
					videoView.setEffect(enhance);
				}

			} else {
				enhance.setBrightnessEnabled(false);
				videoView.setEffect(enhance);
			}
		}
	};
	/**
	 * Contrast follows the same scheme as brightness: 0 turns the effect off, otherwise
	 * progress/10 is stored, so 20 gives 2.0.
	 */
	Croller.onProgressChangedListener contrast_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (value > 0) {
				if (enhance != null) {
					enhance.setContrastEnabled(true);
					enhance.setContrastValue(value);
					videoView.setEffect(enhance);
				}
			} else {
				enhance.setContrastEnabled(false);
				videoView.setEffect(enhance);
			}
		}
	};
	Croller.onProgressChangedListener saturation_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (value > 0) {
				if (enhance != null) {
					enhance.setSaturationEnabled(true);
					enhance.setSaturationValue(value);
					videoView.setEffect(enhance);
				}
			} else {
				enhance.setSaturationEnabled(false);
				videoView.setEffect(enhance);
			}
		}
	};
	/**
	 * The sharpness dial runs 0..10, so values run from 0.0 to 1.0. At 0 the effect is disabled
	 * rather than set to zero.
	 */
	Croller.onProgressChangedListener sharp_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (value > 0) {
				if (enhance != null) {
					enhance.setSharpnessEnabled(true);
					enhance.setSharpnessValue(value);
					videoView.setEffect(enhance);
				}
			} else if (enhance != null) {
				enhance.setSharpnessEnabled(false);
				videoView.setEffect(enhance);
			}
		}
	};
	Croller.onProgressChangedListener temp_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (value > 0) {
				if (enhance != null) {
					enhance.setTemperatureEnabled(true);
					enhance.setTemperatureValue(value);
					videoView.setEffect(enhance);
				}
			} else if (enhance != null) {
				enhance.setTemperatureEnabled(false);
				videoView.setEffect(enhance);
			}
		}
	};
	/**
	 * The colour enhance dial runs 0..50, giving 0.0 to 5.0, and 0 disables it.
	 */
	Croller.onProgressChangedListener enh_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (value > 0) {
				if (enhance != null) {
					enhance.setColorEnhanceEnabled(true);
					enhance.setColorEnhanceValue(value);
					videoView.setEffect(enhance);
				}
			} else if (enhance != null) {
				enhance.setColorEnhanceEnabled(false);
				videoView.setEffect(enhance);
			}
		}
	};
	/**
	 * The channel listeners have no off case: progress 0 still enables RGB and stores 0.0 for red.
	 * All three channels share one RGB enable flag.
	 */
	Croller.onProgressChangedListener red_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (enhance != null) {
				enhance.setRGBEnabled(true);
				enhance.setRValue(value);
				videoView.setEffect(enhance);
			}
		}
	};
	Croller.onProgressChangedListener green_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (enhance != null) {
				enhance.setRGBEnabled(true);
				enhance.setGValue(value);
				videoView.setEffect(enhance);
			}
		}
	};
	Croller.onProgressChangedListener blue_seek = new Croller.onProgressChangedListener() {

		@Override
		public void onProgressChanged(int progress) {
			float value = progress / 10.0f;
			if (enhance != null) {
				enhance.setRGBEnabled(true);
				enhance.setBValue(value);
				videoView.setEffect(enhance);
			}
		}
	};

	/**
	 * After disableAllEffects, each dial is moved to the value read back from enhance (times ten,
	 * truncated), so the dials show whatever values disableAllEffects leaves. With no enhance,
	 * every dial goes to 10.
	 */
	View.OnClickListener reset_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (enhance != null) {
				enhance.disableAllEffects();
			}
			brightbar
					.setProgress((enhance != null) ? (int) (enhance
							.getBrightnessValue() * 10) : 10);
			contrastbar
					.setProgress((enhance != null) ? (int) (enhance
							.getContrastValue() * 10) : 10);
			saturationBar
					.setProgress((enhance != null) ? (int) (enhance
							.getSaturationValue() * 10) : 10);
			sharpnessBar
					.setProgress((enhance != null) ? (int) (enhance
							.getSharpnessValue() * 10) : 10);
			enhanceBar
					.setProgress((enhance != null) ? (int) (enhance
							.getColorEnhanceValue() * 10) : 10);
			temperatureBar
					.setProgress((enhance != null) ? (int) (enhance
							.getTemperatureValue() * 10) : 10);

			redBar.setProgress((enhance != null) ? ((int) (enhance.getRedValue() * 10))
					: 10);
			greenBar.setProgress((enhance != null) ? ((int) (enhance
					.getGreenValue() * 10)) : 10);
			blueBar.setProgress((enhance != null) ? ((int) (enhance.getBlueValue() * 10))
					: 10);
		}
	};

	/**
	 * Only drops the references held here. The views are not removed from any parent, and enhance,
	 * videoView and context are kept. initialize must run again before getLayout is used.
	 */
	public void destroy() {
		layout = null;
		layoutParams = null;
		scrollLayout = null;
		scrollParam = null;
		linearLayout = null;
		linearParam = null;
		custom = null;
		primaryBarParam = null;
		brightbar = null;
		contrastbar = null;
		saturationBar = null;
		sharpnessBar = null;
		temperatureBar = null;
		enhanceBar = null;
		redBar = null;
		greenBar = null;
		blueBar = null;
		reset = null;
		resetParams = null;
	}
}
