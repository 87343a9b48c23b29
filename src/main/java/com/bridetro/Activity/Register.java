package com.bridetro.Activity;

import android.app.Activity;

public class Register extends Activity {
}
