// Stand-in for the LeCloud SDK's full player interface (not served).
package com.letv.universal.iplay;

import com.letv.universal.notice.PlayObservable;

public interface ISplayer {
    Object getPlayContext();

    long getCurrentPosition();

    long getBufferPercentage();

    long getDuration();

    int getVideoWidth();

    int getVideoHeight();

    void stop();

    void start();

    void seekTo(long msec);

    void pause();

    boolean isPlaying();

    PlayObservable getPlayObservable();

    void playedByDefination(int defination);

    void resetPlay(String reason);

    boolean isComplete();
}
