/*
 * Hosts the video options menu: a full-screen layout whose bottom panel holds colour, scale and
 * back buttons, with a colour or scale sub-screen swapped in above that panel. Each add*Screen
 * method clears mainLayout, adds the chosen content and then optionsLayout, and destroys whichever
 * sub-screen object is no longer shown, tracking the open one in two flags. The back button walks
 * back one level: from custom colour settings to the colour screen, from a sub-screen to the menu,
 * or out through controllerInterface.closeOptions. The constructor builds both layouts, so
 * getLayout is usable at once.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.options_screens;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.controllerInterface;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;

public class optionsScreen {
	private Context context;
	int width;
	int height;
	controllerInterface control;
	private RelativeLayout mainLayout;
	private RelativeLayout.LayoutParams mainLayoutParams;
	private RelativeLayout optionsLayout;
	private RelativeLayout.LayoutParams optionsLayoutParams;
	private ImageButton scale;
	private RelativeLayout.LayoutParams scaleParam;
	private ImageButton color;
	private RelativeLayout.LayoutParams colorParam;
	private ImageButton back;
	private RelativeLayout.LayoutParams backParam;
	/**
	 * At most one of these is true, and addOptionsScreen clears both.
	 */
	private boolean isOpenScaleMode, isOpenColorMode;
	private colorOptions colorOpt;
	private scaleOptions scaleOpt;
	VideoSurfaceView videoView;
	videoEffects enhance;

	public optionsScreen(Context context, int width, int height,
			VideoSurfaceView videoView, videoEffects enhance,
			controllerInterface control) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.control = control;
		this.videoView = videoView;
		this.enhance = enhance;
		initialize();
	}

	public void initialize() {
		// main Layout
		// ////////////////////////////
		mainLayout = new RelativeLayout(context);
		mainLayoutParams = new RelativeLayout.LayoutParams(width, height);
		mainLayoutParams.setMargins(0, 0, 0, 0);
		mainLayout.setLayoutParams(mainLayoutParams);
		createOptionsLayout();
    }

	private void createColorLayout() {
		colorOpt = new colorOptions(context, width, height, videoView, enhance);
		colorOpt.initialize();
	}

	private void createScaleLayout() {
		scaleOpt = new scaleOptions(context, width, height, videoView, enhance);
		scaleOpt.initialize();
	}

	public void createOptionsLayout() {
		optionsLayout = new RelativeLayout(context);
		// The panel spans two thirds of the width from a left margin of width/3 and sits near the
		// bottom. For width 1080 and height 1920 it is 720x468, with its top at 1920-360-72-72 =
		// 1416.
		optionsLayoutParams = new RelativeLayout.LayoutParams(width * 2 / 3,
				width / 3 + width / 10);
		optionsLayoutParams.setMargins(width / 3, height - width / 3 - width
				/ 15 - width / 15, 0, 0);
		optionsLayout.setLayoutParams(optionsLayoutParams);

		scale = new ImageButton(context);
		scale.setBackgroundResource(R.drawable.video_full_scale_button);
		scale.setOnClickListener(scale_click);

		// The colour and scale buttons are squares of width/3 - width/15, which is 288 px for
		// width 1080. Colour sits at x=54 and scale at x=360.
		scaleParam = new RelativeLayout.LayoutParams(width / 3 - width / 15,
				width / 3 - width / 15);
		scaleParam.setMargins(width / 3, 0, 0, 0);

		color = new ImageButton(context);
		color.setBackgroundResource(R.drawable.video_full_color_button);
		color.setOnClickListener(color_click);

		colorParam = new RelativeLayout.LayoutParams(width / 3 - width / 15,
				width / 3 - width / 15);
		colorParam.setMargins(width / 20, 0, 0, 0);

		back = new ImageButton(context);
		back.setBackgroundResource(R.drawable.video_option_back_button);
		back.setOnClickListener(back_click);

		backParam = new RelativeLayout.LayoutParams(width / 3 - width / 15,
				width / 10);
		// The back button's left edge is at the colour button's centre (54 + 288/2 = 198 for width
		// 1080). It starts at y = width/3, so its width/10 height ends exactly at the panel's
		// height of width/3 + width/10.
		backParam.setMargins(width / 20 + (width / 3 - width / 15) / 2, width
				/ 3, 0, 0);

		optionsLayout.addView(color, colorParam);
		optionsLayout.addView(scale, scaleParam);
		optionsLayout.addView(back, backParam);
	}

	/**
	 * A new colorOptions is built on every call, including the back-button return from custom
	 * settings. Content is added before optionsLayout, so the menu panel is drawn above it.
	 */
	public void addColorOptionsScreen() {
		createColorLayout();
		colorOpt.addColorMode();
		colorOpt.colormodeEntryAnim();
		// The old views must be removed first, because optionsLayout already has mainLayout as its
		// parent after the first screen, and Android throws when a view that has a parent is added
		// again.
		if (mainLayout.getChildCount() > 0)
			mainLayout.removeAllViews();
		mainLayout.addView(colorOpt.getLayout());
		mainLayout.addView(optionsLayout);
		isOpenColorMode = true;
		if (scaleOpt != null) {
			scaleOpt.destroy();
		}
		scaleOpt = null;
		isOpenScaleMode = false;
	}

	public void addScaleOptionsScreen() {
		createScaleLayout();
		scaleOpt.scaleOptionEntryAnim();
		if (mainLayout.getChildCount() > 0)
			mainLayout.removeAllViews();
		mainLayout.addView(scaleOpt.getMainLayout());
		mainLayout.addView(optionsLayout);
		isOpenScaleMode = true;
		if (colorOpt != null) {
			colorOpt.destroy();
		}
		colorOpt = null;
		isOpenColorMode = false;

	}

	public void addOptionsScreen() {
		if (mainLayout.getChildCount() > 0)
			mainLayout.removeAllViews();
		mainLayout.addView(optionsLayout);
		if (colorOpt != null) {
			colorOpt.destroy();
		}
		if (scaleOpt != null) {
			scaleOpt.destroy();
		}
		colorOpt = null;
		scaleOpt = null;
		isOpenColorMode = isOpenScaleMode = false;
	}

	public void releaseViews() {
		if (mainLayout.getChildCount() > 0)
			mainLayout.removeAllViews();
	}

	public void hideController() {
	}

	public void showController() {
	}

	View.OnClickListener color_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			addColorOptionsScreen();
			control.hide();
		}
	};
	View.OnClickListener scale_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			addScaleOptionsScreen();
			control.hide();
		}
	};
	View.OnClickListener back_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// When the static custom-settings flag is set and colour mode is open, back rebuilds
			// the colour screen and clears the flag instead of leaving colour mode.
			if (staticVariablesColorModes.isOpenCustomSettings
					&& isOpenColorMode) {
				addColorOptionsScreen();
				staticVariablesColorModes.isOpenCustomSettings = false;
			} else {
				if (isOpenColorMode || isOpenScaleMode) {
					addOptionsScreen();
					control.show();
				} else {
					control.closeOptions();
				}
			}
		}
	};

	public RelativeLayout getLayout() {
		return mainLayout;
	}

	/**
	 * Hides and empties mainLayout without destroying colorOpt or scaleOpt. setLayoutVisibilityON
	 * later rebuilds the menu through addOptionsScreen, which destroys them.
	 */
	public void setLayoutVisibilityOFF() {
		mainLayout.setVisibility(View.GONE);
		mainLayout.setEnabled(false);
		if (mainLayout.getChildCount() > 0) {
			mainLayout.removeAllViews();
		}
	}

	/**
	 * Fades in while sliding from width/20 to the right back to its place, then resets the content
	 * to the plain menu with any sub-screen destroyed.
	 */
	public void setLayoutVisibilityON() {
		mainLayout.setVisibility(View.VISIBLE);
		mainLayout.setEnabled(true);

		mainLayout.setAlpha(0.0f);
		mainLayout.setTranslationX(width / 20);
		mainLayout.animate().translationX(0.0f).setDuration(300)
				.setInterpolator(new DecelerateInterpolator()).start();
		mainLayout.animate().alpha(1.0f).setDuration(600)
				.setInterpolator(new DecelerateInterpolator()).start();
		addOptionsScreen();
	}

	/**
	 * Clears the static custom-settings flag so a later instance's back button does not start in
	 * that state. colorOpt and scaleOpt are not destroyed here.
	 */
	public void destroy() {
		mainLayout = null;
		optionsLayout = null;
		scale = null;
		color = null;
		back = null;
		staticVariablesColorModes.isOpenCustomSettings = false;

	}
}
