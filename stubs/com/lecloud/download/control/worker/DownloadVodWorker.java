// Stand-in for the LeCloud SDK's download worker (not served): what its dispatcher callback fills.
package com.lecloud.download.control.worker;

import java.util.LinkedHashMap;

public class DownloadVodWorker {
    public interface DownloadCallback {
        void canBeDownload(boolean canBeDownload);

        void getVideoInfo(LinkedHashMap<String, String> videoMap, String videoTitle, String definition);

        void onError();
    }

    String videoTitle;
    LinkedHashMap<String, String> videoMap = new LinkedHashMap<>();
    DownloadCallback callback;

    public DownloadVodWorker(DownloadCallback callback) {
        this.callback = callback;
    }
}
