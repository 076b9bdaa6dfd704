/*
 * Renders one row per artist from StaticVariablesLists.artistList, with the artist name above a
 * smaller tinted song count. getCount and getItem read the shared static list on each call, and
 * getView relies on the position falling within it. Rows are inflated from artist_row_item once
 * and carry a ViewHolder in their tag, so recycled rows only rebind font, shadow and label.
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
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Artists;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;

public class ArtistAdapter extends BaseAdapter {
    private Context context;
    private Typeface custom;
    private int mLastPosition;

    public ArtistAdapter(Context context) {
        // Loads the custom font from assets once, and every row of this adapter shares that one
        // Typeface.
        this.custom = Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
        this.context = context;
    }

    @Override
    public int getCount() {
        return StaticVariablesLists.artistList.size();
    }

    @Override
    public Artists getItem(int position) {
        return StaticVariablesLists.artistList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = convertView;
        ViewHolder vh;
        // Only newly inflated rows get a new holder; a recycled convertView already carries the
        // one set in this branch.
        if(v==null){
            v = LayoutInflater.from(context).inflate(R.layout.artist_row_item,parent,false);
            vh = new ViewHolder(v);
            v.setTag(vh);
        }else{
            vh = (ViewHolder) v.getTag();
        }
        vh.artist_name.setTypeface(custom);
        // Draws a black shadow with radius 2.0, offset 1.6 right and 1.3 down, behind the whole
        // label, including the count.
        vh.artist_name.setShadowLayer(2.0f, 1.6f, 1.3f, Color.BLACK);
        // Names longer than 40 characters are cut to their first 40, and Math.min keeps substring
        // within bounds for short names.
        String name = getItem(position).getArtistName().substring(0,Math.min(getItem(position).getArtistName().length(), 40));
        // Four spaces indent the count line, e.g. "Adele\n\n\n    25 songs".
        String number_of_songs = name+"\n\n\n"+"    "+getItem(position).getNr_of_songs()+" songs";

        // Spans start at name.length(), so the name keeps its white color. Only the song count
        // tail is tinted and shrunk to 70%.
        SpannableString ss1=  new SpannableString(number_of_songs);
        //coloring the spannable string
        ss1.setSpan(new ForegroundColorSpan(Color.rgb(153,255,255)), name.length(), number_of_songs.length(), 0);
        //sizing the span-able string
        ss1.setSpan(new RelativeSizeSpan(0.7f), name.length(), number_of_songs.length(), 0);
        vh.artist_name.setText(ss1);

        if (mLastPosition <= position) {}
        return v;
    }

    /**
     * Looks up the label once per inflated row and sets its base color to white.
     */
    class ViewHolder{
        TextView artist_name;
        public ViewHolder(View v){
            artist_name = v.findViewById(R.id.artist_name);
            artist_name.setTextColor(Color.WHITE);
        }
    }
}
