/*
 * Exception for a failed request that may carry the server's NetworkResponse and a network time in
 * milliseconds.
 */
package com.lecloud.volley;

public class VolleyError extends Exception {
    /**
     * Set only by the NetworkResponse constructor; every other constructor leaves it null.
     */
    public final NetworkResponse networkResponse;
    /**
     * Stays 0 unless code in this package calls setNetworkTimeMs.
     */
    private long networkTimeMs;

    public VolleyError() {
        this.networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        this.networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        this.networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        this.networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        this.networkResponse = null;
    }

    void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return this.networkTimeMs;
    }

    @Override
    public String toString() {
        // With a response present, the response's text replaces the usual exception class and
        // message.
        return this.networkResponse != null ? this.networkResponse.toString() : super.toString();
    }
}
