/*
 * Sends video tracking reports for one video at a time. The constructor initialises an IRVideo
 * with the uaid. setVideoUnique and then newVideoPlayInfo create the VideoPlayInfo, which
 * sendVideoTracker updates with each action, total length and position. Each report's URL is built
 * on the caller's thread and fetched on a new background thread.
 */
package com.letv.controller.tracker;

import android.content.Context;
import android.util.Log;

import cn.com.iresearch.mvideotracker.IRVideo;
import cn.com.iresearch.mvideotracker.VVUtil;
import cn.com.iresearch.mvideotracker.VideoPlayInfo;

public class IRTracker {

    private static final String TAG = "IRTracker";

    /**
     * 初始动作
     */
    public static final String INIT = "init";
    /**
     * 播放开始
     */
    public static final String PLAY = "play";
    /**
     * 暂停动作
     */
    public static final String PAUSE = "pause";
    
    /**
     * 结束动作，表示此次播放全部终止
     */
    public static final String END = "end";
    
    // 视频唯一标示，用户自行定义
    private String mVideoUnique;
    // 上下文对象
    private final Context mContext;
    // IRVideo初始化所用的uaid
    private final String mUaid;
    // 当前视频的播放信息，为空时不发送追踪消息
    private VideoPlayInfo mVideoPlayInfo;
    
    private IRVideo irVideo;

    public IRTracker(Context applicationContext) {
        this.mContext = applicationContext;
        this.mUaid = IRVideo.getUaid();
        irVideo = new IRVideo(mContext);
        irVideo.init(this.mUaid);
    }

    /**
     * 设置视频唯一标示
     * 
     * @param unique 视频唯一标示
     */
    public void setVideoUnique(String unique) {
        // The id is copied into the play info only inside newVideoPlayInfo, so a change made here
        // takes effect from the next newVideoPlayInfo call.
        this.mVideoUnique = unique;
    }

    /**
     * 创建VideoPlayInfo，此方法必须最先调用，才能发送追踪消息
     */
    public VideoPlayInfo newVideoPlayInfo() {
        mVideoPlayInfo = new VideoPlayInfo();
        mVideoPlayInfo.setVideoID(mVideoUnique);
        mVideoPlayInfo.setUid(irVideo.getUid());
        mVideoPlayInfo.setCustomVal("letv");
        // 在VideoPlayInfo创建时，将action设置为init
        mVideoPlayInfo.setAction(INIT);
        return mVideoPlayInfo;
    }

    /**
     * 发送追踪消息
     */
    public void sendVideoTracker(String action,long totalTime,long playTime) {
        if (mVideoPlayInfo == null) {
            // Reports sent before newVideoPlayInfo are dropped after one log line; nothing is
            // queued.
            Log.d(TAG, "VideoPlayInfo is null");
            return;
        }
        try {
            // setAction，可以通过此方法修改播放事件
            mVideoPlayInfo.setAction(action);
            // 设置视频总长，单位为秒
            mVideoPlayInfo.setVideoLength(totalTime);
            // 设置当前播放到的位置，单位也为秒
            mVideoPlayInfo.setPlayTime(playTime);

            // 获得请求的URL
            String levelType = "A-0-0";
            // PLAY, and any action other than END such as PAUSE or INIT, keeps "A-0-0". Only END
            // switches to "B-0-0".
            if (action.equals(PLAY)) {
                levelType = "A-0-0";
            } else if (action.equals(END)) {
                levelType = "B-0-0";
            }
            final String urlString = VVUtil.getUrl(mContext, mVideoPlayInfo, levelType);

            // 长时间占用网络IO操作，请在子线程或异步线程进行发送
            new Thread() {
                @Override
                public void run() {
                    Log.d(TAG, "videoTracker request url:" + urlString);
                    int response = VVUtil.urlGet(mContext, urlString);

                    // A response of 0 is logged as failure; any other value is logged as success.
                    if (response == 0) {
                        // 发送失败
                        Log.d(TAG, "sendVideoTracker action:" + action + ",Fail");
                    } else {
                        Log.d(TAG, "sendVideoTracker action:"+action+",Success");
                    }
                }
            }.start();
        } catch (Exception exp) {
            Log.e(TAG, "sendVideoTracker Exception", exp);
        }
    }
}
