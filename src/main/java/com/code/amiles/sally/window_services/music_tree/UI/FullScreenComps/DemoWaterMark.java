/*
 * Shows a half-transparent black overlay and hosts a ShareLinkFragment in the container inflated
 * from fb_share_layout_container. Each instance replaces the static demoWaterMark with callbacks
 * that show or hide its own overlay, so code elsewhere can toggle it without holding a reference.
 * The context must be an Activity, because the fragment is added through its FragmentManager.
 */
package com.code.amiles.sally.window_services.music_tree.UI.FullScreenComps;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.code.amiles.sally.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DemoWaterMark {
    Context context;
    RelativeLayout mainLayout;
    int width;
    int height;

    public interface waterMark{
        void setVisible();
        void setInvisible();
    }

    public static waterMark demoWaterMark;

    public DemoWaterMark(Context context, int width, int height){
        this.context = context;
        this.width = width;
        this.height = height;

        initializeInterface();
        createPage();
    }

    private void initializeInterface(){
        // These callbacks do nothing while mainLayout is null, so they are harmless if called
        // before the page is built.
        demoWaterMark = new waterMark() {
            @Override
            public void setVisible() {
                if(mainLayout != null){
                    mainLayout.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void setInvisible() {
                if(mainLayout != null){
                    // GONE also frees the overlay's space in its parent, not just its pixels.
                    mainLayout.setVisibility(View.GONE);
                }
            }
        };
    }

    public RelativeLayout getMainLayout(){
        return mainLayout;
    }

    private void createPage(){
         mainLayout =(RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                 .inflate(R.layout.fb_share_layout_container, null);

        // An alpha of 175 out of 255 gives black at about 69 percent opacity, so the screen below
        // stays faintly visible.
        mainLayout.setBackgroundColor(Color.argb(175, 0,0,0));

        FragmentTransaction fragmentTransaction = ((Activity)context).getFragmentManager().beginTransaction();
        // The fragment goes into the facebook_share_page view, which must be inside the inflated
        // layout.
        fragmentTransaction.add(R.id.facebook_share_page, new ShareLinkFragment());
        fragmentTransaction.commit();
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of this app's package. If the package
     * lookup or digest setup fails, the exception is caught and nothing is logged.
     */
    public void printHashKey() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.i("CYCLE:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }
}
