package com.bridetro.androidnetwork;

import android.app.Application;

import org.xutils.x;

/**
 * Sets up xUtils, through which every screen sends its requests, before the first screen starts.
 */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }
}
