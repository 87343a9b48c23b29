// Stand-in for the LeCloud SDK's copy of Volley (not served): hands on to the served Volley's queue.
package com.lecloud.volley;

public class RequestQueue {
    final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public com.android.volley.RequestQueue getQueue() {
        return queue;
    }
}
