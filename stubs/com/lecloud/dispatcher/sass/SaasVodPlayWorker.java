// Stand-in for the LeCloud SDK's on-demand video worker (not served); see BaseWorkerRequestUseTime.
package com.lecloud.dispatcher.sass;

import android.content.Context;

import com.lecloud.dispatcher.play.entity.Config;
import com.lecloud.dispatcher.worker.BaseWorkerRequestUseTime;
import com.lecloud.js.webview.JavaJsProxy;

public class SaasVodPlayWorker extends BaseWorkerRequestUseTime {
    private Config config;

    public SaasVodPlayWorker(Context context, JavaJsProxy proxy) {
    }

    public void playVideo(Config config) {
        this.config = config;
    }
}
