// Stand-in for the LeCloud SDK's play proxy (not served): asks a worker for the video's addresses
// and plays the one it is given. SaasPlayProxy fills in the SaaS steps.
package com.letv.controller;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.ad.AdPlayInfo;
import com.lecloud.dispatcher.worker.BaseWorkerRequestUseTime;
import com.lecloud.dispatcher.worker.DispacherCallback;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.entity.ActionInfo;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.webview.JavaJsProxy;
import com.letv.controller.model.PlayProxyModel;
import com.letv.universal.iplay.ISplayer;

import java.util.LinkedHashMap;

public class PlayProxy {
    protected final ISplayer player;
    protected final PlayContext playContext;
    private PlayProxyModel parameter;
    private BaseWorkerRequestUseTime playWorker;

    public PlayProxy(ISplayer player, PlayContext playContext) {
        this.player = player;
        this.playContext = playContext;
    }

    protected PlayProxyModel createPlayProxyModel() {
        return new PlayProxyModel();
    }

    public BaseWorkerRequestUseTime startPlayWorker(Context applicationContext, JavaJsProxy jsProxy, PlayProxyModel model,
                                                    DispacherCallback dispacherCallback) {
        BaseWorkerRequestUseTime worker = new BaseWorkerRequestUseTime();
        worker.registerCallback(dispacherCallback);
        return worker;
    }

    protected void setVodParamer(PlayProxyModel model, Bundle paramer, PlayContext playContext) {
        model.setUuid(paramer.getString("uuid"));
        model.setVuid(paramer.getString("vuid"));
    }

    protected void saveMediaInfo(MediaInfo info, PlayProxyModel model, PlayContext playContext) {
        playContext.setVideoTitle(info.getVideoTitle());
    }

    /** Starts playing the video that the parameters name. */
    public void play(Context context, Bundle params) {
        parameter = createPlayProxyModel();
        setVodParamer(parameter, params, playContext);
        playWorker = startPlayWorker(context, playContext.getJsProxy(), parameter, new DispacherCallback() {
            @Override
            public void setMediaInfo(MediaInfo mediaInfo) {
                saveMediaInfo(mediaInfo, parameter, playContext);
            }

            @Override
            public void playByDefinition(LinkedHashMap<String, String> urls, String selectedDefinition) {
                String url = urls.get(selectedDefinition);
                if (url != null) playVideoByUrl(url, null);
            }

            @Override
            public void onPlayError(PlayError playError) {
                playContext.setPlayError(playError);
                player.getPlayObservable().notifyObserverState(4001);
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
                player.resetPlay(url);
            }
        });
    }

    public PlayProxyModel getParameter() {
        return parameter;
    }

    public BaseWorkerRequestUseTime getPlayWorker() {
        return playWorker;
    }
}
