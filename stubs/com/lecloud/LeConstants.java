// Stand-in for the LeCloud SDK's LeConstants (not served): holds the application context that the
// SDK's helpers use, set by whoever starts the SDK.
package com.lecloud;

import android.content.Context;

public class LeConstants {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
