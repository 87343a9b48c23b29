package com.bridetro.Activity;

import android.app.Activity;

public class GuardDeal extends Activity {
}
