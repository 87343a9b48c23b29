package com.bridetro.two_activity;

public class TextLiveLiveFragment extends android.support.v4.app.Fragment {
}
