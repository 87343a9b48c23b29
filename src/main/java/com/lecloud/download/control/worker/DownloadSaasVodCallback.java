/*
 * Adapts dispatcher callbacks to a download worker. Media info stores the video title on the
 * worker and reports whether the video may be downloaded. A definition choice passes the worker's
 * video map, that stored title and the chosen definition to the worker's callback, and a play
 * error reports onError. Playback, ad, live, view and warning callbacks do nothing, and the ad
 * clock always reads 0.
 */
package com.lecloud.download.control.worker;

import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;

import java.util.LinkedHashMap;

class DownloadSaasVodCallback implements DispacherCallback {
    /**
     * Shared state: this callback writes videoTitle on it and reads videoMap and callback from it.
     */
    final DownloadSaasVodWorker worker;

    DownloadSaasVodCallback(DownloadSaasVodWorker worker) {
        this.worker = worker;
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        // The title must be stored here first, because playByDefinition reads it back from the
        // worker.
        worker.videoTitle = mediaInfo.getVideoTitle();
        worker.callback.canBeDownload(mediaInfo.isCanBeDownload());
    }

    @Override
    public void playByDefinition(LinkedHashMap<String, String> urls, String selectedDefinition) {
        // Passes worker.videoMap rather than the urls argument; if setMediaInfo has not run yet,
        // the title is whatever videoTitle already held.
        worker.callback.getVideoInfo(worker.videoMap,worker.videoTitle,selectedDefinition);
    }

    @Override
    public void onPlayError(PlayError playError) {
        worker.callback.onError();
    }

    @Override
    public int getADPlayerCurTime() {
        return 0;
    }

    @Override
    public void onPlayWarning(int what, String message) {

    }

    @Override
    public void onWorkSuccess() {

    }

    @Override
    public void prepareVideoView(boolean isV) {

    }

    @Override
    public void playByLive(ActionInfo actionInfo) {

    }

    @Override
    public void playVideoAD(AdPlayInfo adPlayInfo) {

    }

    @Override
    public void playVideoByUrl(String url, Bundle drmInfo) {

    }
}
