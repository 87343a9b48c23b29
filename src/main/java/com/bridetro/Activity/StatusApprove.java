package com.bridetro.Activity;

import android.app.Activity;

public class StatusApprove extends Activity {
}
