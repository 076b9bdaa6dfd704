/*
 * Builds a fullscreen photo grid screen as one RelativeLayout, with a blurred background image, a
 * grid fed by gridAdapter, back and column-switch buttons, and top and bottom option bars for
 * share, delete, select all, select none and cancel. setParameters must run before
 * createFullScreenLayout, because every size and margin is derived from width and height. A long
 * press enters choice mode, after which taps toggle selection instead of calling
 * anInterface.openFullPhoto. Delete and share walk the photos of phoneAlbums at
 * staticVariablesPhotoUI.folderIndex. resume posts a delayed background load, and pause, release
 * and destroy cancel it.
 */
package com.code.amiles.sally.window_services.photo_tree.photo_ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.photo_tree.list_views.OverScrollGrid;
import com.code.amiles.sally.window_services.photo_tree.photo_ui.all_adapters.gridAdapter;
import com.code.amiles.sally.window_services.photo_tree.staticVariablesScannerAndListsPhotos;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.ArrayList;

import jp.wasabeef.fresco.processors.BlurPostprocessor;

public class photoUIFullscreen {

	/**
	 * Screen size in pixels, set by setParameters; if they are still zero when the layout is
	 * built, every view gets zero size.
	 */
	private int width, height;
	private Context context;
	private RelativeLayout gridLayout;
	private SimpleDraweeView background;
	private RelativeLayout.LayoutParams backParams, gridColumnParams;
	private gridAdapter gAdapter;
	private OverScrollGrid grid;
	private ImageButton back, grid_column_switch, cancel;
	private RelativeLayout layoutTop, layoutBottom;
	private activityInterface anInterface;
	/**
	 * True while grid taps toggle selection; the column switch, cancel, delete and pause set it
	 * back to false.
	 */
	private boolean choiceMode = false;

	public photoUIFullscreen(Context c) {
		context = c;
	}

	public void setParameters(int w, int h) {
		width = w;
		height = h;
	}

	public RelativeLayout getGridLayout() {
		return gridLayout;
	}

	/**
	 * Order matters: createNormalGrid and createIconLayouts make grid, layoutTop and layoutBottom,
	 * which createGridPages then adds to gridLayout, and hideOptions needs back,
	 * grid_column_switch and both bars to exist.
	 */
	public void createFullScreenLayout() {

		gridLayout = new RelativeLayout(context);
		gridLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		createNormalGrid();
		createIconLayouts();
		createGridPages();
		hideOptions();
	}

