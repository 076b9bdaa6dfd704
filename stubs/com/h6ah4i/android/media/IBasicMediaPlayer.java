// Stand-in for the OpenSL media player library (com.h6ah4i.android.media): the player interface.
package com.h6ah4i.android.media;

import java.io.IOException;

/**
 * Declares a subset of the library's player interface, which also has release, isPlaying and
 * setLooping.
 */
public interface IBasicMediaPlayer {

    interface OnPreparedListener {
        void onPrepared(IBasicMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IBasicMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IBasicMediaPlayer mp);
    }

    void start();

    void pause();

    void stop();

    void reset();

    void setDataSource(String path) throws IOException;

    void prepare() throws IOException;

    void seekTo(int msec);

    int getDuration();

    int getCurrentPosition();

    int getAudioSessionId();

    void attachAuxEffect(int effectId);

    void setAuxEffectSendLevel(float level);

    void setVolume(float left, float right);

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnErrorListener(OnErrorListener listener);

    void setOnCompletionListener(OnCompletionListener listener);
}
