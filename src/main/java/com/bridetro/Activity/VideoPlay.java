/*
 * Reads the "videoUrl" extra and, when it is present, parses it into a Uri for UniversalVideoView
 * and starts playback at once. The layout's media controller is attached first. The back image
 * stops playback before finishing. Without the extra the view stays empty.
 */
package com.bridetro.Activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bridetro.androidnetwork.R;
import com.bridetro.utils.ApkUtil;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

/**
 * 录播: plays a recorded live from its videoUrl.
 */
public class VideoPlay extends Activity {
    /**
     * Kept as a field so the back click can stop the same view that is playing.
     */
    private UniversalVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_play);
        ApkUtil.initActivity(this);
        videoView = (UniversalVideoView) findViewById(R.id.videoView);
        // The controller is attached before start so its controls are available as soon as
        // playback begins.
        videoView.setMediaController((UniversalMediaController) findViewById(R.id.media_controller));
        ImageView iv_back_video = (ImageView) findViewById(R.id.iv_back_video);
        iv_back_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Playback is stopped before finish so the video doesn't keep playing while the
                // activity is torn down.
                videoView.stopPlayback();
                finish();
            }
        });
        String videoUrl = getIntent().getStringExtra("videoUrl");
        // A missing extra skips playback instead of passing null to Uri.parse.
        if (videoUrl != null) {
            videoView.setVideoURI(Uri.parse(videoUrl));
            videoView.start();
        }
    }
}
