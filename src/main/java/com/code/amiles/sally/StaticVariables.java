/*
 * Static fields shared across classes: the main key controller and a flag for an open volume
 * panel.
 */
package com.code.amiles.sally;

import com.code.amiles.sally.main_key_controller.main_keys_controller.ControlMainKeys;

public class StaticVariables {

    public static ControlMainKeys mainKeyControl;
    public static boolean isOpenVolumePanel = false;
}
