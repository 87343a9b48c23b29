/*
 * Feeds playback and proxy events into the JS tracking context and event helper, and answers the
 * tracker's queries for position, buffer percent and video size from the player. The constructor
 * takes PlayContext from the player. Only if a JS proxy exists does it take that proxy's context
 * and helper and register itself as the current-video callback; otherwise both stay null and each
 * handler skips its tracking calls. As an Observer, update reads the "state" int from the Bundle.
 * It routes PlayProxyObservable events to handleProxyEvent and PlayObservable events to three
 * handlers in turn. startTime is set on a prepare event and read again at first render to time the
 * first frame.
 */
package com.letv.controller;

import android.os.Bundle;

import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.js.event.SdkPrividerJsContext;
import com.lecloud.js.event.SendJsEventHelper;
import com.lecloud.js.event.callback.CurrentVideoCallback;
import com.lecloud.leutils.LeLog;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.notice.PlayObservable;
import com.letv.universal.notice.PlayProxyObservable;

import java.util.Observable;
import java.util.Observer;

/**
 * js埋点统计代理
 *
 */
public class JsTrackerProxy implements CurrentVideoCallback,Observer {
    
    /**
     * Null when the play context has no JS proxy; every handler checks it or jsEventHelper before
     * use.
     */
    private SdkPrividerJsContext jsContext;
    private SendJsEventHelper jsEventHelper;
    private ISplayer player;
    private PlayContext playContext;

    /**
     * Source of the request parameters (action id, live id) and of the play worker timings
     * reported at first render.
     */
    private PlayProxy playProxy = null;
    
    public JsTrackerProxy(ISplayer player,PlayProxy playProxy){
        this.player = player;
        this.playProxy = playProxy;
        // The player's context is cast to PlayContext, so the player must carry one.
        this.playContext = (PlayContext) player.getPlayContext();
        // Needs playContext already assigned, which is why it runs last.
        initJsTracker2();
    }

    /**
     * js埋点
     */
    private void initJsTracker2() {
        LeLog.d("JSTrackerProxy", "initJsTracker()");
        if(playContext.getJsProxy()!=null)
        {
            jsContext = playContext.getJsProxy().getSdkPrividerJsContext();
            jsContext.setCurrentVideoCallback(this);
            jsEventHelper = playContext.getSendJsEventHelper();
        }
    }

    /**
     * 开始准备播放的时间，用于计算首帧耗时
     */
    private long startTime;
    
    @Override
    public void update(Observable observable, Object data) {
        
        // data must be a Bundle; a missing "state" key reads as 0, which no handler here acts on.
        Bundle bundle = (Bundle)data;
        int msg = bundle.getInt("state");
        
        if(observable instanceof PlayProxyObservable) {
            handleProxyEvent(msg, bundle);
        }

        // The two type checks are independent, and an observable matching neither is ignored.
        if (observable instanceof PlayObservable) {
            handleMediaEvent(msg, bundle);
            // Each of the three handlers sees every state and acts only on its own cases.
            handleLiveIdChange(msg, bundle);
            handleErrorAndVideoInfo(msg, bundle);
        }

    }

    private void handleProxyEvent(int msg, Bundle bundle) {
        switch (msg){
            case 4030:
                if(jsContext!=null){
                    LeLog.d("JSTrackerProxy", "PROXY_EVENT_REQUESTASYNC");
                    String actionId_ = playProxy.getParameter().getActionId();
                    // Runs only with a JS context: the context is reset, then given the action id
                    // and live id from the proxy's current parameters.
                    jsContext.reset();
                    jsContext.setActivityId(actionId_);
                    String liveId = playProxy.getParameter().getLiveId();
                    jsContext.setLiveid(liveId);
                }
                break;
            default:
                break;
        }
    }

    private void handleErrorAndVideoInfo(int msg, Bundle bundle) {
        switch (msg){
            case 400:
                // For this case the bundle is not used; code and message come from the play
                // context, the code turned into a string.
                String errorCode = String.valueOf(playContext.getErrorCode());
                String errorMsg = playContext.getErrorMsg();
                if(jsEventHelper!=null){
                    LeLog.d("JSTrackerProxy", "EventPlayProxy.PROXY_REQUEST_ERROR event:"+errorCode+" ermsg:"+errorMsg);
                    jsContext.setErrorCode(errorCode);
                    jsContext.setErrorMsg(errorMsg);
                    jsEventHelper.postError(errorCode, errorMsg);
                }
                break;
            case 4005:
                LeLog.d("JSTrackerProxy", "PROXY_VIDEO_INFO_REFRESH");
                // Media info arrives serialized under "data"; the title is taken from the play
                // context instead.
                MediaInfo mediaInfo = (MediaInfo) bundle.getSerializable("data");
                if (jsContext != null) {
                    jsContext.setDuration(mediaInfo.getDuration());
                    jsContext.setUserId(mediaInfo.getUserId());
                    jsContext.setVid(mediaInfo.getVideoId());
                    jsContext.setTitle(playContext.getVideoTitle());
                    jsContext.setBusinessline(mediaInfo.getBusinessline());
                }
                break;
            default:
                break;
        }
    }

    private void handleLiveIdChange(int msg, Bundle bundle) {
        switch (msg){
            case 4209:
                // The live id carried in the bundle replaces the one stored when the request
                // started in case 4030.
                String liveId_ = bundle.getString("liveId");
                LeLog.d("JSTrackerProxy", "PROXY_SET_ACTION_LIVE_CURRENT_LIVE_ID liveID:"+liveId_);
                if (jsContext != null) {
                    jsContext.setLiveid(liveId_);
                }
                break;
        }
    }

