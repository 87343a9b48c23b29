/*
 * Turns a network error from the request library into readable text for error reports. One helper
 * builds a message from the error type, the HTTP status and the raw response body. The other
 * returns only the status code as a string. A null error, or one without a response, gives an
 * empty string or only the type prefix.
 */
package com.lecloud.entity.event;

import com.lecloud.base.common.LecloudErrorConstant;
import com.lecloud.volley.AuthFailureError;
import com.lecloud.volley.NotFoundError;
import com.lecloud.volley.TimeoutError;
import com.lecloud.volley.VolleyError;

/**
 * Implements LecloudErrorConstant, so its constants can be used here without a prefix.
 */
public class DispatcherEvent implements LecloudErrorConstant {

    /**
     * 返回请求错误信息
     */
    public static String parseVolleyError(VolleyError volleyError) {
        // Example: a 404 from NotFoundError with a body gives "404\n", then "http 状态码：404 ", then
        // the body. Any other error type gets no prefix line.
        StringBuilder sb = new StringBuilder("");
        if (volleyError != null) {
            if (volleyError instanceof TimeoutError) {
                sb.append("请求超时\n");
            } else if (volleyError instanceof NotFoundError) {
                sb.append("404\n");
            } else if (volleyError instanceof AuthFailureError) {
                sb.append("安全认证失败\n");
            }
            if (volleyError.networkResponse != null) {
                sb.append("http 状态码：");
                sb.append(volleyError.networkResponse.statusCode);
                sb.append(" ");
                // The body bytes are decoded with the platform's default charset; any failure
                // while doing so is swallowed, so the message ends after the status code.
                try {
                    if (volleyError.networkResponse.data != null)
                        sb.append(new String(volleyError.networkResponse.data));
                } catch (Exception e) {
                }
            }
        }
        return sb.toString();
    }

    /**
     * 返回请求HttpStatus状态码
     */
    public static String getHttpStatusCode(VolleyError volleyError) {
        if (volleyError != null && volleyError.networkResponse != null) {
            // Returns "" when there is no response, for example on a timeout before any reply, so
            // callers cannot tell that case apart from an empty code.
            return String.valueOf(volleyError.networkResponse.statusCode);
        }
        return "";
    }

}
