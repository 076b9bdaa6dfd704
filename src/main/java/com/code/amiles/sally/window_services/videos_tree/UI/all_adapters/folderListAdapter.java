/*
 * Shows the scanned video folders from the shared staticVariablesVideo.allVideos list as numbered
 * rows. Each row has a shortened name and a video count. The row count is inflated so the list
 * seems to repeat, and getItem and getRealPosition fold each position back onto a real folder by
 * modulo. Recycled rows keep a ViewHolder that applies the custom font and HomeActivity.color
 * once, when the row is inflated.
 */
package com.code.amiles.sally.window_services.videos_tree.UI.all_adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.amiles.sally.HomeActivity;
import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.videos_tree.scanners_and_items.VideoFolder;
import com.code.amiles.sally.window_services.videos_tree.staticVariablesVideo;

public class folderListAdapter extends BaseAdapter {

	Context context;
	
	int width,height;
	
	public folderListAdapter (Context context,int width,int height){
		
		this.context = context;
		
		this.width = width;
		
		this.height = height;
		
		// The typeface is loaded before any ViewHolder exists because each ViewHolder reads this
		// field when it styles its text views.
		custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
	}
	@Override
	public int getCount() {
		
		// A fixed 9999 rows lets the list seem to wrap. getItem and getRealPosition map each row
		// back onto allVideos by modulo, so with no folders there are no rows.
		return staticVariablesVideo.allVideos.isEmpty() ? 0 : 9999;
	}

	@Override
	public VideoFolder getItem(int position) {
		
		return staticVariablesVideo.allVideos.get(position%staticVariablesVideo.allVideos.size());
	}
	
	/**
	 * Maps a list row to its folder index. For example, row 23 with 10 folders gives 3, and
	 * getView adds one to show "(4) ".
	 */
	public int getRealPosition(int position){
		
		return position%staticVariablesVideo.allVideos.size();
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}
	Typeface custom;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		ViewHolder vh;
		
		View v =convertView;
		
		if(v ==null){
			
			v=LayoutInflater.from(context).inflate(R.layout.video_folder_list_item,null);
			
			vh = new ViewHolder(v);
			
			v.setTag(vh);
			
		}else{
			
			vh = (ViewHolder) v.getTag();
		}
		
		
		String name =getItem(position).getName();
		
		// Names longer than 12 characters keep only their first 12, so "Holiday Videos" becomes
		// "Holiday Vide".
		if(name.length()>12){
			
			name = name.substring(0, 12);
		}
		
		vh.title.setText(name);
		
		// Each row is at least a sixth of the given height, so about six rows fill that height.
		vh.title.setMinimumHeight(height/6);
		
		v.setMinimumHeight(height/6);
		
		vh.details.setText(getItem(position).getFolderVideos().size()+" videos");
		
		int folderNumber = getRealPosition(position) + 1;
		vh.bullet.setText("("+folderNumber+") ");
		
		return v;
	}
	
	
	
	class ViewHolder{
		
		TextView title,details,bullet;
		
		public ViewHolder(View v){
			
			bullet = v.findViewById(R.id.folder_bullet);
			
			bullet.setTypeface(custom);
			
			bullet.setTextColor(HomeActivity.color);
			
			title = v.findViewById(R.id.folder_title);
			
			title.setTypeface(custom);
			
			title.setTextColor(HomeActivity.color);
			
			details = v.findViewById(R.id.floder_details);
			
			details.setTypeface(custom);
			
			details.setTextColor(HomeActivity.color);
			
		}
	}

}
