// Stand-in for the LeCloud SDK's job sender (not served): sends each reporting job once, in the
// background, and forgets it.
package com.lecloud.http;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LeHttpJobManager {
    private static final LeHttpJobManager INSTANCE = new LeHttpJobManager();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static LeHttpJobManager getInstance() {
        return INSTANCE;
    }

    public void commitJob(LeHttpJob job) {
        worker.execute(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(job.uri).openConnection();
                if (job.action == LeHttpJob.ACTION_POST && job.body != null) {
                    c.setDoOutput(true);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(job.body.getBytes("UTF-8"));
                    }
                }
                c.getResponseCode();
                c.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
