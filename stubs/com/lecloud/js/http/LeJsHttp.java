// Stand-in for the LeCloud SDK's HTTP client (not served): tries a list of addresses in turn over
// HttpURLConnection; LeJsHttpParser parses each answer (through the scripts where jsType is set)
// and LeJsHttpCallback reports it, retrying the next address on a failure.
package com.lecloud.js.http;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.volley.NetworkResponse;
import com.lecloud.volley.VolleyError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class LeJsHttp {
    /** Filters an answer through the scripts. */
    interface JsFilter {
        JavaJsResult response(String tag, JSONObject in, String packageName);
    }

    public static class UrlBody {
        private final String url;

        public UrlBody(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<UrlBody> urls;
    private int current;
    BaseCallback callback;
    BaseJsonParser parser;
    String requestUrl, responseBody, tagTodo, jsType;
    JsFilter jsProxy;

    public LeJsHttp(List<UrlBody> urls, String tag, BaseJsonParser parser, BaseCallback callback) {
        this.urls = urls;
        this.tagTodo = tag;
        this.parser = parser;
        this.callback = callback;
    }

    public void request() {
        UrlBody body = getCurrentUrlBody();
        requestUrl = body.getUrl();
        LeJsHttpCallback report = new LeJsHttpCallback(this);
        new Thread(() -> {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(requestUrl).openConnection();
                int code = c.getResponseCode();
                byte[] data = read(code < 400 ? c.getInputStream() : c.getErrorStream());
                if (code >= 300) {
                    main.post(() -> report.onFail(new VolleyError(new NetworkResponse(code, data))));
                    return;
                }
                ResultJson result = new LeJsHttpParser(this).parseModel(new String(data, "UTF-8"));
                if (result != null) main.post(() -> report.onSuccess(result));
            } catch (Exception e) {
                main.post(() -> report.onFail(new VolleyError(e)));
            }
        }).start();
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in == null) return out.toByteArray();
        try (InputStream i = in) {
            byte[] buffer = new byte[8192];
            for (int n = i.read(buffer); n > 0; n = i.read(buffer)) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    UrlBody getCurrentUrlBody() {
        return urls.get(current);
    }

    boolean checkRequestQueen() {
        return current + 1 < urls.size();
    }

    void retryDelay() {
        current++;
        main.postDelayed(this::request, 1000);
    }

    void notifyOnFail(VolleyError error) {
        if (callback != null) callback.onFail(error);
    }
}
