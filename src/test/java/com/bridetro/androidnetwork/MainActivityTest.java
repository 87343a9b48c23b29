package com.bridetro.androidnetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("bridetro.host", server.url());
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void homePageShowsTheRecommendedLivesOfTheBackend() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView lives = activity.findViewById(R.id.gridvideo);
        await(() -> lives.getAdapter() != null);
        assertNotNull(lives.getAdapter());
        assertEquals(2, lives.getAdapter().getCount());
        assertEquals("Morning market review", ((com.bridetro.model.HomeLive.DataBean) lives.getAdapter().getItem(0)).getTitle());
        printScreen(activity.getWindow().getDecorView());
    }

    /** Prints the texts that the screen shows, one a line (the README's start command reads them). */
    static void printScreen(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[screen] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printScreen(group.getChildAt(i));
        }
    }
}
