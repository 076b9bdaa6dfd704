/*
 * Shows a text log of the media search and store stages while scanning runs. The constructor
 * builds a RelativeLayout holding one TextView and installs a callback object in
 * StaticVariablesMediaPlayerStarter.searchInfo. Each callback clears the flags of earlier stages,
 * sets its own flag and stores any count it receives. A Handler runnable, started by
 * startHandlers, polls those flags every millisecond and rewrites the text with every line up to
 * the latest stage. The callbacks and the runnable share only the boolean flags and the three
 * counters, and the loop stops itself at the final stage.
 */
package com.code.amiles.sally.window_services.music_tree.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.code.amiles.sally.window_services.music_tree.ScannersAndLists.Interfaces;
import com.code.amiles.sally.window_services.music_tree.StaticVariablesMediaPlayerStarter;

public class SearchingScreen {
    /* this class shows the progress of searching and storing media data */

    /* variables */
    private boolean one, two,three,four,five,six,seven,eight,nine,ten;

    /**
     * Counts from addingAlbums, addingArtists and addingSongs. They stay 0 until reported and are
     * read again on every run of the runnable.
     */
    private int noOfAlbums, noOfSongs, noOfArtists;

    /**
     * Needed to create the layout, the TextView and the font asset.
     */
    private Context context;
    /* user interface part */
    private RelativeLayout mainLayout;

    /**
     * The only child view. Its whole text is replaced on each pass rather than appended to.
     */
    private TextView info;

    /* layout sizes, width & height */
    private int width, height;



    /* handler to indicate and handle searching process visually */
    private Handler handler = new Handler();
    /**
     * Polls the stage flags and redraws the text. Before any callback fires no flag is set, so the
     * text stays empty and the runnable just keeps re-posting itself.
     */
    private Runnable infoUpdater = new Runnable() {
        @Override
        public void run() {

            /* some texts */
            if(one)
                info.setText("No previous data found...");
            if(two)
                info.setText("No previous data found.\nGrabbing media data from store :)");
            if(three)
                info.setText("No previous data found.\nGrabbing media data from store :)\nGrabbing media data failure!!! :(");
            if(four)
                info.setText("No previous data found...\nGrabbing media data from store :)\nGrabbing media data failure!!! :(\nInitiating scanner...");
            // From this stage on, the album count is part of every later message, so later stages
            // keep showing it.
            if(five)
                info.setText("No previous data found...\nGrabbing media data from store :)\nGrabbing media data failure!!! :(\nInitiating scanner...\nAlbums found : "+noOfAlbums);
            if(six)
                info.setText("No previous data found...\nGrabbing media data from store :)\nGrabbing media data failure!!! :(\nInitiating scanner...\nAlbums found : "+noOfAlbums+"\nArtists found : "+noOfArtists);
            if(seven)
                info.setText("No previous data found...\nGrabbing media data from store :)\nGrabbing media data failure!!! :(\nInitiating scanner...\nAlbums found : "+noOfAlbums+"\nArtists found : "+noOfArtists+"\nSongs found : "+noOfSongs);
            if(eight)
                info.setText("No previous data found...\nGrabbing media data from store :)\nGrabbing media data failure!!! :(\nInitiating scanner...\nAlbums found : "+noOfAlbums+"\nArtists found : "+noOfArtists+"\nSongs found : "+noOfSongs+""+"\nScanning completed :)");
            if(nine)
                info.setText("No previous data found...\nGrabbing media data from store :)\nGrabbing media data failure!!! :(\nInitiating scanner...\nAlbums found : "+noOfAlbums+"\nArtists found : "+noOfArtists+"\nSongs found : "+noOfSongs+""+"\nScanning completed :)\nStoring Data...");
            if(ten)
            {
                // The final stage shows its text and then ends the loop.
                info.setText("No previous data found...\nGrabbing media data from store :)\nGrabbing media data failure!!! :(\nInitiating scanner...\nAlbums found : "+noOfAlbums+"\nArtists found : "+noOfArtists+"\nSongs found : "+noOfSongs+""+"\nScanning completed :)\nStoring Data...\nStoring Successful :)\nStarting MediaPlayer...");

                /* stopping handler once storing is successful */
                handler.removeCallbacksAndMessages(null);
                // Returning without re-posting means later flag changes are not shown unless
                // startHandlers is called again.
                return;
            }

            /* runnable will be continuously posted every 1ms until storing
             * is successful
             * */
            handler.postDelayed(infoUpdater, 1);
        }
    };

