// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the player, handed on
// to android.media.MediaPlayer with the listeners wired to its callbacks.
package com.h6ah4i.android.media.opensl;

import android.media.MediaPlayer;

import com.h6ah4i.android.media.IBasicMediaPlayer;

import java.io.IOException;

public class OpenSLMediaPlayer implements IBasicMediaPlayer {

    private final MediaPlayer player = new MediaPlayer();

    public void start() { player.start(); }

    public void pause() { player.pause(); }

    // The callers stop after an error and before each new song; where the platform has nothing
    // to stop (idle or error state) that is nothing to do.
    public void stop() {
        try { player.stop(); } catch (IllegalStateException e) { }
    }

    public void reset() { player.reset(); }

    // A song that failed to prepare leaves the platform player in its error state: start afresh.
    public void setDataSource(String path) throws IOException {
        player.reset();
        player.setDataSource(path);
    }

    public void prepare() throws IOException { player.prepare(); }

    public void seekTo(int msec) { player.seekTo(msec); }

    public int getDuration() { return player.getDuration(); }

    public int getCurrentPosition() { return player.getCurrentPosition(); }

    public int getAudioSessionId() { return player.getAudioSessionId(); }

    // The effects are made on this player's audio session, so they act on it without a send.
    public void attachAuxEffect(int effectId) { }

    public void setAuxEffectSendLevel(float level) { }

    public void setVolume(float left, float right) { player.setVolume(left, right); }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared(OpenSLMediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(OpenSLMediaPlayer.this, what, extra);
            }
        });
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(OpenSLMediaPlayer.this);
            }
        });
    }
}
