// Stand-in for the LeCloud SDK's copy of Volley's NetworkResponse (not served).
package com.lecloud.volley;

public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    @Override
    public String toString() {
        return statusCode + " " + (data == null ? "" : new String(data));
    }
}
