package com.bridetro.utils;

import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Places a dialog at the bottom of the screen, as wide as the given width; its callers show it.
 */
public class DialogUtils {
    public static Dialog Loading(Dialog dialog, int width) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width;
        window.setAttributes(lp);
        return dialog;
    }
}
