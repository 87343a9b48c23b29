// Stand-in for the LeCloud SDK's pending script result (not served): the WebView's prompt confirms
// it under its key, and the waiting thread takes it, for up to five seconds.
package com.lecloud.js.webview;

import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class JSExecutResult {
    private final String key = UUID.randomUUID().toString();
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile String result;

    String getKey() {
        return key;
    }

    void confirm(String value) {
        result = value;
        done.countDown();
    }

    String waitForResult() throws TimeoutException {
        try {
            if (!done.await(5, TimeUnit.SECONDS)) throw new TimeoutException("no result for " + key);
        } catch (InterruptedException e) {
            throw new TimeoutException("interrupted");
        }
        return result;
    }
}
