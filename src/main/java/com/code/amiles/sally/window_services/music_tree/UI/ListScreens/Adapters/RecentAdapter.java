/*
 * Lists the songs in StaticVariablesLists.recentList, one row per song, showing its title over a
 * smaller tinted length. The adapter keeps no copy: getCount and getItem read the static list each
 * time, so its order and size at that moment decide what each row shows. Rows come from
 * song_row_item and keep a ViewHolder in their tag, so reused rows skip the view lookups.
 */
package com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;

public class RecentAdapter extends BaseAdapter {
    private Context context;
    private Typeface custom;

    public RecentAdapter(Context context) {
        this.context = context;
        this.custom = Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
    }

    @Override
    public int getCount() {
        return StaticVariablesLists.recentList.size();
    }

    @Override
    public Song getItem(int position) {
        return StaticVariablesLists.recentList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = convertView;
        ViewHolder vh;
        // A null convertView means no row is available for reuse, so one is inflated and given its
        // holder; otherwise the stored holder is reused.
        if(v==null){
            v = LayoutInflater.from(context).inflate(R.layout.song_row_item,parent,false);
            vh = new ViewHolder(v);
            v.setTag(vh);}
        else{
            vh = (ViewHolder) v.getTag();
        }
        vh.song_name.setTypeface(custom);

        // Cuts titles to at most 40 characters, and shorter titles pass through unchanged.
        String title = getItem(position).getSongTitle().substring(0,Math.min(getItem(position).getSongTitle().length(), 40));

        // For "Hello", the text is "Hello\n\n\n  Length: " followed by the duration, and the spans
        // below cover everything from index 5 on.
        String song_length = title+"\n\n\n  Length: "+getItem(position).getDuration();
        SpannableString ss1=  new SpannableString(song_length);
        //coloring the spannable string
        ss1.setSpan(new ForegroundColorSpan(Color.rgb(153,255,255)), title.length(), song_length.length(), 0);
        //sizing the span-able string
        ss1.setSpan(new RelativeSizeSpan(0.7f), title.length(), song_length.length(), 0);
        vh.song_name.setText(ss1);
        return v;
    }

    class ViewHolder{
        TextView song_name;
        public ViewHolder(View v){
            song_name = v.findViewById(R.id.song_title);
            song_name.setTextColor(Color.WHITE);
        }
    }
}
