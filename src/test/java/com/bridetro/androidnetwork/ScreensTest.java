/*
 * Starts each activity listed in the app's manifest for logged-in user 7 and collects every
 * failure, so one run reports all screens that crash.
 */
package com.bridetro.androidnetwork;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.bridetro.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class ScreensTest extends AppTest {
    @Test
    public void everyScreenOfTheManifestStartsForALoggedInUser() throws Exception {
        loggedIn(7, 0);
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : screens) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(info.name);
                Robolectric.buildActivity(screen).setup();
                int[] turns = {0};
                // Each call of the condition adds one, so it holds on the thirteenth: 12 rounds of
                // a 25 ms sleep and a main looper run, which let early answers of the backend
                // reach the screen.
                await(() -> ++turns[0] > 12);
            } catch (Throwable t) {
                failed.add(info.name + ": " + t);
            }
        }
        if (!failed.isEmpty()) throw new AssertionError(String.join("\n", failed));
    }
}
