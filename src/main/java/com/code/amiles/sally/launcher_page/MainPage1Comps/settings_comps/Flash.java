package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;

import com.sdsmdg.tastytoast.TastyToast;

/**
 * Drives the torch through CameraManager torch mode on API 23 and above, and through the legacy
 * Camera torch parameter below that.
 */
public class Flash {


    private CameraManager mCameraManager;                                     //camera manager this will enable the flash in our camera

    private String mCameraId = null;                                          //camera id holds the camera id

    private Context context;                                                    //context used for system services and toasts

    private Camera camera;                                                      //camera will be used to toggle the flash on &  off below API 23


    Camera mCamera;

    Camera.Parameters parameters;

    /**
     * Static, so every Flash instance shares one state. It is never read back from the hardware,
     * so it reflects only calls made through this class. It turns on once a torch-on call goes through,
     * and turns off once the off call returns, whatever the outcome.
     */
    private static boolean flashOn;

    public Flash(Context context){


        this.context = context;
    }



    //~~TO TOGGLE THE FLASH ON AND OFF~~//

    public void toggleFlashLight(){

        if(isFlashOn()){

            turnFlashOff();

        }else{
            turnFlashOn();
        }


    }


    private void turnFlashOn(){

        // Does nothing if the tracked state is already on, so a repeated call does not reopen the
        // camera.
        if(!isFlashOn()) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    toggleFlashLightFromLollipop(true);

                }

            } else {

                toggleFlashLight(true);

            }

        }

    }


    private void turnFlashOff(){

        if(isFlashOn()){

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    toggleFlashLightFromLollipop(false);
                    flashOn = false;

                }

            } else {

                toggleFlashLight(false);
                flashOn = false;

            }

        }
    }


    /**
     * Every branch returns the tracked flag, so the result is the same on all API levels.
     */
    public boolean isFlashOn(){

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M){

                return  flashOn;

            }else{
                return flashOn;
            }

        }else{
            return flashOn;
        }
    }



    //~~this is the helper method that releases the old camera
    private void releaseCameraAndPreview() {

        if (mCamera != null) {

            mCamera.release();
            mCamera = null;
        }
    }



    //~~this will toggle the flash for API 23 and above ~~//

    private void toggleFlashLightFromLollipop(boolean isFlashlightOn){

        // Devices without a flash get a toast, and the camera service is never touched.
        Boolean isFlashAvailable = context.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        if (!isFlashAvailable) {

            TastyToast.makeText(context, "Sorry device has no flashlight", TastyToast.LENGTH_LONG,
                    TastyToast.ERROR).show();


        }else{

            if(isFlashlightOn) {

                // The manager and the camera id are fetched on first use and then kept for every
                // later call; a failed id lookup drops the call and is tried again on the next one.
                if (mCameraManager == null || mCameraId == null) {

                    mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

                    try {

                        // Always uses the first id in the list. On failure the id stays null.
                        mCameraId = mCameraManager.getCameraIdList()[0];
                    } catch (CameraAccessException e) {
                        return;
                    }
                }

                //Turn ON
                try {
                    mCameraManager.setTorchMode(mCameraId, true);
                    flashOn = true;
                } catch (CameraAccessException e) {
                    //do nothing
                }



            }else{


                if (mCameraManager == null || mCameraId == null) {

                    mCameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

                    try {

                        mCameraId = mCameraManager.getCameraIdList()[0];
                    } catch (CameraAccessException e) {
                        return;
                    }
                }

                //Turn OFF
                try {
                    mCameraManager.setTorchMode(mCameraId, false);
                } catch (CameraAccessException e) {
                    //do nothing
                }



            }

        }


    }





    //~~this will toggle the flash for API below 23  using the old methods ~~//
    private void toggleFlashLight(boolean isFlashlightOn) {

        boolean deviceHasCameraFlash = context.getPackageManager().hasSystemFeature(PackageManager.
                FEATURE_CAMERA_FLASH);


        if (deviceHasCameraFlash) {

            try {

                // A failure to open is swallowed, and getParameters below then decides whether to
                // go on.
                camera = Camera.open();

            } catch (Exception e) {

            }


            try {

                // Any failure here, including a null camera after a failed open, releases the
                // camera and returns without changing the torch.
                parameters = camera.getParameters();

            } catch (Exception q) {

                if (camera != null) {
                    camera.stopPreview();
                    camera.setPreviewCallback(null);
                    camera.release();
                }
                camera = null;
                return;

            }


            if (isFlashlightOn) {


                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(parameters);
                // The camera is kept open while the torch is lit, so the off call can reuse it.
                camera.startPreview();
                flashOn = true;


            }else{


                // Turning off releases the camera and clears the field, so the next on call opens
                // it again.
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;


            }


        } else {
            TastyToast.makeText(context,"Device has no FlashLight", TastyToast.LENGTH_SHORT,
                    TastyToast.ERROR).show();
        }

    }


}
