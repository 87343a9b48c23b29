// Stand-in for the LeCloud SDK's copy of Volley's TimeoutError (not served).
package com.lecloud.volley;

public class TimeoutError extends VolleyError {
}
