package com.bridetro.Activity;

import android.app.Activity;

public class SettingUp extends Activity {
}