	private void createGridPages() {

		background = new SimpleDraweeView(context);
		background.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Placeholder and failure share the same translucent black, and the overlay darkens
		// whatever image later loads.
		background.getHierarchy().setPlaceholderImage(new ColorDrawable(Color.argb(160, 0, 0, 0)));
		background.getHierarchy().setFailureImage(new ColorDrawable(Color.argb(160, 0, 0, 0)));
		background.getHierarchy().setOverlayImage(new ColorDrawable(Color.argb(100, 0, 0, 0)));
		background.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

		backParams = new RelativeLayout.LayoutParams(width / 6, width / 6);
		back = new ImageButton(context);
		back.setBackgroundResource(R.drawable.back_button);
		back.setLayoutParams(backParams);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				staticVariablesPhotoUI.galleryControl.back();
			}
		});
		// Pins the back button to the bottom-right corner with a width/60 gap; at 1080x1920 it is
		// 180 px square with left 1080-180-18=882 and top 1920-180-18=1722.
		backParams.setMargins(width - (width / 6) - width / 60, height - (width / 6) - width / 60, 0, 0);

		gridColumnParams = new RelativeLayout.LayoutParams(width / 8, width / 8);
		// Pins the column switch to the bottom-left corner; at 1080x1920 it is 135 px, with left
		// 36 and top 1920-135-36=1749.
		gridColumnParams.setMargins(width / 30, height - (width / 8) - width / 30, 0, 0);
		grid_column_switch = new ImageButton(context);
		grid_column_switch.setBackgroundResource(R.drawable.grid_column_switch_button);
		grid_column_switch.setLayoutParams(gridColumnParams);

		grid_column_switch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Cycles the shared column count through 1 to 6, so 6 becomes 7 and wraps to 1.
				staticVariablesPhotoUI.numberOfGridColumns++;
				if (staticVariablesPhotoUI.numberOfGridColumns > 6) {
					staticVariablesPhotoUI.numberOfGridColumns = 1;
				}
				if (gAdapter != null) {
					gAdapter.refreshAdapter();
					grid.setNumColumns(staticVariablesPhotoUI.numberOfGridColumns);
					// Children are re-added in the same order as in createGridPages, so the
					// background stays under the grid and the buttons and bars stay on top.
					gridLayout.removeAllViews();
					gridLayout.addView(background);
					gridLayout.addView(grid);
					gridLayout.addView(back);
					gridLayout.addView(grid_column_switch);
					gridLayout.addView(layoutTop);
					gridLayout.addView(layoutBottom);
					choiceMode = false;
					hideOptions();
				}
			}
		});

		gridLayout.addView(background);
		gridLayout.addView(grid);
		gridLayout.addView(back);
		gridLayout.addView(grid_column_switch);
		gridLayout.addView(layoutTop);
		gridLayout.addView(layoutBottom);
	}

	private void createIconLayouts() {

		layoutTop = new RelativeLayout(context);
		layoutBottom = new RelativeLayout(context);

		layoutTop.setBackgroundColor(Color.argb(150, 0, 0, 0));
		layoutBottom.setBackgroundColor(Color.argb(150, 0, 0, 0));

		// Bar height is one button height plus a width/30 margin above and below; at width 1080
		// the top bar is 108+72=180 px and the bottom bar is 72+72=144 px.
		RelativeLayout.LayoutParams layoutTopParams = new RelativeLayout.LayoutParams(width,
				(width / 10) + ((width * 2) / 30));
		layoutTopParams.setMargins(0, 0, 0, 0);
		RelativeLayout.LayoutParams layoutBottomParams = new RelativeLayout.LayoutParams(width,
				(width / 15) + ((width * 2) / 30));
		// The bottom bar's top margin is height minus its own height, so it sits at the bottom
		// edge; at 1080x1920 that is 1776.
		layoutBottomParams.setMargins(0, height - ((width / 15) + ((width * 2) / 30)), 0, 0);

		// Two top buttons, each half the width minus two margins; at 1080 they are 468 px wide and
		// start at x=36 and x=576.
		RelativeLayout.LayoutParams buttonParams1 = new RelativeLayout.LayoutParams(
				(width / 2) - ((width * 2) / 30), width / 10);
		buttonParams1.setMargins(width / 30, width / 30, width / 30, width / 30);
		RelativeLayout.LayoutParams buttonParams2 = new RelativeLayout.LayoutParams(
				(width / 2) - ((width * 2) / 30), width / 10);
		buttonParams2.setMargins((width / 2) + (width / 30), width / 30, width / 30,
				width / 30);

		// Three bottom buttons, each a third of the width minus two width/45 margins; at 1080 they
		// are 312 px wide and start at x=24, 384 and 744.
		RelativeLayout.LayoutParams buttonParams11 = new RelativeLayout.LayoutParams(
				(width / 3) - ((width * 2) / 45), width / 15);
		buttonParams11.setMargins(width / 45, width / 30, width / 45, width / 30);
		RelativeLayout.LayoutParams buttonParams22 = new RelativeLayout.LayoutParams(
				(width / 3) - ((width * 2) / 45), width / 15);
		buttonParams22.setMargins((width / 3) + (width / 45), width / 30, width / 45, width / 30);
		RelativeLayout.LayoutParams buttonParams33 = new RelativeLayout.LayoutParams(
				(width / 3) - ((width * 2) / 45), width / 15);
		buttonParams33.setMargins((width * 2) / 3 + (width / 45), width / 30, width / 45, width / 30);

		ImageButton selectAll = new ImageButton(context);
		selectAll.setBackgroundResource(R.drawable.photo_selectall_button);
		ImageButton selectNone = new ImageButton(context);
		selectNone.setBackgroundResource(R.drawable.photo_selectnone_button);

		cancel = new ImageButton(context);
		cancel.setBackgroundResource(R.drawable.photo_cancel_button);

		ImageButton share = new ImageButton(context);
		share.setBackgroundResource(R.drawable.photo_share_button);

		ImageButton delete = new ImageButton(context);
		delete.setBackgroundResource(R.drawable.photo_delete_button);

		layoutTop.addView(share, buttonParams1);
		layoutTop.addView(delete, buttonParams2);
		layoutBottom.addView(selectAll, buttonParams11);
		layoutBottom.addView(selectNone, buttonParams22);
		layoutBottom.addView(cancel, buttonParams33);

		selectAll.setOnClickListener(selectAll_click);
		selectNone.setOnClickListener(selectNone_click);
		cancel.setOnClickListener(cancel_click);
		delete.setOnClickListener(delete_click);
		share.setOnClickListener(share_click);

		layoutTop.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		layoutBottom.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		layoutTop.setLayoutParams(layoutTopParams);
		layoutBottom.setLayoutParams(layoutBottomParams);
	}

	/**
	 * Swaps the corner buttons for the option bars; the enabled flag of the bars doubles as their
	 * open state, so the slide back to translationY 0 runs only when a bar was closed.
	 */
	private void showOptions() {
		back.setVisibility(View.GONE);
		back.setEnabled(false);
		grid_column_switch.setVisibility(View.GONE);
		grid_column_switch.setEnabled(false);
		if (!layoutTop.isEnabled() || !layoutBottom.isEnabled()) {
			layoutTop.setVisibility(View.VISIBLE);
			layoutTop.setEnabled(true);
			layoutBottom.setVisibility(View.VISIBLE);
			layoutBottom.setEnabled(true);
			layoutTop.animate().translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(200)
					.start();
			layoutBottom.animate().translationY(0).setInterpolator(new OvershootInterpolator()).setDuration(200)
					.start();
		}
	}

	/**
	 * New RelativeLayouts start enabled, so the first call from createFullScreenLayout takes the
	 * branch and parks the bars width/8 above and below their places, ready for the slide-in in
	 * showOptions.
	 */
	private void hideOptions() {

		back.setVisibility(View.VISIBLE);
		back.setEnabled(true);
		grid_column_switch.setVisibility(View.VISIBLE);
		grid_column_switch.setEnabled(true);
		if (layoutTop.isEnabled() || layoutBottom.isEnabled()) {
			layoutTop.setVisibility(View.GONE);
			layoutTop.setEnabled(false);
			layoutBottom.setVisibility(View.GONE);
			layoutBottom.setEnabled(false);
			layoutTop.setTranslationY(-width / 8);
			layoutBottom.setTranslationY(width / 8);
		}
	}

	/**
	 * Reads open state from the top bar's enabled flag, which showOptions and hideOptions set
	 * together with the bottom bar's.
	 */
	private boolean isOptionsOpen() {
		return layoutTop.isEnabled();
	}

	private View.OnClickListener selectAll_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Keeps choice mode on, so later taps go on toggling selection instead of opening a
			// photo.
			choiceMode = true;
			gAdapter.selectAll();
		}
	};
	private View.OnClickListener selectNone_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			choiceMode = true;
			gAdapter.deSelectAll();
		}
	};
	private View.OnClickListener cancel_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Also reached from share_click through performClick, so a share ends selection the
			// same way.
			choiceMode = false;
			gAdapter.deSelectAll();
			hideOptions();
		}
	};

	private View.OnClickListener delete_click = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The bound is re-read on every pass; after removeItem(i), i steps back so that index
			// i is examined again.
			for (int i = 0; i < staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex)
					.getAlbumPhotos()
					.size(); i++) {
				if (gAdapter.isSelected(i)) {

					if (staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex)
							.getAlbumPhotos()
							.size() > 1) {
						gAdapter.removeItem(i);
						i--;
					} else {
						gAdapter.removeItem(0);
						i = staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex)
								.getAlbumPhotos()
								.size();
					}
				}
			}
			hideOptions();
			choiceMode = false;
			// An emptied album is dropped from phoneAlbums and the screen goes back; if it was the
			// last album, folderIndex equals the new size and resets to 0, e.g. three albums with
			// index 2 emptied leaves size 2, so the index becomes 0.
			if (staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex)
					.getAlbumPhotos().size() == 0) {
				if (staticVariablesPhotoUI.folderIndex != -1) {
					staticVariablesScannerAndListsPhotos.phoneAlbums.remove(staticVariablesPhotoUI.folderIndex);
				}
				if (staticVariablesPhotoUI.folderIndex == staticVariablesScannerAndListsPhotos.phoneAlbums.size()) {
					staticVariablesPhotoUI.folderIndex = 0;
				}
				anInterface.backClick();
			} else {
				refreshAdapters();
			}
		}
	};

	private View.OnClickListener share_click = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			ArrayList<Uri> files = new ArrayList<Uri>();

			// Each selected path becomes a content URI under the given FileProvider authority;
			// FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read those URIs.
			for (int i = 0; i < staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex)
					.getAlbumPhotos()
					.size(); i++) {
				if (gAdapter.isSelected(i)) {
					Uri uri = FileProvider.getUriForFile(context, "com.code.amiles.sally.free.provider",
							new File(staticVariablesScannerAndListsPhotos.phoneAlbums.get(staticVariablesPhotoUI.folderIndex)
									.getAlbumPhotos()
									.get(i)
									.getPhotoUri()));
					files.add(uri);
				}
			}

			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);

			intent.putExtra(Intent.EXTRA_SUBJECT, "Share these files using...");
			intent.setType("image/*");
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// Starting an activity from a Context that is not an Activity requires
			// FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			cancel.performClick();
		}
	};

	private void createNormalGrid() {
		ImageView gridBack = new ImageView(context);
		gridBack.setImageResource(R.drawable.santander);
		gridBack.setScaleType(ImageView.ScaleType.CENTER_CROP);

		grid = new OverScrollGrid(context);
		// Column count comes from the shared static value, which the column switch also updates.
		grid.setNumColumns(staticVariablesPhotoUI.numberOfGridColumns);
		grid.setOverScrollMode(View.OVER_SCROLL_NEVER);
		grid.setSelector(R.color.trans);

		gAdapter = new gridAdapter(context, width);
		gAdapter.refreshAdapter();
		grid.setAdapter(gAdapter);
		grid.setLayoutParams(new ViewGroup.LayoutParams(width, height));
		grid.setOnItemClickListener(gridItemClick);
		grid.setOnItemLongClickListener(grid_longClick);



	}

	/**
	 * choiceMode is set before performItemClick, so the pressed item reaches gridItemClick in
	 * choice mode and is selected rather than opened; returning true consumes the press.
	 */
	private AdapterView.OnItemLongClickListener grid_longClick = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
			if (!choiceMode) {
				showOptions();
				choiceMode = true;
				grid.performItemClick(view, position, id);
			}
			return true;
		}
	};
	/**
	 * In choice mode a tap toggles selection, with a red background and a shrink to 0.8 marking a
	 * selected cell; otherwise it opens the photo through anInterface, so setInterface must have
	 * been called first.
	 */
	private AdapterView.OnItemClickListener gridItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			if (choiceMode) {
				if (gAdapter.isSelected(position)) {
					gAdapter.setSelected(position, false);
					view.setBackgroundColor(Color.TRANSPARENT);
					view.animate().scaleX(1).scaleY(1).setDuration(200).start();
				} else {
					gAdapter.setSelected(position, true);
					view.setBackgroundColor(Color.RED);
					view.animate().scaleX(0.8f).scaleY(0.8f).setDuration(200).start();
				}

			} else {
				anInterface.openFullPhoto(position);
			}
		}
	};

	public void setInterface(activityInterface a) {
		anInterface = a;
	}

	public void refreshAdapters() {
		gAdapter.refreshAdapter();
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object.
	 */
	Handler backHand = new Handler();
	Runnable backRun = new Runnable() {
		@Override
		public void run() {

			// Loads the first photo of the current album at half the screen size into the
			// background, passed through a BlurPostprocessor; setOldController lets Fresco reuse
			// the existing controller.
			ImageRequest request = ImageRequestBuilder
					.newBuilderWithSource(Uri.fromFile(new File(staticVariablesScannerAndListsPhotos.phoneAlbums
							.get(staticVariablesPhotoUI.folderIndex)
							.getAlbumPhotos()
							.get(0)
							.getPhotoUri())))
					.setPostprocessor(new BlurPostprocessor(context, 15, 2))
					.setResizeOptions(new ResizeOptions(width / 2, height / 2))
					.build();

			PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
					.setImageRequest(request)
					.setOldController(background.getController())
					.build();
			background.setController(controller);
		}
	};

	/**
	 * Cancels any pending background load, leaves choice mode, refreshes the adapter and closes
	 * the option bars.
	 */
	public void pause() {
		backHand.removeCallbacksAndMessages(null);
		choiceMode = false;
		refreshAdapters();
		hideOptions();
	}

	/**
	 * Clearing first means repeated resumes leave only one pending load, which runs 1000 ms later.
	 */
	public void resume() {
		backHand.removeCallbacksAndMessages(null);
		backHand.postDelayed(backRun, 1000);
	}

	public void release() {

		backHand.removeCallbacksAndMessages(null);
	}

	/**
	 * Nulls the handler, runnable, interface and views, so pause, resume or release must not be
	 * called after destroy; gridLayout itself is kept but emptied.
	 */
	public void destroy() {
		backHand.removeCallbacksAndMessages(null);
		backHand = null;
		backRun = null;
		anInterface = null;

		if (background != null) {
			background.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		background = null;

		if (gridLayout != null) {
			gridLayout.removeAllViews();
		}

		grid = null;
		gAdapter = null;
		back = null;

		if (layoutTop != null) {
			layoutTop.removeAllViews();
		}

		layoutTop = null;

		if (layoutBottom != null) {
			layoutBottom.removeAllViews();
		}
		layoutBottom = null;
	}
}
