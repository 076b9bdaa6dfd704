/*
 * Callback given the loaded app list when loading finishes.
 */
package com.code.amiles.sally.launcher_page.MainPage3Comps;

import java.util.ArrayList;

public interface LoadingCompletionInterface {
    void onCompletion(ArrayList<AppModel> appsList);
}
