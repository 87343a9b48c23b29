// Stand-in for the LeCloud SDK's copy of Volley's AuthFailureError (not served).
package com.lecloud.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
