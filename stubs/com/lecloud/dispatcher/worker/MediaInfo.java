// Stand-in for the LeCloud SDK's video facts (not served).
package com.lecloud.dispatcher.worker;

import java.io.Serializable;

public class MediaInfo implements Serializable {
    private String videoTitle, duration, userId, videoId, businessline;
    private boolean canBeDownload;
    private int ashowmin, needbuy;
    private long trylooktime;

    public MediaInfo(String videoId, String videoTitle) {
        this.videoId = videoId;
        this.videoTitle = videoTitle;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public boolean isCanBeDownload() {
        return canBeDownload;
    }

    public String getDuration() {
        return duration;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getBusinessline() {
        return businessline;
    }

    public int getAshowmin() {
        return ashowmin;
    }

    public int getNeedbuy() {
        return needbuy;
    }

    public long getTrylooktime() {
        return trylooktime;
    }
}
