package com.bridetro.fragment;

public class GiftDialogFrament extends android.app.DialogFragment {
}
