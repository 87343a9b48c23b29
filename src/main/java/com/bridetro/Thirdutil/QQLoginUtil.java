package com.bridetro.Thirdutil;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Stand-in for QQ sign-in (a sign-in service that can't be had here): it signs this device in at
 * once and broadcasts its open id ("qq-" and the device id) as "com.receiverQQs", which the screen
 * that asked has registered for by then.
 */
public class QQLoginUtil {
    private static final QQLoginUtil INSTANCE = new QQLoginUtil();
    private Context context;

    public static QQLoginUtil getInstance() {
        return INSTANCE;
    }

    public void initTencen(Context context) {
        this.context = context.getApplicationContext();
    }

    public void qqLogin(Context caller) {
        Intent intent = new Intent("com.receiverQQs").setPackage(context.getPackageName());
        intent.putExtra("qqOpenId", "qq-" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        new Handler(Looper.getMainLooper()).post(() -> context.sendBroadcast(intent));
    }
}
