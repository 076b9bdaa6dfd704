/*
 * Feeds a list view with one row per album from the shared StaticVariablesLists.albumList, showing
 * a cover image and a two-part label. getCount and getItem read that static list on every call and
 * keep no copy, so the list must not shrink between the view asking for the count and asking for a
 * row. getView inflates album_row_item once per new row and stores a ViewHolder in the view's tag,
 * so recycled rows skip the view lookups and only rebind art and text.
 */
package com.code.amiles.sally.window_services.music_tree.UI.ListScreens.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.SongModels.Album;
import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.StaticVariablesLists;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private Typeface custom;
    private int mLastPosition;

    public AlbumAdapter(Context context) {
        this.context = context;
        // The font is loaded once per adapter and shared by every row it builds.
        this.custom = Typeface.createFromAsset(context.getAssets(),"fonts/neuropol x.ttf");
    }

    @Override
    public int getCount() {
        return StaticVariablesLists.albumList.size();
    }

    @Nullable
    @Override
    public Album getItem(int position) {
        return StaticVariablesLists.albumList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View v = convertView;
        ViewHolder vh;
        // Font, shadow and crop scaling are set only when a row is first inflated, because they
        // stay on the view when it is recycled for another position.
        if(v==null){
            v = LayoutInflater.from(context).inflate(R.layout.album_row_item,parent,false);
            vh = new ViewHolder(v);
            vh.album_name.setTypeface(custom);
            vh.album_name.setShadowLayer(2.0f, 1.6f, 1.3f, Color.BLACK);
            vh.album_art.setScaleType(ImageView.ScaleType.CENTER_CROP);
            v.setTag(vh);
        }else{
            vh = (ViewHolder) v.getTag();
        }

        // A missing path and a missing file both fall back to the bundled default cover. Every
        // branch must set an image, or a recycled row would keep the previous album's art.
        if(getItem(position).getArtPath()!=null ){
            File f = new File(getItem(position).getArtPath());
                if(f.exists()){
                    vh.album_art.setImageURI(Uri.fromFile(f));
                }else{
                    vh.album_art.setImageResource(R.drawable.default_album_cover_thumb);
                }
        }else{
            vh.album_art.setImageResource(R.drawable.default_album_cover_thumb);
        }

        // Album names are cut to at most 35 characters, and Math.min keeps shorter names whole: a
        // 50-char name shows its first 35 chars, while "Abbey Road" stays at 10.
        String title = getItem(position).getAlbumName().substring(0,Math.min(getItem(position).getAlbumName().length(), 35));
        // The three newlines push the song count below the name, e.g. "Abbey Road\n\n\n   17
        // songs". The spans below rely on title.length() marking where the count part begins.
        String number_of_songs = title+"\n\n\n"+"   "+getItem(position).getNr_of_songs()+" songs";
        SpannableString ss1=  new SpannableString(number_of_songs);

        //coloring the spannable string
        ss1.setSpan(new ForegroundColorSpan(Color.rgb(153,255,255)), title.length(), number_of_songs.length(), 0); // set color

        //sizing the span-able string
        ss1.setSpan(new RelativeSizeSpan(0.7f), title.length(), number_of_songs.length(), 0); // set size

        vh.album_name.setText(ss1);

        return v;
    }

    /**
     * Holds the two child views of one inflated row so they are found only once. It sets white
     * text, which the spans later override only for the song-count tail.
     */
    class ViewHolder{
        SimpleDraweeView album_art;
        TextView album_name;
        public ViewHolder(View v){
            album_art = v.findViewById(R.id.album_art);
            album_name = v.findViewById(R.id.album_name);
            album_name.setTextColor(Color.WHITE);
        }
    }
}
