package com.code.amiles.sally.window_services.music_tree;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.code.amiles.sally.window_services.music_tree.UI.MediaPlayerControlInitializers;
import com.code.amiles.sally.window_services.music_tree.UI.StaticVariablesPlayerComps;

/**
 * Pauses the music when the headset is unplugged ("state" 0). The sticky state delivered on each
 * registration only reports the current plug state, so it is skipped.
 */
public class HeadSetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (isInitialStickyBroadcast() || intent.getIntExtra("state", -1) != 0) return;
        if (StaticVariablesPlayerComps.player != null && MediaPlayerControlInitializers.isPlaying) {
            MediaPlayerControlInitializers.playerController.pause();
        }
    }
}
