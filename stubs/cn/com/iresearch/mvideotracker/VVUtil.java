// Stand-in for the iResearch tracker's sender (a tracking service that can't be had here): builds
// the report address and sends nothing, answering 200.
package cn.com.iresearch.mvideotracker;

import android.content.Context;
import android.net.Uri;

public class VVUtil {
    public static String getUrl(Context context, VideoPlayInfo info, String level) {
        return new Uri.Builder().scheme("http").authority("tracker.invalid").path("vv")
                .appendQueryParameter("vid", info.videoId).appendQueryParameter("uid", info.uid)
                .appendQueryParameter("action", info.action).appendQueryParameter("len", String.valueOf(info.videoLength))
                .appendQueryParameter("time", String.valueOf(info.playTime)).appendQueryParameter("level", level)
                .build().toString();
    }

    public static int urlGet(Context context, String url) {
        return 200;
    }
}
