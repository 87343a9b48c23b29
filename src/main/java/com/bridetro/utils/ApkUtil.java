package com.bridetro.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the screens that are open, so that logging out can close them all.
 */
public class ApkUtil {
    private static final List<Activity> activities = new ArrayList<>();

    public static void initActivity(Activity activity) {
        activities.remove(activity);
        for (Iterator<Activity> it = activities.iterator(); it.hasNext(); ) {
            Activity open = it.next();
            if (open.isFinishing() || open.isDestroyed()) it.remove();
        }
        activities.add(activity);
    }

    public static void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
