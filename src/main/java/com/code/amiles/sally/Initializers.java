/*
 * Holds the five key buttons and, on initialize, hands them to a ControlStarter and starts it.
 * setMainKeys must run first, or the starter receives nulls.
 */
package com.code.amiles.sally;

import android.content.Context;
import android.widget.ImageButton;

import com.code.amiles.sally.main_key_controller.ControlStarter;

public class Initializers {

    ImageButton key_enter,key_left,key_right,key_up,key_down;
    ControlStarter con_starter;
    Context context;


    public Initializers(Context context){
        this.context = context;
    }

    public void setMainKeys(ImageButton key_enter, ImageButton key_left , ImageButton key_right, ImageButton key_up, ImageButton key_down){
        this.key_enter = key_enter;
        this.key_left  = key_left;
        this.key_right = key_right;
        this.key_up = key_up;
        this.key_down = key_down;
    }

    public void initialize(){
        initializeMainControls();
    }

    /**
     * Each call builds a new ControlStarter and calls init on it, replacing any previous one.
     */
    public void initializeMainControls(){
        con_starter = new ControlStarter(context,key_enter,key_left,key_right,key_up,key_down);
        con_starter.init();
    }
}
