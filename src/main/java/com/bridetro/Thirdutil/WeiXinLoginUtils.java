package com.bridetro.Thirdutil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Stand-in for WeChat sign-in (a sign-in service that can't be had here): it signs this device in
 * at once and broadcasts its open id ("wx-" and the device id) as "com.receiverWeiXin".
 */
public class WeiXinLoginUtils {
    private final Context context;

    private WeiXinLoginUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WeiXinLoginUtils getInstance(Context context) {
        return new WeiXinLoginUtils(context);
    }

    public void sendAuthMsg() {
        Intent intent = new Intent("com.receiverWeiXin").setPackage(context.getPackageName());
        intent.putExtra("weixinOpenId", "wx-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(intent));
    }
}
