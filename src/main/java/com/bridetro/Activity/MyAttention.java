package com.bridetro.Activity;

import android.app.Activity;

public class MyAttention extends Activity {
}
