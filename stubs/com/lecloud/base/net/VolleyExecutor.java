// Stand-in for the LeCloud SDK's request executor (not served): sends a BaseRequest through the
// served Volley and hands the parsed answer, or the error, to its callback.
package com.lecloud.base.net;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class VolleyExecutor {
    private static VolleyExecutor instance;
    private final RequestQueue queue;

    private VolleyExecutor(Context context) {
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleyExecutor getInstance(Context context) {
        if (instance == null) instance = new VolleyExecutor(context);
        return instance;
    }

    public void submit(BaseRequest request) {
        String url = request.url;
        if (request.method == Request.Method.GET && !request.parameters.isEmpty()) {
            Uri.Builder b = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> e : request.parameters.entrySet()) b.appendQueryParameter(e.getKey(), e.getValue());
            url = b.build().toString();
        }
        queue.add(new StringRequest(request.method, url, response -> {
            try {
                Object parsed = request.parser == null ? response : request.parser.parse(response);
                if (request.callback != null) request.callback.onResponse(parsed);
            } catch (Exception e) {
                if (request.callback != null) request.callback.onErrorResponse(new com.android.volley.VolleyError(e));
            }
        }, error -> {
            if (request.callback != null) request.callback.onErrorResponse(error);
        }) {
            @Override
            protected Map<String, String> getParams() {
                return request.parameters;
            }
        });
    }
}
