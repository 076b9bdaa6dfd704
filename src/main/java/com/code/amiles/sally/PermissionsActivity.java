/*
 * Shows a permission screen that counts six grants and polls that count once a second while
 * visible. On a button press it either asks for whatever is missing or, when all six are present,
 * finishes and starts HomeActivity in a new task. Five grants go through the runtime permission
 * dialog, and the write-settings grant opens the system settings page for this package. onResume
 * starts the polling Runnable and onPause removes it, so it runs only in the foreground.
 */
package com.code.amiles.sally;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class PermissionsActivity extends Activity {

    TextView header, details, counter;
    ImageButton button;
    Typeface custom;


    /**
     * These request codes are never assigned, so each keeps the int default of 0 and every request
     * is sent with code 0.
     */
    public int MY_PERMISSIONS_REQUEST_CAMERA, MY_PERMISSIONS_REQUEST_LOCATION, MY_PERMISSIONS_REQUEST_RECORD_AUDIO;
    public int MY_PERMISSIONS_REQUEST_READ_STORAGE, MY_PERMISSIONS_REQUEST_WRITE_STORAGE;

    Handler handler = new Handler();
    /**
     * Refreshes the counter text, for example "4/6 Permissions Granted", and switches the button
     * image once the count reaches 6. It then reposts itself one second later, so grants made in
     * dialogs or in settings appear without further calls.
     */
    Runnable updater = new Runnable() {
        @Override
        public void run() {
            int availableTotal = isAllPermissionsAvailable();
            if (counter != null) {
                counter.setText(availableTotal + "/6 Permissions Granted");
            }
            if (availableTotal == 6) {
                if (button != null) {
                    button.setBackgroundResource(R.drawable.start_launcher_button);
                }
            }
            handler.postDelayed(updater, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflatedLayout = LayoutInflater.from(this).inflate(R.layout.permission_layout, null, false);
        setContentView(inflatedLayout);

        custom = Typeface.createFromAsset(getAssets(), "fonts/neuropol x.ttf");

        this.header = findViewById(R.id.permission_header);
        this.details = findViewById(R.id.permission_details);
        this.button = findViewById(R.id.permission_button);
        this.counter = findViewById(R.id.permission_counter);

        header.setTypeface(custom);
        details.setTypeface(custom);
        counter.setTypeface(custom);
        // An alpha of 160 out of 255 gives a black overlay at about 63 percent opacity.
        inflatedLayout.setBackgroundColor(Color.argb(160, 0, 0, 0));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is read fresh on each press, so a grant made since the last poll is
                // seen at once.
                if (isAllPermissionsAvailable() < 6) {
                    grantPermissions();
                } else {
                    finish();
                    Intent intent = new Intent(PermissionsActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Applies the same six checks as HomeActivity.isPermissionsAvailable but returns the count,
     * from 0 to 6, instead of a boolean.
     */
    public int isAllPermissionsAvailable() {
        int total = 0;
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            total++;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            total++;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            total++;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            total++;
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            total++;
        }
        if (Settings.System.canWrite(getApplicationContext())) {
            total++;
        }
        return total;
    }

    /**
     * Asks for each missing grant in turn. The check inside each helper skips grants that are
     * already held, and the write-settings page is opened last.
     */
    public void grantPermissions() {
        grantCameraPermission();
        grantLocationPermission();
        grantMicrophonePermission();
        grantStoragePermission();
        grantSystemWritePermissions();
    }

    private void grantCameraPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},MY_PERMISSIONS_REQUEST_CAMERA);
        }
    }

    private void grantLocationPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    private void grantMicrophonePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, MY_PERMISSIONS_REQUEST_RECORD_AUDIO);
        }
    }

    /**
     * Read and write storage are checked and requested separately.
     */
    private void grantStoragePermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_STORAGE);
        }
    }

    /**
     * Write settings cannot be granted through the runtime dialog; the user toggles it on the
     * system page, and the package: URI points that page at this app.
     */
    private void grantSystemWritePermissions() {
        if(!Settings.System.canWrite(getApplicationContext())){
            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getApplicationContext().getPackageName()));
            startActivity(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending post of updater, which stops the poll while the
        // activity is paused.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the poll at once, and each run schedules the next.
        handler.post(updater);
    }
}
