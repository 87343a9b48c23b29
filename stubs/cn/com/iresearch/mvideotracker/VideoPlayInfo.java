// Stand-in for the iResearch tracker's play record (see IRVideo).
package cn.com.iresearch.mvideotracker;

public class VideoPlayInfo {
    String videoId, uid, customVal, action;
    long videoLength, playTime;

    public void setVideoID(String videoId) {
        this.videoId = videoId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCustomVal(String customVal) {
        this.customVal = customVal;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
