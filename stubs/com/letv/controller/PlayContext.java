// Stand-in for the LeCloud SDK's playback context (not served): what the player, its proxy and
// its observers share about the video being played.
package com.letv.controller;

import android.content.Context;
import android.view.ViewGroup;

import com.lecloud.entity.CoverConfig;
import com.lecloud.entity.event.PlayError;
import com.lecloud.js.event.SendJsEventHelper;
import com.lecloud.js.webview.JavaJsProxy;

public class PlayContext {
    private final Context context;
    private final ViewGroup videoContainer;
    private JavaJsProxy jsProxy;
    private SendJsEventHelper sendJsEventHelper;
    private String errorMsg, videoTitle, meizi;
    private int errorCode, currentDefinationType;
    private boolean seeking, usePlayerProxy;
    private PlayError playError;
    private CoverConfig coverConfig;

    public PlayContext(Context context, ViewGroup videoContainer) {
        this.context = context;
        this.videoContainer = videoContainer;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getVideoContainer() {
        return videoContainer;
    }

    public JavaJsProxy getJsProxy() {
        return jsProxy;
    }

    public SendJsEventHelper getSendJsEventHelper() {
        return sendJsEventHelper;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setPlayError(PlayError playError) {
        this.playError = playError;
        if (playError != null) {
            errorCode = parse(playError.getEvent());
            errorMsg = playError.getReportBody();
        }
    }

    private static int parse(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public PlayError getPlayError() {
        return playError;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public int getCurrentDefinationType() {
        return currentDefinationType;
    }

    public void setCurrentDefinationType(int type) {
        currentDefinationType = type;
    }

    /** The definition's id as the services name it: 1 smooth, 2 standard, 3 high. */
    public String getDefinationIdByType(int type) {
        return String.valueOf(type);
    }

    public boolean isSeeking() {
        return seeking;
    }

    public boolean isUsePlayerProxy() {
        return usePlayerProxy;
    }

    public String getMeizi() {
        return meizi;
    }

    public CoverConfig getCoverConfig() {
        return coverConfig;
    }
}
