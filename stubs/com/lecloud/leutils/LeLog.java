// Stand-in for the LeCloud SDK's LeLog (not served): writes to android.util.Log and keeps the recent
// lines, which getCurrentLog hands to feedback reports.
package com.lecloud.leutils;

import android.util.Log;

import com.lecloud.volley.VolleyError;

public class LeLog {
    private static final StringBuilder recent = new StringBuilder();

    private static synchronized void keep(String level, String tag, String msg) {
        recent.append(level).append('/').append(tag).append(": ").append(msg).append('\n');
        if (recent.length() > 1 << 20) recent.delete(0, recent.length() - (1 << 19));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        keep("D", tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        keep("I", tag, msg);
    }

    public static void e(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
        keep("E", tag, msg + " " + e);
    }

    public static void dPrint(String tag, String msg) {
        d(tag, msg);
    }

    public static void iPrint(String tag, String msg) {
        i(tag, msg);
    }

    public static void ePrint(String tag, String msg) {
        Log.e(tag, msg);
        keep("E", tag, msg);
    }

    public static void ePrint(String tag, String msg, Exception e) {
        e(tag, msg, e);
    }

    public static void eNoPrint(String msg) {
        keep("E", "LeLog", msg);
    }

    public static String getStackTraceString(VolleyError error) {
        return Log.getStackTraceString(error);
    }

    /** The most recent log text, at most maxLength characters. */
    public static synchronized String getCurrentLog(int maxLength) {
        return recent.length() <= maxLength ? recent.toString() : recent.substring(recent.length() - maxLength);
    }
}
