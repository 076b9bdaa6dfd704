package com.code.amiles.sally.main_key_controller;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.code.amiles.sally.StaticVariables;
import com.code.amiles.sally.main_key_controller.main_keys_controller.ControlMainKeys;

/**
 * ControlStarter class controls the listeners of the main keys of the application.
 * The main keys are: Enter, Up, Down, Right, Left.
 * The key events are forwarded to the ControlMainKeys instance where those keys operations are handled.
 */

public class ControlStarter {
    /** context the class is used in */
    Context context;
    /** variables that represent the keys used to handle the events of the application from user */
    ImageButton key_enter, key_left, key_right, key_up, key_down;


    /**
     * the constructor of the class used for initializing the main variables that will be used by the class.
     */
    public ControlStarter(Context context, ImageButton key_enter, ImageButton key_left, ImageButton key_right, ImageButton key_up, ImageButton key_down) {
        this.context = context;

        this.key_enter = key_enter;
        this.key_left = key_left;
        this.key_right = key_right;
        this.key_up = key_up;
        this.key_down = key_down;
    }

    /**
     * The controller must exist before any key can be clicked. Running both steps in this order
     * guarantees that.
     */
    public void init() {
        createKeyControl();
        createListeners();
    }

    private void createKeyControl() {
        // A single ControlMainKeys is shared. Later ControlStarter instances reuse the existing
        // one instead of replacing it.
        if (StaticVariables.mainKeyControl == null) {
            StaticVariables.mainKeyControl = new ControlMainKeys();
        }
    }

    private void createListeners() {

        //on click listener of enter button
        key_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static field is read at click time, so these listeners follow any later
                // reassignment of StaticVariables.mainKeyControl.
                StaticVariables.mainKeyControl.enterClicked();
            }
        });

        //on click listener of left button
        key_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticVariables.mainKeyControl.leftClicked();
            }
        });

        //on click listener of right button
        key_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticVariables.mainKeyControl.rightClicked();
            }
        });

        //on click listener of up button
        key_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticVariables.mainKeyControl.upClicked();
            }
        });

        //on click listener of down button
        key_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StaticVariables.mainKeyControl.downClicked();
            }
        });
    }
}
