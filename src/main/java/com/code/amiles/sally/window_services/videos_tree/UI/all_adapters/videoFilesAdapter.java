/*
 * Lists the videos of the folder chosen by staticUIVariables.mainFolderIndex as rounded, bordered
 * thumbnails that zoom in when shown. Count and items are both read from the shared allVideos list
 * on every call, so changing the index and then refreshing the list switches folders. A tap
 * flashes the row and passes its position to the clickToPlay callback, which must resolve it
 * against that same folder.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.all_adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.UI.smallVideoScreen;
import com.code.amiles.sally.window_services.videos_tree.UI.staticUIVariables;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.VideoItem;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.podcopic.animationlib.library.AnimationType;
import com.podcopic.animationlib.library.StartSmartAnimation;

import java.io.File;

public class videoFilesAdapter extends  BaseAdapter{

	private Context context;
	
	int width,height;
	
	private smallVideoScreen.clickToPlay clickToPlay;
	
	public videoFilesAdapter(Context context,int width,int height,smallVideoScreen.clickToPlay clickToPlay){
		
		this.context = context;
		
		this.width =width;
		
		this.height =height;
		
		this.clickToPlay = clickToPlay;
		
	}
	
	@Override
	public int getCount() {
		
		return staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().size();
	}

	@Override
	public VideoItem getItem(int position) {
		
		return staticVariablesVideo.allVideos.get(staticUIVariables.mainFolderIndex).getFolderVideos().get(position);
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		
		ViewHolder vh;
		
		if(v ==null){
			
			v = LayoutInflater.from(context).inflate(R.layout.video_file_list_item, null);
			
			vh = new ViewHolder(v);
			
			v.setTag(vh);
			
		}else{
			
			vh = (ViewHolder) v.getTag();
		}
		
		// Row and thumbnail height is width/4 + width/30. With a width of 1200 that is 300 + 40 =
		// 340 pixels, which matches the height given to the thumbnail in the ViewHolder.
		vh.thumb.setMinimumHeight(width/4+width/30);
		
		vh.thumb.setMaxHeight(width/4+width/30);
		
		v.setMinimumHeight(width/4+width/30);
		
		// getVideoUri is treated as a file path and wrapped in a file Uri for the drawee view to
		// load.
		vh.thumb.setImageURI(Uri.fromFile(new File(getItem(position).getVideoUri())));
		
		// Every bound row, new or recycled, starts at zero scale and grows to full size over 200
		// ms. Rows therefore animate again each time they scroll into view.
		v.setScaleX(0);
		
		v.setScaleY(0);
		
		v.animate().scaleX(1).scaleY(1).setInterpolator(new DecelerateInterpolator()).setDuration(200).start();
		
		// The listener is replaced on every bind so a recycled row reports its current position,
		// not the one it was created for.
		v.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				StartSmartAnimation.startAnimation(v, AnimationType.Flash, 1000, 0, true);
				
				clickToPlay.playItem(position);
			}
		});
		
		return v;
	}

	class ViewHolder{
		
		SimpleDraweeView thumb;
		
		RoundingParams param = new RoundingParams();
		
		public ViewHolder(View v){
			
			param.setBorder(Color.WHITE, 3);
			
			param.setCornersRadius(5f);
			
			thumb = v.findViewById(R.id.video_list_thumb);
			
			// The thumbnail is a fifth of the given width wide, and its height is the same row
			// height that getView computes.
			thumb.setLayoutParams(new RelativeLayout.LayoutParams(width/5,(width/4+width/30)));
			
			thumb.getHierarchy().setRoundingParams(param);
		}
	}
	
	
}
