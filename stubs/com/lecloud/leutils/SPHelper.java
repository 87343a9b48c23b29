// Stand-in for the LeCloud SDK's SPHelper (not served): one SharedPreferences file.
package com.lecloud.leutils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHelper {
    private final SharedPreferences preferences;

    public SPHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
