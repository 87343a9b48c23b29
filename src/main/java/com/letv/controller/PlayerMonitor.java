/*
 * Logs player, ad, media, live and time-shift states from a PlayObservable and posts a feedback
 * report on certain errors. update casts data to a Bundle, and handleState reads "state" and
 * passes it to five loggers in turn. Each logger acts only on its own values, so one state, such
 * as 400, can be handled by more than one. States 100, 101 and 102 call reportFeedback with the
 * recent log attached, while 400 calls it with the play error's report body. setPlayContext must
 * be called before such a state arrives, because reportFeedback reads the context.
 */
package com.letv.controller;

import android.os.Bundle;

import com.lecloud.dispatcher.feedback.LeFeedBack;
import com.lecloud.leutils.LeLog;
import com.lecloud.leutils.SerializableMap;
import com.letv.universal.notice.PlayObservable;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerMonitor implements Observer {

    private final  String TAG = "PlayerMonitor";
    /**
     * Set through setPlayContext rather than the constructor; only reportFeedback reads it.
     */
    private PlayContext playContext;
    
    public PlayerMonitor(){
        
    }
    
    /**
     * 设置设置信息
     */
    public void setPlayContext(PlayContext playContext){
        this.playContext = playContext;
    }
    
    @Override
    public void update(Observable observable, Object data) {
        Bundle bundle = (Bundle)data;
        // Events from any other observable are ignored.
        if(observable instanceof PlayObservable){
            handleState(bundle);
        }
    }

    private void handleState(Bundle bundle) {
        int state = bundle.getInt("state");
        logAdEvent(state, bundle);
        logPlayerStatus(state, bundle);
        logMediaInfo(state, bundle);
        logLiveAndTimeShift(state, bundle);
        logPlayerCommand(state, bundle);
    }

    private void logAdEvent(int state, Bundle bundle) {
        switch (state) {
            case 4211:
                LeLog.dPrint(TAG, "广告开始");
                break;
            case 4212:
                LeLog.dPrint(TAG, "广告结束");
                break;
            case 4213:
                // The countdown is read under the key "4213", as PlaySubstanceListener stores it.
                LeLog.dPrint(TAG, "广告倒计时:" + bundle.getInt(String.valueOf(4213)));
                break;
            default:
                break;
        }
    }

    private void logPlayerStatus(int state, Bundle bundle){
        switch (state) {
            case 2:
                LeLog.dPrint(TAG, "成功播放第一帧画面");
                LeLog.dPrint(TAG,
                        "----------------------------------------------------------------------------------------");
                break;
            case 5:
                LeLog.dPrint(TAG, "播放器开始缓冲");
                break;
            case 6:
                LeLog.dPrint(TAG, "播放器缓冲结束");
                break;
            case 3:
                LeLog.dPrint(TAG, "播放器seek（快进或者快退）成功");
                break;
            case 1:
                LeLog.dPrint(TAG, "播放到末尾了");
                break;
            case 4:
                LeLog.dPrint(TAG, "播放器准备完成");
                break;
            case 0:
                LeLog.dPrint(TAG,
                        "获取视频宽高:[width]:" + bundle.getInt("width") + ",[height]:" + bundle.getInt("height"));
                break;
            case 102:
                LeLog.dPrint(TAG, "播放器内部错误");
                break;
            case 100:
                LeLog.dPrint(TAG, "无法连接视频媒体服务器，no stream!");
                break;
            case 101:
                LeLog.dPrint(TAG, "播放器解码错误");
                break;
            default:
                break;
        }
        
        // A second switch keeps reporting apart from logging; all three error states share one
        // call with isReportLog true.
        switch (state) {
            case 102:
            case 100:
            case 101:
                reportFeedback(true);
                
                break;

            default:
                break;
        }
    }
    
    private void logMediaInfo(int state, Bundle bundle) {
        switch (state) {
            case 4005:
                LeLog.dPrint(TAG, "获取到视频信息");
                break;
                
            case 4000:
                LeLog.dPrint(TAG, "获取到视频码率信息:");
                // The rate list arrives under the key "4000"; anything that is not a
                // SerializableMap gets only the header line logged.
                Serializable serializable = bundle.getSerializable(String.valueOf(4000));
                if (serializable instanceof SerializableMap) {
                    SerializableMap map = (SerializableMap) serializable;
                    // Each Integer-to-String entry is logged as one key/value line.
                    Set<Entry<Integer, String>> entrySet = map.getMap().entrySet();
                    Iterator<Entry<Integer, String>> iterator = entrySet.iterator();
                    while (iterator.hasNext()) {
                        Entry<Integer, String> entry = iterator.next();
                        Integer key = entry.getKey();
                        String value = entry.getValue();
                        LeLog.dPrint(TAG, "获得的视频码率[ key:" + key + "],[value:" + value + "]");
                    }
                }
                break;
                
            case 400:
                LeLog.dPrint(TAG, "请求乐视云服务失败");
                
                break;

            default:
                break;
        }
    }
    
    private void logLiveAndTimeShift(int state, Bundle bundle) {
        switch (state) {
            case 4001:
                LeLog.dPrint(TAG, "获取到活动直播信息");
                break;
                
            case 4209:
                LeLog.dPrint(TAG, "即将播放的活动直播id：" + bundle.getString("liveId"));
                break;
                
            case 4215:
                LeLog.dPrint(TAG, "时移开始,传入的时移时间:" + bundle.getLong(String.valueOf(4215)));
                break;
                
            case 4216:
                LeLog.dPrint(TAG, "时移成功");
                break;
                
            case 4217:
                LeLog.dPrint(TAG, "时移失败");
                
                break;

            default:
                break;
        }
    }
    
    private void logPlayerCommand(int state, Bundle bundle) {
        switch (state) {
            case 201:
                LeLog.dPrint(TAG, "播放器停止->stop");
                break;
            case 202:
                LeLog.dPrint(TAG, "播放器开始->start");
                break;
            case 203:
                LeLog.dPrint(TAG, "播放器暂停->pause");
                break;
            case 206:
                if (null != bundle) {
                    // seekTime and duration read as 0 when absent from the bundle.
                    long seekTime = bundle.getLong("seekTime");
                    long duration = bundle.getLong("duration");
                    LeLog.dPrint(TAG, "播放器seek(快进或者快退)->seek，seekTime:" + seekTime + ",duration:" + duration);
                }
                break;
            case 200:
                LeLog.dPrint(TAG, "播放器开始准备-> prepareAsync");
                break;
            case 205:
                LeLog.dPrint(TAG, "播放器开始初始化->init");
                break;
                
            case 204:
                LeLog.dPrint(TAG, "播放器释放->release");
                break;
                
            case 250:
                LeLog.dPrint(TAG, "开始切换码率:" + bundle.getString("definationName"));
                break;
                
            case 400:

                // Passing false makes the feedback carry the play error's report body instead of
                // the current log.
                reportFeedback(false);
                
                break;

            default:
                break;
        }
    }
    
    private void reportFeedback(boolean isReportLog){
        
        JSONObject feedBackInfo = new JSONObject();
        try {
            // mtype and type are always put; ec and logcontent are added only when a play error
            // exists.
            feedBackInfo.put("mtype", playContext.getMeizi());
            feedBackInfo.put("type", 1);
            
            if(playContext.getPlayError() != null){
                feedBackInfo.put("ec", playContext.getPlayError().getEvent());
                // When isReportLog is true, 800 * 1024 = 819200 is passed to getCurrentLog.
                feedBackInfo.put("logcontent", isReportLog ? LeLog.getCurrentLog(800 * 1024) : playContext.getPlayError().getReportBody());
            }
            
        } catch (JSONException e) {
            // A JSON failure is printed, and the fields already put are still posted.
            e.printStackTrace();
        }

        LeFeedBack.post(playContext.getJsProxy(), feedBackInfo);
        
    }
    
}
