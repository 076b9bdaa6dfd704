/*
 * Builds a column of nine color-mode buttons and applies the chosen mode to a VideoSurfaceView.
 * initialize must run first. It creates the outer layout and the scrollable button column, then
 * replays the stored staticVariablesColorModes.colorModeIndex by clicking the matching button.
 * Eight listeners store their index, refresh every button through setUnpressed, and either set a
 * NoEffect or reset the shared videoEffects object and fill in its values. The ninth opens the
 * app's store page instead. getLayout puts the button column into the outer layout, and destroy
 * drops the view references.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.options_screens;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.view.NoEffect;
import com.code.amiles.sally.window_services.videos_tree.UI.view.VideoSurfaceView;
import com.code.amiles.sally.window_services.videos_tree.UI.view.videoEffects;

public class colorOptions {

	Context context;

	/**
	 * These are the panel size. The button column is a third of the width, each square button is
	 * width/3 on a side, and the outer layout spans width by height.
	 */
	int width, height;

	VideoSurfaceView videoView;

	/**
	 * One effect object is shared by all listeners. Each mode clears earlier settings with
	 * disableAllEffects before setting its own, and customColorMode receives this same instance.
	 */
	videoEffects enhance;

	public colorOptions(Context context, int width, int height,
			VideoSurfaceView videoView, videoEffects enhance) {

		this.context = context;

		this.width = width;

		this.height = height;

		this.videoView = videoView;

		this.enhance = enhance;
	}

	/**
	 * The outer container holds one child at a time: either the button column or the custom
	 * settings layout.
	 */
	RelativeLayout mainLayout;

	RelativeLayout.LayoutParams mainLayoutParams;

	RelativeLayout colorMode;

	RelativeLayout.LayoutParams colorModeParam;

	ScrollView colorModeScrollLayout;

	LinearLayout colorModeLinearLayout;

	LinearLayout.LayoutParams colorModeParams;

	RelativeLayout.LayoutParams colorModeScrollParam;

	RelativeLayout.LayoutParams colorModeLinearParam;

	/**
	 * The buttons are listed in column order, and indices 0 to 8 match the values of
	 * staticVariablesColorModes.colorModeIndex.
	 */
	ImageButton standard, vivid, crisp, classic, hot, cold, movie, music,
			custom;

	/**
	 * This must run before getLayout, addColorMode or any listener, since all of them use the
	 * views created here.
	 */
	public void initialize() {

		mainLayout = new RelativeLayout(context);

		mainLayoutParams = new RelativeLayout.LayoutParams(width, height);

		mainLayout.setLayoutParams(mainLayoutParams);

		createColorModesScreen();

	}

	private void createColorModesScreen() {

		colorMode = new RelativeLayout(context);

		// The column is a third of the panel wide and full height. With a width of 900 it is 300
		// pixels wide and holds 300-pixel square buttons.
		colorModeParam = new RelativeLayout.LayoutParams(width / 3, height);

		colorModeParam.setMargins(0, 0, 0, 0);

		colorModeScrollLayout = new ScrollView(context);

		colorModeScrollLayout.setSmoothScrollingEnabled(true);

		colorModeScrollLayout.setVerticalScrollBarEnabled(false);

		colorModeScrollLayout.setOverScrollMode(View.OVER_SCROLL_NEVER);

		colorModeScrollParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);

		colorModeLinearLayout = new LinearLayout(context);

		colorModeLinearLayout.setOrientation(LinearLayout.VERTICAL);

		colorModeLinearParam = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		colorModeParams = new LinearLayout.LayoutParams(width / 3, width / 3);

		// Each button gets width/40 above and below. With a width of 900 the spacing between
		// button tops is 300 + 22 + 22 = 344 pixels.
		colorModeParams.setMargins(0, width / 40, 0, width / 40);

		standard = new ImageButton(context);

		standard.setOnClickListener(noeffect_click);

		vivid = new ImageButton(context);

		vivid.setOnClickListener(vivid_click);

		crisp = new ImageButton(context);

		crisp.setOnClickListener(crisp_click);

		classic = new ImageButton(context);

		classic.setOnClickListener(classic_click);

		hot = new ImageButton(context);

		hot.setOnClickListener(hot_click);

		cold = new ImageButton(context);

		cold.setOnClickListener(cold_click);

		movie = new ImageButton(context);

		movie.setOnClickListener(movie_click);

		music = new ImageButton(context);

		music.setOnClickListener(music_click);

		custom = new ImageButton(context);

		custom.setOnClickListener(customeffect_click);

		// The order of these addView calls sets the top-to-bottom order and must match the index
		// each listener stores.
		colorModeLinearLayout.addView(standard, colorModeParams);

		colorModeLinearLayout.addView(vivid, colorModeParams);

		colorModeLinearLayout.addView(crisp, colorModeParams);

		colorModeLinearLayout.addView(classic, colorModeParams);

		colorModeLinearLayout.addView(hot, colorModeParams);

		colorModeLinearLayout.addView(cold, colorModeParams);

		colorModeLinearLayout.addView(movie, colorModeParams);

		colorModeLinearLayout.addView(music, colorModeParams);

		colorModeLinearLayout.addView(custom, colorModeParams);

		colorModeScrollLayout.addView(colorModeLinearLayout, colorModeLinearParam);

		colorMode.addView(colorModeScrollLayout, colorModeScrollParam);

		colorMode.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		// This runs only after every button and listener exists. The click it triggers calls
		// setUnpressed, which touches all nine buttons, and it also sets the effect on videoView.
		selectColorModeIndex();
	}

	/**
	 * Replays the saved mode by clicking its button. An index outside 0 to 8 matches no button, so
	 * nothing is clicked.
	 */
	private void selectColorModeIndex() {

		if (staticVariablesColorModes.colorModeIndex == 0)
			standard.performClick();

		if (staticVariablesColorModes.colorModeIndex == 1)
			vivid.performClick();

		if (staticVariablesColorModes.colorModeIndex == 2)
			crisp.performClick();

		if (staticVariablesColorModes.colorModeIndex == 3)
			classic.performClick();

		if (staticVariablesColorModes.colorModeIndex == 4)
			hot.performClick();

		if (staticVariablesColorModes.colorModeIndex == 5)
			cold.performClick();

		if (staticVariablesColorModes.colorModeIndex == 6)
			movie.performClick();

		if (staticVariablesColorModes.colorModeIndex == 7)
			music.performClick();

		if (staticVariablesColorModes.colorModeIndex == 8)
			custom.performClick();

	}

	/**
	 * Standard mode sets a fresh NoEffect instead of resetting enhance, so enhance keeps its last
	 * values until another mode clears them.
	 */
	View.OnClickListener noeffect_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The index is stored before setUnpressed because that method reads it to decide which
			// button to enlarge. Every listener below follows the same order.
			staticVariablesColorModes.colorModeIndex = 0;

			setUnpressed();

			videoView.setEffect(new NoEffect());
		}

	};

	View.OnClickListener vivid_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			staticVariablesColorModes.colorModeIndex = 1;

			setUnpressed();

			// Clearing first keeps settings from a previous mode, such as Hot's temperature, out
			// of this one. Only RGB gains, contrast and brightness are then enabled.
			enhance.disableAllEffects();

			enhance.setRGBEnabled(true);

			enhance.setRValue(1.2f);

			enhance.setGValue(1.35f);

			enhance.setBValue(1.28f);

			enhance.setContrastEnabled(true);

			enhance.setContrastValue(1.15f);

			enhance.setBrightnessEnabled(true);

			enhance.setBrightnessValue(1.05f);

			videoView.setEffect(enhance);
		}
	};

	View.OnClickListener crisp_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			staticVariablesColorModes.colorModeIndex = 2;

			setUnpressed();

			enhance.disableAllEffects();
			
			enhance.setSharpnessEnabled(true);
			
			enhance.setSharpnessValue(0.15f);

			enhance.setContrastEnabled(true);

			enhance.setContrastValue(1.05f);
			
			enhance.setBrightnessEnabled(true);

			enhance.setBrightnessValue(1.05f);
			
			videoView.setEffect(enhance);
			
		}
	};

	View.OnClickListener classic_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			staticVariablesColorModes.colorModeIndex = 3;

			setUnpressed();
			
			enhance.disableAllEffects();
			
			enhance.setSaturationEnabled(true);
			
			enhance.setSaturationValue(0.5f);

			enhance.setBrightnessEnabled(true);

			enhance.setBrightnessValue(1.1f);
			
			enhance.setSharpnessEnabled(true);
			
			enhance.setSharpnessValue(0.35f);
			
			videoView.setEffect(enhance);
			
		}
	};

	View.OnClickListener hot_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			staticVariablesColorModes.colorModeIndex = 4;

			setUnpressed();
			
			enhance.disableAllEffects();
			
			// Hot and Cold enable only the temperature setting, with 0.6 for Hot and 0.3 for Cold.
			enhance.setTemperatureEnabled(true);
			
			enhance.setTemperatureValue(0.6f);
			
			videoView.setEffect(enhance);
			
		}
	};

	View.OnClickListener cold_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			staticVariablesColorModes.colorModeIndex = 5;

			setUnpressed();
			
			enhance.disableAllEffects();
			
			enhance.setTemperatureEnabled(true);
			
			enhance.setTemperatureValue(0.3f);
			
			videoView.setEffect(enhance);
		}
	};

	View.OnClickListener movie_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			staticVariablesColorModes.colorModeIndex = 6;

			setUnpressed();

			enhance.disableAllEffects();
			
			enhance.setEnabledMovieMode(true);

			enhance.setBrightnessEnabled(true);

			enhance.setBrightnessValue(1.1f);

			enhance.setContrastEnabled(true);

			enhance.setContrastValue(0.85f);

			videoView.setEffect(enhance);

		}
	};
	View.OnClickListener music_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			staticVariablesColorModes.colorModeIndex = 7;

			setUnpressed();

			enhance.disableAllEffects();

			// Music uses equal gains of 1.21 on all three channels, unlike Vivid's uneven gains.
			enhance.setRGBEnabled(true);

			enhance.setRValue(1.21f);

			enhance.setGValue(1.21f);

			enhance.setBValue(1.21f);

			enhance.setContrastEnabled(true);

			enhance.setContrastValue(1.35f);
			
			enhance.setBrightnessEnabled(true);

			enhance.setBrightnessValue(1.2f);

			videoView.setEffect(enhance);
		}
	};
	/**
	 * Unlike the other listeners, this one changes neither colorModeIndex, the effect nor the
	 * button looks.
	 */
	View.OnClickListener customeffect_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Opens the app's store page, falling back to the web page when no store app is installed
			try {

				context.startActivity(
						new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=com.code.amiles.sally")));

			} catch (ActivityNotFoundException e) {

				context
						.startActivity(
								new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("https://play.google.com/store/apps/details?id=com.code.amiles.sally")));
			}

		}
	};

	/**
	 * The outer layout is cleared first because colorMode may already be its child, and adding a
	 * view that still has a parent throws. This method also marks the custom settings screen as
	 * closed.
	 */
	public void addColorMode() {

		if (mainLayout.getChildCount() > 0) {

			mainLayout.removeAllViews();
		}

		mainLayout.addView(colorMode, colorModeParam);

		staticVariablesColorModes.isOpenCustomSettings = false;
	}

	customColorMode customModeSettings;

	/**
	 * Swaps the outer layout's child for a freshly built customColorMode screen, with the same
	 * view and effect. Any earlier instance is destroyed first so only one exists, and the custom
	 * screen is recorded as open.
	 */
	private void addCustomColorLayout() {

		if (mainLayout.getChildCount() > 0) {

			mainLayout.removeAllViews();
		}

		if (customModeSettings != null) {

			customModeSettings.destroy();

			customModeSettings = null;
		}

		customModeSettings = new customColorMode(context, width, height,videoView, enhance);

		customModeSettings.initialize();

		mainLayout.addView(customModeSettings.getLayout());

		staticVariablesColorModes.isOpenCustomSettings = true;
	}

	public void colormodeEntryAnim() {

		mainLayout.setAlpha(0);

		mainLayout.animate().alpha(1).setDuration(300).start();
	}

	/**
	 * Always returns the outer layout showing the button column, even if the custom settings
	 * screen was showing, because addColorMode replaces whatever child it held.
	 */
	public RelativeLayout getLayout() {

		if (mainLayout.getChildCount() > 0) {

			mainLayout.removeAllViews();
		}

		addColorMode();

		return mainLayout;
	}

	/**
	 * Shows the selection. Every button gets its normal drawable back, all shrink to 65% size over
	 * 150 ms, and only the one matching colorModeIndex grows to 90%. For example, index 4 enlarges
	 * Hot.
	 */
	private void setUnpressed() {

		standard.setBackgroundResource(R.drawable.video_color_standard);

		vivid.setBackgroundResource(R.drawable.video_color_vivid);

		crisp.setBackgroundResource(R.drawable.video_color_crisp);

		classic.setBackgroundResource(R.drawable.video_color_classic);

		hot.setBackgroundResource(R.drawable.video_color_hot);

		cold.setBackgroundResource(R.drawable.video_color_cold);

		movie.setBackgroundResource(R.drawable.video_color_movie);

		music.setBackgroundResource(R.drawable.video_color_music);

		custom.setBackgroundResource(R.drawable.video_color_custom);

		if (staticVariablesColorModes.colorModeIndex == 0)
			standard.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			standard.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 1)
			vivid.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			vivid.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 2)
			crisp.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			crisp.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 3)
			classic.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			classic.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 4)
			hot.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			hot.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 5)
			cold.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			cold.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 6)
			movie.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			movie.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 7)
			music.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			music.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();

		if (staticVariablesColorModes.colorModeIndex == 8)
			custom.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
		else
			custom.animate().scaleX(0.65f).scaleY(0.65f).setDuration(150)
					.setInterpolator(new DecelerateInterpolator()).start();
	}

	/**
	 * This only drops references. After it, getLayout, addColorMode and the listeners need
	 * initialize to run again before use. Any custom settings screen is destroyed as well.
	 */
	public void destroy() {

		mainLayout = null;

		colorMode = null;

		colorModeScrollLayout = null;

		colorModeLinearLayout = null;

		standard = null;

		vivid = null;

		crisp = null;

		classic = null;

		hot = null;

		cold = null;

		movie = null;

		music = null;

		custom = null;

		if (customModeSettings != null) {

			customModeSettings.destroy();

			customModeSettings = null;
		}
	}

}
