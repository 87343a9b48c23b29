// Stand-in for the LeCloud SDK's download worker (not served); see DownloadVodWorker.
package com.lecloud.download.control.worker;

import java.util.LinkedHashMap;

public class DownloadSaasVodWorker {
    String videoTitle;
    LinkedHashMap<String, String> videoMap = new LinkedHashMap<>();
    DownloadVodWorker.DownloadCallback callback;

    public DownloadSaasVodWorker(DownloadVodWorker.DownloadCallback callback) {
        this.callback = callback;
    }
}
