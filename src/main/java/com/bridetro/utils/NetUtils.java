package com.bridetro.utils;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * Builds an xUtils request for a URL with the given parameters and the app's version.
 */
public class NetUtils {
    public static RequestParams sendHttpGet(String url, Map<String, ?> map) {
        RequestParams params = new RequestParams(url);
        params.addParameter("version", StringUntils.getVistion());
        for (Map.Entry<String, ?> e : map.entrySet()) {
            params.addParameter(e.getKey(), e.getValue());
        }
        return params;
    }
}
