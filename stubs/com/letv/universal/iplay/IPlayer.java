// Stand-in for the LeCloud SDK's player interface (not served).
package com.letv.universal.iplay;

import android.os.Bundle;
import android.view.Surface;

import com.letv.universal.notice.PlayObservable;

public interface IPlayer {
    void init();

    default String getPlayerId() {
        return null;
    }

    int getStatus();

    void setParameter(String key, Bundle bundle);

    int prepareAsync();

    void stop();

    void start();

    void pause();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    void seekTo(long msec);

    long getCurrentPosition();

    long getDuration();

    void release();

    void reset();

    void setVolume(float leftVolume, float rightVolume);

    void setDataSource(String urlOrId);

    void setDisplay(Surface surface);

    void setOnPlayStateListener(OnPlayStateListener l);

    long getBufferPercentage();

    Object getAttribute();

    boolean suspend();

    void regain();

    PlayObservable getPlayObservable();
}
