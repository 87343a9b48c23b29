package com.bridetro.Activity;

import android.app.Activity;

public class HotCareful extends Activity {
}
