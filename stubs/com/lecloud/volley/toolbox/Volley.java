// Stand-in for the LeCloud SDK's copy of Volley (not served): a queue of the served Volley.
package com.lecloud.volley.toolbox;

import android.content.Context;

import com.lecloud.volley.RequestQueue;

public class Volley {
    public static RequestQueue newRequestQueue(Context context) {
        return new RequestQueue(com.android.volley.toolbox.Volley.newRequestQueue(context));
    }
}
