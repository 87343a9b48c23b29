// Stand-in for the xUtils 2 copy in the LeCloud SDK (not served): downloads a URL to a file over
// HttpURLConnection on a thread of its own, reporting on the main thread.
package com.lecloud.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    public void download(String url, String target, RequestCallBack<File> callback) {
        main.post(callback::onStart);
        new Thread(() -> {
            File file = new File(target);
            try {
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                        out.write(buffer, 0, n);
                        done += n;
                    }
                }
                long length = done;
                // Progress reaches onLoading only once, after the whole file is written, whereas
                // xUtils 2 reports it repeatedly while bytes arrive.
                main.post(() -> callback.onLoading(total, length, false));
                main.post(() -> callback.onSuccess(new ResponseInfo<>(file)));
            } catch (Exception e) {
                main.post(() -> callback.onFailure(new HttpException(e.getMessage(), e), String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
