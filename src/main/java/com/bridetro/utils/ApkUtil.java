package com.bridetro.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that are open, so that logging out can close them all.
 */
public class ApkUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void initActivity(Activity activity) {
        activities.remove(activity);
        activities.removeIf(open -> open.isFinishing() || open.isDestroyed());
        activities.add(activity);
    }

    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
