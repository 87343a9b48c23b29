package com.bridetro.Activity;

import android.app.Activity;

public class FamousPlain extends Activity {
}
