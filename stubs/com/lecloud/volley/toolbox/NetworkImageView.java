// Stand-in for the LeCloud SDK's copy of Volley's NetworkImageView (not served): the served one.
package com.lecloud.volley.toolbox;

import android.content.Context;

public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
    public NetworkImageView(Context context) {
        super(context);
    }
}
