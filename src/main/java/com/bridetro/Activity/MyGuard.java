package com.bridetro.Activity;

import android.app.Activity;

public class MyGuard extends Activity {
}
