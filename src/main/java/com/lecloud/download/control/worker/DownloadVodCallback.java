/*
 * Does the same job as the SaaS variant: it forwards media info, the chosen definition and play
 * errors from the dispatcher to a download worker's callback. It also writes a debug log line for
 * several events. Media info sets the worker's title, which a later definition choice passes on
 * together with the worker's video map. Playback, ad, live and view callbacks do nothing, and the
 * ad time is always 0.
 */
package com.lecloud.download.control.worker;

import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.leutils.LeLog;

import java.util.LinkedHashMap;

class DownloadVodCallback implements DispacherCallback {
    /**
     * The worker whose title this callback sets and whose videoMap and callback it reads.
     */
    final DownloadVodWorker worker;

    DownloadVodCallback(DownloadVodWorker worker) {
        this.worker = worker;
    }

    @Override
    public void onWorkSuccess() {
        LeLog.d("hua","onWorkSuccess()");
    }

    @Override
    public void playVideoByUrl(String url, Bundle playerExtra) {

    }

    @Override
    public void onPlayWarning(int what, String errorStr) {
        LeLog.d("hua","onPlayWarning()");
    }

    @Override
    public void playByDefinition(LinkedHashMap<String, String> urls, String selectedDefinition) {
        LeLog.d("hua","playByDefinition()");
        // Reports the worker's own videoMap, not the urls passed in, together with the title saved
        // by setMediaInfo.
        worker.callback.getVideoInfo(worker.videoMap,worker.videoTitle,selectedDefinition);
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        // Calls toString on mediaInfo, so a null argument throws here before any worker state
        // changes.
        LeLog.d("hua","setMediaInfo()"+mediaInfo.toString());
        worker.videoTitle = mediaInfo.getVideoTitle();
        worker.callback.canBeDownload(mediaInfo.isCanBeDownload());
    }

    @Override
    public void onPlayError(PlayError playError) {
        LeLog.d("hua","onPlayError()");
        worker.callback.onError();
    }

    @Override
    public void prepareVideoView(boolean isPrepareWithVideoLive) {
    }

    @Override
    public int getADPlayerCurTime() {
        return 0;
    }

    @Override
    public void playVideoAD(AdPlayInfo adPlayInfo) {
    }

    @Override
    public void playByLive(ActionInfo actionInfo) {

    }
}