    /* constructor */
    public SearchingScreen(Context c, int lw, int lh) {

        /* setting passed vairables */
        context = c;
        width = lw;
        height = lh;

        /* creating layout */
        create();


        /* initializing interface */
        initializeInterface();
    }

    /* some interfaces to display searching and start MediaPlayer */
    private void initializeInterface()
    {
        // Writing the static field replaces any callback installed earlier, so only the latest
        // SearchingScreen receives stage updates.
        StaticVariablesMediaPlayerStarter.searchInfo = new Interfaces.searchInfo() {
            @Override
            public void noPrevData() {
                // Only sets its own flag. If it arrives after a later stage, the higher flag still
                // wins in the runnable.
                one =true;
            }

            @Override
            public void mediaDataGrabber() {
                one = false;
                two =true;
            }

            @Override
            public void mediaDataGrabberFailure() {
                one = false;
                two = false;
                three =true;
            }

            @Override
            public void scanInitiator() {
                one = false;
                two = false;
                three=false;
                four =true;

            }

            // For example, addingAlbums(12) stores 12 and sets five, so the text ends with "Albums
            // found : 12".
            @Override
            public void addingAlbums(int number) {
                noOfAlbums = number;
                one = false;
                two = false;
                three=false;
                four=false;
                five = true;
            }

            @Override
            public void addingArtists(int number) {
                noOfArtists = number;
                one = false;
                two = false;
                three=false;
                four=false;
                five =false;
                six =true;
            }

            @Override
            public void addingSongs(int number) {
                noOfSongs = number;
                one = false;
                two = false;
                three=false;
                four=false;
                five =false;
                six =false;
                seven =true;
            }

            @Override
            public void scanComplete() {
                one = false;
                two = false;
                three=false;
                four=false;
                five =false;
                six =false;
                seven=false;
                eight =true;
            }

            @Override
            public void storingData() {
                one = false;
                two = false;
                three=false;
                four=false;
                five =false;
                six =false;
                seven=false;
                eight=false;
                nine =true;
            }

            @Override
            public void dataStoringSuccessful() {
                one = false;
                two = false;
                three=false;
                four=false;
                five =false;
                six =false;
                seven=false;
                eight=false;
                nine=false;
                ten=true;
            }
        };
    }

    /* starting handlers of the class */
    public void startHandlers() {
        // Clearing the queue before posting keeps a single polling loop even if startHandlers is
        // called twice in a row.
        handler.removeCallbacksAndMessages(null);
        handler.post(infoUpdater);
    }

    /* stoping handlers */
    public void stopHandlers() {
        // Removes the pending runnable, which freezes the text at its current stage until
        // startHandlers posts it again.
        handler.removeCallbacksAndMessages(null);
    }

    /* interface getter */
    public RelativeLayout getMainLayout() {
        return mainLayout;
    }

    /* method to create layout */
    private void create() {
        /* setting attributes to the layout */
        mainLayout = new RelativeLayout(context);
        // Fills the whole area passed to the constructor.
        mainLayout.setLayoutParams(new ViewGroup.LayoutParams(width, height));

        /* creating texts */
        Typeface custom = Typeface.createFromAsset(context.getAssets(), "fonts/neuropol x.ttf");

        info = new TextView(context);
        info.setTypeface(custom);
        info.setTextSize(15);
        info.setTextColor(Color.rgb(102,255,255));

        /* creating Layout Param and adding these views*/
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With width 400 the left margin is 10 and the top margin is 80 + 40 = 120, which places
        // the log below the top fifth of the width.
        textParams.setMargins(width/40, width/5+width/10, 0, 0);

        mainLayout.addView(info, textParams);
    }
}
