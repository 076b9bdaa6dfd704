/*
 * Declares show, hide and closeOptions callbacks for an implementer to supply.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

public interface controllerInterface {
    void show();
    void hide();
    void closeOptions();
}
