// Stand-in for the LeCloud SDK's 404 error (not served).
package com.lecloud.volley;

public class NotFoundError extends VolleyError {
    public NotFoundError(NetworkResponse response) {
        super(response);
    }
}
