package com.bridetro.jinnangfragment;

import android.app.Activity;

public class NewsJinNang extends Activity {
}
