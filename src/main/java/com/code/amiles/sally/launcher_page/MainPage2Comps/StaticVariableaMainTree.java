package com.code.amiles.sally.launcher_page.MainPage2Comps;

import com.code.amiles.sally.window_services.ControlInterface;

//this class will be used to Access variables that should be accessed static in all classes
//within the library easily




public class StaticVariableaMainTree {


    ///This will be used to access the system user interface control from anywhere

    public static ControlInterface mainTreeControl;



}
