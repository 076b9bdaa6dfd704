/*
 * Shows a lock screen for a visual with three buttons: open the store listing, rate the app, or
 * share a link on Facebook to unlock the visual. onCreate sets up the Facebook SDK and one
 * CallbackManager, and onViewCreated wires the buttons. The share button starts a login. A
 * successful login builds a ShareDialog tied to the same CallbackManager and shows link content. A
 * successful share adds the current visual index to the static VisualChanger.unlockedVisualIndexes
 * list and stores it. Login and share results only reach their callbacks because onActivityResult
 * forwards every result to callbackManager.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.code.amiles.sally.R;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.StaticVariablesFullMusicPlayer;
import com.code.amiles.sally.window_services.music_tree.UI.fullScreenVisualizerAndPlayer.VisualChanger;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Arrays;
import java.util.List;

public class ShareLinkFragment extends Fragment {

    private  static  String TAG=ShareLinkFragment.class.getName();

    private ImageButton getPro,shareFb,rateUs;
    private  TextView info;
    /**
     * Created once in onCreate and used by both the login callback and the share dialog callback,
     * so one forwarding call in onActivityResult serves both flows.
     */
    private CallbackManager callbackManager;
    private LoginManager loginManager;


    /**
     * Stays null until a login succeeds. Each successful login builds a new dialog and registers
     * it before setLinkShare shows it.
     */
    ShareDialog shareDialog;

    /**
     * Opens a fixed store listing through the market scheme. If no app can handle that scheme,
     * ActivityNotFoundException is caught and the same listing opens as a web page.
     */
    View.OnClickListener getProClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * Install the pro version ,link to the play store.
             */
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.code.amiles.sally")));
            }
            catch (ActivityNotFoundException e){
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.code.amiles.sally")));
            }


        }
    };


    /**
     * Starts login only while fewer visuals are unlocked than TotalUnlockables. For example, with
     * a total of 5 and 5 stored indexes it shows the limit toast instead. If the shared list is
     * null, the click does nothing at all.
     */
    View.OnClickListener shareFbClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(VisualChanger.unlockedVisualIndexes!=null){
                if(VisualChanger.unlockedVisualIndexes.size()<VisualChanger.TotalUnlockables){
                    startLogin();
                }
                else{
                    TastyToast.makeText(getActivity(),"Limit reached."+"Sorry no unlockables remain.",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                }
            }
        }
    };

    /**
     * Uses the same market-then-web fallback as getProClick, but builds the listing id from this
     * app's own package name at click time.
     */
    View.OnClickListener rateUsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * rate us button.
             */
            String appPackageName = getActivity().getPackageName();
            try {
                /**
                 * For market api call.
                 */
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                /**
                 * For market intent.
                 * cause market app not installed.
                 */
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is initialised here, before any button can start a login or share, using the
        // application context rather than the activity.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment machinery adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.lock_layout,container,false);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("CYCLE","callback called");
        super.onActivityResult(requestCode, resultCode, data);
        // Login and share dialogs report back through activity results. Handing them to
        // callbackManager is what fires the registered FacebookCallbacks; without this call
        // neither flow would ever reach success, cancel or error.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The buttons can only be wired once the view exists, because initializePage finds them
        // inside it.
        initializePage(view);
    }

    private void initializePage(View view){
        /**
         * initialize app pro page
         * name as text
         * onclick listeners for buttons
         * setText and such.
         */
        Typeface custom = Typeface.createFromAsset(getActivity().getAssets(), "fonts/neuropol x.ttf");

        // Each id must exist in lock_layout, or findViewById returns null and the setters below
        // throw.
        info=(TextView)view.findViewById(R.id.lock_info);
        info.setTypeface(custom);
        info.setText("This visual is only available on pro version.\nShare on Facebook to unlock this visualiser");
        info.setTextSize(15);
        info.setTextColor(Color.WHITE);
        info.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);


        getPro=(ImageButton)view.findViewById(R.id.get_pro_button);
        getPro.setBackgroundResource(R.drawable.get_pro);
        getPro.setOnClickListener(getProClick);

        shareFb=(ImageButton)view.findViewById(R.id.share_fb_button);
        shareFb.setBackgroundResource(R.drawable.share_fb);
        shareFb.setOnClickListener(shareFbClick);



        rateUs=(ImageButton)view.findViewById(R.id.rate_us_button);
        rateUs.setBackgroundResource(R.drawable.rateus_button);
        rateUs.setOnClickListener(rateUsClick);


    }

    /**
     * Requests publish permission and registers a login callback. Only the success path goes on to
     * build the share dialog and show the link. Cancel and error show a toast and unlock nothing.
     */
    private void startLogin() {
        /** call this when share button is clicked
         * login
         * and share.
         */
        List<String> perList= Arrays.asList("publish_actions");
        loginManager= LoginManager.getInstance();
        loginManager.logInWithPublishPermissions(getActivity(),perList);
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.i("CYCLE","result success");
                shareDialog=new ShareDialog(getActivity());
                shareDialog.registerCallback(callbackManager, callback);
                setLinkShare();
            }

            @Override
            public void onCancel() {
                Log.i("CYCLE", "result cancel");
                TastyToast.makeText(getActivity(),"Cancelled",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Log.i("CYCLE","result error");
                TastyToast.makeText(getActivity(),"Error",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
            }
        });
    }
    /**
     * Only onSuccess unlocks a visual; cancel and error leave the unlocked list as it was.
     */
    private FacebookCallback<Sharer.Result> callback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            /**
             * successfully shared,proceed to unlock the visual.
             */

            Log.i("CYCLE", "Successfully posted");

            if(VisualChanger.unlockedVisualIndexes!=null){
                // Computed before unlockVisualiser adds the new index, hence the extra minus one.
                // Example: with a total of 5 and 2 unlocked, remain is 5 - 2 - 1 = 2, which
                // matches 5 - 3 once the index is added.
                int remain = VisualChanger.TotalUnlockables - VisualChanger.unlockedVisualIndexes.size() - 1;
                TastyToast.makeText(getActivity(), "Successfully shared, Visual unlocked." +"Remaining unlockables "+remain, TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();

            }
            else {
                TastyToast.makeText(getActivity(), "Successfully shared, Visual unlocked...", TastyToast.LENGTH_LONG, TastyToast.SUCCESS).show();
            }
            unlockVisualiser();
        }

        @Override
        public void onCancel() {
            /**
             * sharing stopped by user.
             */
            Log.i("CYCLE", "Sharing cancelled");
            TastyToast.makeText(getActivity(),"Seems like you have cancelled sharing!",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
        }

        @Override
        public void onError(FacebookException error) {
            /**
             * Error while sharing.
             * try again.
             */
            Log.i("CYCLE", error.getMessage());
            TastyToast.makeText(getActivity(),"Sharing error try again",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
        }
    };
    private void setLinkShare() {
        /**
         * share on facebook.
         */
        if(ShareDialog.canShow(ShareLinkContent.class)){
            String uri= "res";

            Uri logo =new Uri.Builder()
                    .scheme(uri)
                    .path(String.valueOf(R.drawable.app_icon))
                    .build();

            String packageName = "com.code.amiles.sally.free";
            // The link always points at a fixed store listing, whatever package this app runs as.
            ShareLinkContent content=new ShareLinkContent.Builder()
                    .setContentTitle("Sally Launcher")
                    .setImageUrl(Uri.parse("http://i.imgur.com/V1av1ev.jpg?1"))
                    .setContentDescription(
                            "All media apps in one place")
                    .setQuote("Only Launcher in store with integrated music player, video player, photo viewer")
                    .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id="+packageName))
                    .build();


            shareDialog.show(content);
        }
    }

    /**
     * Records the visual currently shown. StaticVariablesFullMusicPlayer.counter is the row
     * position last picked in VisualSelector.
     */
    private void unlockVisualiser() {
        /**
         * unlock the previously locked visualiser.
         */

        if(VisualChanger.unlockedVisualIndexes!=null){
            // Hides the demo watermark, then adds the index and hands the list to
            // storeUnlockedIndexes with the activity as context.
            DemoWaterMark.demoWaterMark.setInvisible();
            VisualChanger.unlockedVisualIndexes.add(StaticVariablesFullMusicPlayer.counter);
            VisualChanger.storeUnlockedIndexes(getActivity());
        }
        else{
            TastyToast.makeText(getActivity(),"Error occured try restarting the device...",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
        }
    }
}
