package com.bridetro.androidnetwork;

public class MainActivity extends android.support.v4.app.FragmentActivity {
}
