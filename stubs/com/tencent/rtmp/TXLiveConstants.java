// Stand-in for the Tencent live player's constants (see TXLivePlayer).
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
}
