package com.bridetro.Activity;

import android.app.Activity;

public class PersonDate extends Activity {
}
