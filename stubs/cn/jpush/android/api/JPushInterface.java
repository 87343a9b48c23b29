// Stand-in for the JPush push service (a push service that can't be had here): it keeps the alias
// that this device was given and answers success.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias = "";

    public static void setAlias(Context context, String newAlias, TagAliasCallback callback) {
        alias = newAlias;
        if (callback != null) callback.gotResult(0, alias, null);
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
