/*
 * Single callback; VideoUserInterface supplies it to return from playback to the file list.
 */
package com.code.amiles.sally.window_services.videos_tree.UI;

public interface exitInterface {
    void exit();
}
