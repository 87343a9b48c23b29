// Stand-in for the LeCloud SDK's request callback (not served): onResponse/onErrorResponse for
// requests through the served Volley, onSuccess/onFail for the SDK's own copy.
package com.lecloud.base.net;

public class BaseCallback<T> {
    private String url, body;

    public void onResponse(T result) {
    }

    public void onErrorResponse(com.android.volley.VolleyError error) {
    }

    public void onSuccess(Object resultJson) {
    }

    public void onFail(com.lecloud.volley.VolleyError error) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
