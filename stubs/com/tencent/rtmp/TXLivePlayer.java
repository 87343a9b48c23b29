// Stand-in for the Tencent live stream player (a renderer that can't run here): it decodes nothing.
// startPlay reports PLAY_EVT_PLAY_BEGIN for an rtmp:// address and PLAY_ERR_NET_DISCONNECT for any
// other, and stopPlay reports PLAY_EVT_PLAY_END, on the main thread, as the real player does.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public int startPlay(String url, int type) {
        playing = url != null && url.startsWith("rtmp://");
        report(playing ? TXLiveConstants.PLAY_EVT_PLAY_BEGIN : TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
        return playing ? 0 : -1;
    }

    public int stopPlay(boolean clearLastFrame) {
        if (playing) report(TXLiveConstants.PLAY_EVT_PLAY_END);
        playing = false;
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    private void report(int event) {
        ITXLivePlayListener l = listener;
        if (l != null) handler.post(() -> l.onPlayEvent(event, new Bundle()));
    }
}