    private void handleMediaEvent(int msg, Bundle bundle) {
        switch(msg) {
            case 200:
                boolean urlFlag = bundle.getBoolean("getUrlFlag");
                if(jsContext!=null && urlFlag){
                    LeLog.d("JSTrackerProxy", "PLAYER_EVENT_PREPARE urlFlag:"+urlFlag);
                    // Recorded only when urlFlag is true; case 2 subtracts it to get the
                    // first-frame time, so a first render must follow such a prepare.
                    startTime = System.currentTimeMillis();
                    String url = bundle.getString("url");
                    jsContext.setUrl(url);
                    // The definition id is looked up from the current definition type.
                    jsContext.setDefinition(playContext.getDefinationIdByType(playContext.getCurrentDefinationType()));
                    jsContext.setSid(bundle.getString("sid"));
                }
                break;
            case 202:
                int status = bundle.getInt("status");
                // A resume is posted only for status 3; other start statuses are ignored.
                if(status == 3 && jsEventHelper!=null){
                    LeLog.d("JSTrackerProxy", "PLAYER_EVENT_START status:"+status);
                    jsEventHelper.postResumeEvent();
                }
                break;
            case 203:
                if(jsEventHelper!=null) {
                    LeLog.d("JSTrackerProxy", "PLAYER_EVENT_PAUSE");
                    jsEventHelper.postPauseEvent();
                }
                break;
            case 201:
                if(jsEventHelper!=null) {
                    LeLog.d("JSTrackerProxy", "PLAYER_EVENT_STOP");
                    jsEventHelper.postStopPlayEvent();
                }
                break;
            case 206:
                long msec = bundle.getLong("seekTime");
                if (jsEventHelper != null) {
                    LeLog.d("JSTrackerProxy", "PLAYER_EVENT_SEEK msec:"+msec);
                    // Milliseconds become whole seconds by integer division, e.g. 12345 ms posts
                    // 12.
                    jsEventHelper.postSeekEvent((int)(msec / 1000));
                }
                break;
            case 250:
                if(jsEventHelper!=null) {
                    LeLog.d("JSTrackerProxy", "PLAYER_EVENT_RATE_TYPE_CHANGE");
                    // The new type is stored under the key "250", the same as the state number; a
                    // start event is posted right after the definition change.
                    int type = bundle.getInt(String.valueOf(250));
                    String dataRate = playContext.getDefinationIdByType(type);
                    jsEventHelper.postChangeDefinitionEvent(dataRate);
                    jsEventHelper.postStartEvent();
                }
                break;
            case 5:
                LeLog.dPrint("JSTrackerProxy", "[player] MEDIA_EVENT_BUFFER_START");
                // Buffer start during a seek is not reported, though the dPrint line above still
                // logs it.
                if(jsEventHelper!=null && !playContext.isSeeking()) {
                    LeLog.d("JSTrackerProxy", "MEDIA_EVENT_BUFFER_START");
                    jsEventHelper.postBufferEmptyEvent();
                }
                break;
            case 2:
                if (jsEventHelper != null && playContext.isUsePlayerProxy()) {
                    LeLog.d("JSTrackerProxy", "MEDIA_EVENT_FIRST_RENDER");
                    // Example: prepare recorded at 1000 ms and first render at 3500 ms gives 2500.
                    // Reported only when the player proxy is used.
                    long firstRenderTime = System.currentTimeMillis() - startTime;
                    long requestMeiziTime = playProxy.getPlayWorker().getRequestMeiziTime();
                    long adRequestTime = playProxy.getPlayWorker().getAdRequestUseTime();
                    long requestDispacherTime = playProxy.getPlayWorker().getRequestDispacherTime();
                    int adJoint = playProxy.getPlayWorker().getAdJoint();
                    // Argument order is meizi, dispatcher, ad request, first render, ad joint,
                    // which differs from the order the values are read.
                    jsEventHelper.postPlayEvent(requestMeiziTime, requestDispacherTime, adRequestTime, firstRenderTime, adJoint);
                }
                break;
            case 6:
                LeLog.dPrint("JSTrackerProxy", "[player] MEDIA_EVENT_BUFFER_END");
                if(jsEventHelper!=null && !playContext.isSeeking()) {
                    LeLog.d("JSTrackerProxy", "MEDIA_EVENT_BUFFER_END");
                    jsEventHelper.postBufferFullEvent();
                }
                break;
            case 1:
                if(jsEventHelper!=null){
                    LeLog.d("JSTrackerProxy", "MEDIA_EVENT_PLAY_COMPLETE");
                    jsEventHelper.postPlayCompleteEvent();
                }
                break;
            case 101:
                if (jsEventHelper != null) {
                    // A fixed code "0400" with an empty message, unlike case 400, which reads both
                    // from the play context.
                    jsEventHelper.postError("0400" , "");
                }
                break;
            default:
                break;
        }

    }

    @Override
    public long getCurrentPosition() {
        // Returns 0 when no player is set.
        if(player!=null){
            LeLog.d("JSTrackerProxy", "getCurrentPosition()");
            return player.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public float getCurrentPercent() {
        // Any exception from the player is swallowed and 0 returned.
        try {
            LeLog.d("JSTrackerProxy", "jsProxy,getCurrentPercent()");
            return player.getBufferPercentage();
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public int getVideoWidth() {
        if(player!=null){
            LeLog.d("JSTrackerProxy", "getVideoWidth()");
            return player.getVideoWidth();
        }
        return 0;
    }

    @Override
    public int getVideoHeight() {
        if(player!=null){
            LeLog.d("JSTrackerProxy", "jsProxy,getVideoHeight()");
            return player.getVideoHeight();
        }
        return 0;
    }
}
