package com.bridetro.Activity;

import android.app.Activity;

/**
 * The screen type that GuardAdapter takes as its context. No screen of the app starts it and no
 * endpoint lists a user's guards, so it holds nothing yet.
 */
public class MyGuard extends Activity {
}
