// Stand-in for the iResearch video tracker (a tracking service that can't be had here): a tracker
// with a fixed application id and a user id for this install.
package cn.com.iresearch.mvideotracker;

import android.content.Context;

import java.util.UUID;

public class IRVideo {
    private static final String UID = UUID.randomUUID().toString();
    private String uaid;

    public IRVideo(Context context) {
    }

    public static String getUaid() {
        return "letv";
    }

    public void init(String uaid) {
        this.uaid = uaid;
    }

    public String getUid() {
        return UID;
    }
}
