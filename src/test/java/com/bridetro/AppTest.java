package com.bridetro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridetro.utils.StoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.BackendServer;

/** Runs a screen of the app against the backend stand-in, started fresh for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // xUtils' five HTTP threads wait for the main looper to judge a cached answer; Robolectric drops that
        // message when a test ends, so a thread left from an earlier test would wait for good and starve the rest.
        for (java.util.Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getMethodName().equals("doBackground") && frame.getClassName().equals("org.xutils.http.HttpTask")
                        && thread.getKey().getState() == Thread.State.WAITING) {
                    thread.getKey().interrupt();
                }
            }
        }
        // FileProvider keeps each authority's roots for good, but every test has its own external storage.
        java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = BackendServer.start(0);
        System.setProperty("bridetro.host", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /** Lets the main looper run until the condition holds (xUtils answers on it), five seconds at most. */
    public static boolean await(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            ShadowLooper.idleMainLooper();
        }
        return done.getAsBoolean();
    }

    /** Stores the user as logged in, as Login does on success. */
    protected void loggedIn(int userId, int teacherId) {
        StoreUtils.saveData(RuntimeEnvironment.getApplication(), userId);
        if (teacherId > 0) StoreUtils.saveTeaherId(RuntimeEnvironment.getApplication(), teacherId);
    }

    protected <T extends Activity> T launch(Class<T> screen, android.os.Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Answers the camera the screen started with a small JPEG written to the screen's tempFile. */
    protected static void takePhoto(Activity screen) throws Exception {
        Intent camera = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        java.lang.reflect.Field tempFile = screen.getClass().getDeclaredField("tempFile");
        tempFile.setAccessible(true);
        java.io.File photo = (java.io.File) tempFile.get(screen);
        photo.getParentFile().mkdirs();
        java.nio.file.Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        org.robolectric.Shadows.shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** Opens the search of the given type and searches for the text, as the search field's key does. */
    protected com.bridetro.Activity.Hothunt search(int type, String text) {
        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("type", type);
        com.bridetro.Activity.Hothunt search = launch(com.bridetro.Activity.Hothunt.class, extras);
        android.widget.EditText field = search.findViewById(com.bridetro.androidnetwork.R.id.searchEt);
        field.requestFocus();
        field.setText(text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** Whether a visible TextView of the screen shows the text. */
    public static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shows(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected int balance(int userId) {
        for (com.google.gson.JsonElement e : server.stored("users")) {
            if (e.getAsJsonObject().get("id").getAsInt() == userId) return e.getAsJsonObject().get("jucaibi").getAsInt();
        }
        throw new IllegalArgumentException("no user " + userId);
    }
}
