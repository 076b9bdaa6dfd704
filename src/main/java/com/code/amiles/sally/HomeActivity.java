/*
 * Hosts the launcher's home screen. On Android 6.0 and later, startup is gated on six grants. The
 * screen is a pager sized to the real display, with five navigation keys laid over it, and the
 * system bars stay hidden. Both onCreate and onResume run the permission check, which hands off to
 * PermissionsActivity when a grant is missing. The static screenUtilHome callback is how the pager
 * toggles the status bar. A headset-plug receiver is registered on resume and released on destroy,
 * guarded by a flag.
 */
package com.code.amiles.sally;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.code.amiles.sally.launcher_page.MainPage;
import com.code.amiles.sally.window_services.music_tree.HeadSetReceiver;

public class HomeActivity extends AppCompatActivity{

    /**
     * Set in initializeScreenOnOffInterface and called statically from MainPage's page listener,
     * so it stays null until this activity's onCreate has run.
     */
    public static keepScreenOnOff screenUtilHome;
    public Context context;
    public static int color = Color.rgb(255,255,255);
    private MainPage mainpage;
    private RelativeLayout mainpageback;

    boolean headSetReceiverRegistered = false;
    HeadSetReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;

        checkPermissions();
        super.onCreate(savedInstanceState);
        receiver = new HeadSetReceiver();
        // Runs before createScreen, so screenUtilHome already exists when the pager listener
        // created there first fires.
        initializeScreenOnOffInterface();
        createScreen();

    }

    private void createScreen() {

         int height = 0;
         int width = 0;

        Point size = new Point();
        // getRealSize reports the full physical display, navigation bar area included. MainPage
        // stores these values as static sizes that the screens read later.
        getWindowManager().getDefaultDisplay().getRealSize(size);
        height = size.y;
        width = size.x;

        mainpage = new MainPage(context,width,height);
        setContentView(mainpage.getMainLayout());

        // The five on-screen keys, as Page2Activity shows them, reach the home icons through ControlMainKeys.
        addContentView(getLayoutInflater().inflate(R.layout.main_keys, null), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Initializers initializers = new Initializers(context);
        // findViewById infers ImageButton from the parameter types, so these ids must name
        // ImageButtons in main_keys or the call fails with a ClassCastException.
        initializers.setMainKeys(findViewById(R.id.key_enter), findViewById(R.id.key_left),
                findViewById(R.id.key_right), findViewById(R.id.key_up), findViewById(R.id.key_down));
        initializers.initialize();
    }


    private void initializeScreenOnOffInterface() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );

        // fullScreenOn adds FLAG_FULLSCREEN to hide the status bar and fullscreenOff clears it.
        // The immersive flags set just above are left as they are.
        screenUtilHome = new keepScreenOnOff() {
            @Override
            public void fullScreenOn() {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            @Override
            public void fullscreenOff() {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        };


    }

    /**
     * Left empty so the back key never closes the home screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Re-applies the immersive flags on each focus change, for example after a dialog or the
     * notification shade is dismissed.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideNav();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only when the flag is set avoids the IllegalArgumentException Android
        // throws for a receiver that is not registered.
        if((receiver != null) && headSetReceiverRegistered){ headSetReceiverRegistered = false; unregisterReceiver(receiver); }
        super.onDestroy();
    }


    @Override
    protected void onResume() {

        // Checked again here so permissions revoked while the app was in the background send the
        // user back to PermissionsActivity.
        checkPermissions();
        IntentFilter headSetReceiverFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        // The flag keeps a return to the home screen from registering the receiver a second time,
        // and onDestroy checks it before unregistering.
        if((receiver != null) && !headSetReceiverRegistered){ registerReceiver(receiver,headSetReceiverFilter); headSetReceiverRegistered  = true;}
        super.onResume();
        hideNav();

    }


    private void hideNav() {

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    /**
     * On API 23 and later, if any of the six grants is missing, this activity finishes and starts
     * PermissionsActivity. On older versions nothing is checked.
     */
    private void checkPermissions() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(!isPermissionsAvailable()){
                finish();
                Intent intent = new Intent(this,PermissionsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Counts five runtime permissions plus the write-settings grant and returns true only when all
     * six pass. For example, five granted gives a total of 5 and returns false.
     */
    public boolean isPermissionsAvailable(){
        int total =0;
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA)== PackageManager.PERMISSION_GRANTED){
            total++;}
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.ACCESS_FINE_LOCATION)==PackageManager.PERMISSION_GRANTED){
            total++;}
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.RECORD_AUDIO)==PackageManager.PERMISSION_GRANTED){
            total++;}
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            total++;}
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED){
            total++;}
        if(Settings.System.canWrite(getApplicationContext())){
            total++;}

        return total >= 6?true:false;

    }


    /**
     * Callback pair for hiding or showing the status bar, implemented in
     * initializeScreenOnOffInterface.
     */
    public static interface keepScreenOnOff {
        void fullScreenOn();

        void fullscreenOff();
    }


}
