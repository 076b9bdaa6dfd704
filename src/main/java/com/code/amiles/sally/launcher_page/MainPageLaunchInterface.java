/*
 * Declares a paired launch and exit callback for the main tree.
 */
package com.code.amiles.sally.launcher_page;

public interface MainPageLaunchInterface {

    void launchMainTree();
    void ExitMainTree();


}
