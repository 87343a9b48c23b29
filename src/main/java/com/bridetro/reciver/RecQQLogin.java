package com.bridetro.reciver;

import android.content.BroadcastReceiver;

/**
 * Receives the open id that QQLoginUtil or WeiXinLoginUtils broadcasts after a third-party sign-in;
 * the screens that start a sign-in say what to do with it.
 */
public abstract class RecQQLogin extends BroadcastReceiver {
}
