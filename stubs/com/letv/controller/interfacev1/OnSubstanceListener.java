// Stand-in for the LeCloud SDK's playback progress listener (not served).
package com.letv.controller.interfacev1;

public interface OnSubstanceListener {
    void onPlayComplete();

    void onPlayPrepared();

    void onPlaying(int time);

    void onStartPlay();
}
