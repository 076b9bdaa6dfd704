package com.code.amiles.sally.launcher_page.MainPage1Comps.settings_comps;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class Bluetooth {


    private Context context;

    private BluetoothAdapter bluetoothAdapter;                                  //bluetooth variable will be used to turn bluetooth on or off

    public Bluetooth(Context context) {

        this.context = context;
        // This is null on a device without Bluetooth: isBluetoothOn then always reports off and
        // turning it on does nothing.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }



    public void openBluetoothSettings() {
        context.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    //~~this will toggle the bluetooth on or off

    public void toggleBluetooth(){

        // Reads the state once; the on and off helpers check again, so a state change in between
        // makes the call a no-op.
        if(isBluetoothOn()){

            turnBluetoothOff();

        }else{

            turnBluetoothOn();
        }


    }

    //~~this will turn bluetooth on
    private void turnBluetoothOn(){

        if(bluetoothAdapter!=null && !isBluetoothOn()){

            bluetoothAdapter.enable();
        }

    }


    //~~this will turn bluetooth off
    private void turnBluetoothOff(){

        if(isBluetoothOn()){
            bluetoothAdapter.disable();
        }

    }

    //check if bluetooth is on or off
    public boolean isBluetoothOn(){

        // With no adapter, Bluetooth is reported as off.
        if(bluetoothAdapter!=null) {

            return bluetoothAdapter.isEnabled();

        }else{

            return false;

        }
    }


}
