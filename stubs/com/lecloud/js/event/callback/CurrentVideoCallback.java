// Stand-in for the LeCloud SDK's playback position callback (not served).
package com.lecloud.js.event.callback;

public interface CurrentVideoCallback {
    long getCurrentPosition();

    float getCurrentPercent();

    int getVideoWidth();

    int getVideoHeight();
}
