/*
 * Feeds the queued-songs ListView by reading the shared StaticVariablesPlayerComps.loadedList on
 * every call, so counts and rows always follow that list. Rows are recycled through a ViewHolder
 * kept in each view's tag. Every bind draws a short title with a smaller, tinted length line below
 * it and replays a scale-up animation.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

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
import android.view.animation.DecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Song;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

public class LoadedListAdapter extends BaseAdapter{
    private Context context;
    private Typeface custom;

    public LoadedListAdapter(Context context) {
        this.context = context;
        custom =  Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");
    }

    @Override
    public int getCount() {
        return StaticVariablesPlayerComps.loadedList.size();
    }

    @Override
    public Song getItem(int position) {
        return StaticVariablesPlayerComps.loadedList.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = convertView;
        ViewHolder vh;

        // A fresh row gets a holder stored in its tag; a recycled row reuses its stored holder,
        // skipping another findViewById.
        if(v == null){
            v =  LayoutInflater.from(context).inflate(R.layout.song_row_item, parent, false);
            vh =  new ViewHolder(v);
            v.setTag(vh);
        } else{
            vh = (ViewHolder) v.getTag();
        }

        vh.song_name.setTypeface(custom);
        // Titles are cut to at most 40 characters: a 55-character title keeps its first 40, a
        // 12-character one stays whole.
        String title = getItem(position).getSongTitle().substring(0,Math.min(getItem(position).getSongTitle().length(),40));
        String s = title + "\n\n\n  Length: " + getItem(position).getDuration();
        SpannableString ss1= new SpannableString(s);
        // Both spans start at the end of the title, so only the blank lines and the length text
        // are tinted and drawn at 70 percent size.
        ss1.setSpan(new ForegroundColorSpan(Color.rgb(153, 255, 255)), title.length(), s.length(), 0);
        ss1.setSpan(new RelativeSizeSpan(0.7f), title.length(), s.length(), 0);
        vh.song_name.setText(ss1);

        // Runs on every bind, recycled rows included, so rows scrolled into view also grow from 85
        // percent to full size over 300 ms. The left pivot keeps each row's left edge fixed as it
        // grows.
        v.setScaleX(0.85f);
        v.setScaleY(0.85f);
        v.setPivotX(0f);   // pivotX at the left edge - default is the center
        v.animate().scaleX(1).scaleY(1).setDuration(300) // scaleX/Y back to normal
                .setInterpolator(new DecelerateInterpolator(1f)).start();

        return v;
    }

    class ViewHolder{
        TextView song_name;
        public ViewHolder(View v) {
            song_name = v.findViewById(R.id.song_title);
            // The color is set once when the holder is made and kept when the row is recycled.
            song_name.setTextColor(Color.WHITE);
        }
    }
}
