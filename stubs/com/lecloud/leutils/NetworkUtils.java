// Stand-in for the LeCloud SDK's NetworkUtils (not served): reads the ConnectivityManager.
package com.lecloud.leutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lecloud.LeConstants;

public class NetworkUtils {
    private static NetworkInfo active(Context context) {
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable() {
        NetworkInfo info = active(LeConstants.getContext());
        return info != null && info.isConnected();
    }

    /** "wifi", "net" for a mobile network, or "none". */
    public static String getNetType(Context context) {
        NetworkInfo info = active(context);
        if (info == null || !info.isConnected()) return "none";
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "net";
    }
}
