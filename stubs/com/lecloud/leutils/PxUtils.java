// Stand-in for the LeCloud SDK's PxUtils (not served): dp to pixels.
package com.lecloud.leutils;

import android.content.Context;

public class PxUtils {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
