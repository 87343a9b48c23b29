package com.bridetro.Activity;

import android.app.Activity;

/**
 * The screen type that CommentAdapter takes as its context. No screen of the app starts it (the
 * viewpoint's comments are CommentActivity's), so it holds nothing yet.
 */
public class HotCareful extends Activity {
}
