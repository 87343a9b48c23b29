package com.bridetro.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Lets the viewer pick how many of a gift to send; the count chosen goes to the listener as text.
 */
public class GiftDialogFrament extends DialogFragment {
    public interface GiftListener {
        void giftNum(String num);
    }

    private static final String[] COUNTS = {"1", "10", "66", "99", "188", "520", "1314"};
    private GiftListener listener;

    public void setGiftListener(GiftListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(COUNTS, (dialog, which) -> {
                    if (listener != null) listener.giftNum(COUNTS[which]);
                })
                .create();
    }
}
