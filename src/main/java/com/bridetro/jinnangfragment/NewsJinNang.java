package com.bridetro.jinnangfragment;

import android.app.Activity;

/**
 * Publishing a new kit, which MyJinNangFragmentActivity opens. Neither the app nor its backend
 * names an endpoint that creates a kit, so the screen is not written yet.
 */
public class NewsJinNang extends Activity {
}
