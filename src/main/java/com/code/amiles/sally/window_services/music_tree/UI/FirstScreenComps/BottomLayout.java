/*
 * Builds a fixed-size RelativeLayout holding six image buttons, each placed by hand from the
 * screen width and height passed in. The constructor lays everything out at once, so the caller
 * only fetches the finished view through getMainLayout. Five buttons pass their clicks to static
 * methods of StaticVariablesMusicPlayer.AllButtonClicks. The sixth calls back() on the shared
 * musicPlayerControls when that is set.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FirstScreenComps;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesMusicPlayer;

public class BottomLayout {
    private Context context;
    private int width,height;
    private RelativeLayout mainLayout;
    private RelativeLayout.LayoutParams mainLayoutParams;
    private ImageButton recents,albums,artists,songs,favours,back;
    private RelativeLayout.LayoutParams recentsParams,albumParams,artistParams,songsParams,favoursParams,backParams;



    /**
     * Every size below is integer arithmetic on these two values, fixed at construction; nothing
     * in the class recomputes the layout later.
     */
    public BottomLayout(Context context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
        create();
    }

    public RelativeLayout getMainLayout(){
        return mainLayout;
    }

    private void create(){
        mainLayout = new RelativeLayout(context);
        // With width 1080 and height 1920 the block is (540-270)*2 = 540 wide and 480+36 = 516
        // tall, and the left margin of 270 centers it. The top, 960+48+384 = 1392, equals
        // MiddleLayout's top margin plus its height, so with the same dimensions this block starts
        // where that one ends.
        mainLayoutParams = new RelativeLayout.LayoutParams((width/2-width/4)*2,((height/4)+(width/30)));
        mainLayoutParams.setMargins(width/4,(height/2)+(height/40)+(height/5),0,0);
        mainLayout.setLayoutParams(mainLayoutParams);

        createComponents();
    }

    private void createComponents(){

        // The block is cut into rows a fifth of its height (516/5 = 103 in the example) and two
        // columns of half its width (270). Albums takes the left cell of the second row.
        albumParams = new RelativeLayout.LayoutParams((width/2-width/4),(((height/4)+(width/30))/5));
        albumParams.setMargins(0,(((height/4)+(width/30))/5),0,0);
        albums = new ImageButton(context);
        albums.setBackgroundResource(R.drawable.album_button);
        albums.setLayoutParams(albumParams);


        artistParams = new RelativeLayout.LayoutParams((width/2-width/4),(((height/4)+(width/30))/5));
        // Right cell of the second row, offset by one column width.
        artistParams.setMargins((width/2-width/4),(((height/4)+(width/30))/5),0,0);
        artists = new ImageButton(context);
        artists.setBackgroundResource(R.drawable.artist_button);
        artists.setLayoutParams(artistParams);


        songsParams = new RelativeLayout.LayoutParams((width/2-width/4),(((height/4)+(width/30))/5));
        // Third row; the multiply happens before the divide, so 516*2/5 gives 206 rather than
        // 2*103.
        songsParams.setMargins(0,(((height/4)+(width/30))*2/5),0,0);
        songs = new ImageButton(context);
        songs.setBackgroundResource(R.drawable.song_button);
        songs.setLayoutParams(songsParams);


        favoursParams = new RelativeLayout.LayoutParams((width/2-width/4),(((height/4)+(width/30))/5));
        favoursParams.setMargins((width/2-width/4),(((height/4)+(width/30))*2/5),0,0);
        favours = new ImageButton(context);
        favours.setBackgroundResource(R.drawable.favour_button);
        favours.setLayoutParams(favoursParams);


        recentsParams = new RelativeLayout.LayoutParams((width/2-width/4),(((height/4)+(width/30))/5));
        // The top row holds only this button, shifted half a column (135) so it sits centered over
        // the two columns below.
        recentsParams.setMargins(((width/2-width/4)/2),0,0,0);
        recents = new ImageButton(context);
        recents.setBackgroundResource(R.drawable.recent_button);
        recents.setLayoutParams(recentsParams);


        // These listener fields are declared further down, but Java runs field initializers before
        // the constructor body, so they are already set when create() reaches here.
        albums.setOnClickListener(albumClick);
        artists.setOnClickListener(artistClick);
        songs.setOnClickListener(songClick);
        favours.setOnClickListener(favourClick);
        recents.setOnClickListener(recentClick);


        mainLayout.addView(albums);
        mainLayout.addView(artists);
        mainLayout.addView(songs);
        mainLayout.addView(favours);
        mainLayout.addView(recents);

        backParams = new RelativeLayout.LayoutParams(width/6,width/6);
        // A square of width/6 (180) centered on the block's middle: left 270-90 = 180, and top
        // 516-180 = 336, so its bottom edge meets the block's bottom over the fourth and fifth row
        // area.
        backParams.setMargins(((width/2-width/4)-(width/12)),(((height/4)+(width/30))-(width/6)),0,0);
        back = new ImageButton(context);
        back.setBackgroundResource(R.drawable.back_button);
        back.setLayoutParams(backParams);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the shared controls are null the tap is ignored.
                if(StaticVariablesMusicPlayer.musicPlayerControls!=null){
                    StaticVariablesMusicPlayer.musicPlayerControls.back();
                }
            }
        });
        mainLayout.addView(back);



    }


    View.OnClickListener albumClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.AllButtonClicks.albumClick();
        }
    };

    View.OnClickListener artistClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.AllButtonClicks.artistClick();
        }
    };

    View.OnClickListener songClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.AllButtonClicks.songClick();
        }
    };

    View.OnClickListener favourClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.AllButtonClicks.favorClick();
        }
    };

    View.OnClickListener recentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            StaticVariablesMusicPlayer.AllButtonClicks.recentClick();
        }
    };


}
