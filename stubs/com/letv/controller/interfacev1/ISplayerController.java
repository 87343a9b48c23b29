// Stand-in for the LeCloud SDK's player controls (not served).
package com.letv.controller.interfacev1;

import com.letv.universal.notice.PlayObservable;
import com.letv.universal.notice.UIObserver;

public interface ISplayerController {
    void stop();

    void start();

    void seekTo(long msec);

    void resume();

    void pause();

    boolean isPlaying();

    boolean canSeekBackward();

    boolean canSeekForward();

    long getPosition();

    long getDuration();

    long getBufferPercentage();

    void attachObserver(UIObserver ui);

    void setDefination(int currentDefination);

    void resetPlay();

    boolean isPlayCompleted();

    PlayObservable getObserver();

    void setScreenResolution(int state);

    void setVolume();
}
