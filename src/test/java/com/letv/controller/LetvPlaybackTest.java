/*
 * Plays addresses through LetvPlayer with SplayerControllerImp wired to it, collecting every state
 * the player reports. It checks that a playable address starts and pauses while an unopenable one
 * reports an error. It also checks how DispatcherEvent describes Volley errors and that Watermark
 * adds a hidden view over a video until shown.
 */
package com.letv.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bridetro.AppTest;
import com.lecloud.entity.event.DispatcherEvent;
import com.lecloud.volley.NetworkResponse;
import com.lecloud.volley.NotFoundError;
import com.lecloud.volley.TimeoutError;
import com.letv.controller.imp.SplayerControllerImp;
import com.letv.universal.widget.Watermark;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class LetvPlaybackTest extends AppTest {
    /**
     * Filled by the observer that play() registers, one entry per notification; JUnit makes a new
     * test instance per test, so each test starts empty.
     */
    private final List<Integer> states = new ArrayList<>();

    private SplayerControllerImp play(String url) {
        Application app = RuntimeEnvironment.getApplication();
        LetvPlayer player = new LetvPlayer(new PlayContext(app, new FrameLayout(app)));
        player.getPlayObservable().addObserver((o, data) -> states.add(((Bundle) data).getInt("state")));
        SplayerControllerImp controller = new SplayerControllerImp();
        controller.setPlayer(player);
        // The observer and controller are attached before play so no early notification is missed.
        player.play(app, url);
        return controller;
    }

    @Test
    public void aPreparedVideoStartsAndThePlayerControlsPauseIt() {
        SplayerControllerImp controller = play("http://127.0.0.1/video/c1.mp4");
        assertTrue(await(controller::isPlaying));
        // State 4 must be among those reported, not only the controller's playing flag.
        assertTrue(states.contains(4));
        controller.pause();
        assertFalse(controller.isPlaying());
    }

    @Test
    public void anAddressThePlayerCannotOpenReportsAnError() {
        SplayerControllerImp controller = play("ftp://127.0.0.1/video.mp4");
        assertTrue(await(() -> states.contains(102)));
        assertFalse(controller.isPlaying());
    }

    @Test
    public void volleyErrorsAreDescribedByKindAndStatus() {
        assertEquals("请求超时\n", DispatcherEvent.parseVolleyError(new TimeoutError()));
        // The description joins the status code and, after a newline, the code with the response
        // body.
        assertEquals("404\nhttp 状态码：404 gone", DispatcherEvent.parseVolleyError(new NotFoundError(new NetworkResponse(404, "gone".getBytes()))));
    }

    @Test
    public void aWatermarkIsPlacedOverTheVideoWithItsPictureFromVolley() {
        Application app = RuntimeEnvironment.getApplication();
        RelativeLayout video = new RelativeLayout(app);
        Watermark mark = new Watermark(app, video);
        mark.addWatermark(2, server.url() + "/face/1.png");
        // The watermark view added as the layout's first child stays hidden until show().
        assertEquals(View.GONE, video.getChildAt(0).getVisibility());
        mark.show();
        assertEquals(View.VISIBLE, video.getChildAt(0).getVisibility());
    }
}
