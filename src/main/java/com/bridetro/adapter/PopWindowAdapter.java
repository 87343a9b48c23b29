package com.bridetro.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the ranges of a kit filter in its pop-up window.
 */
public class PopWindowAdapter extends ArrayAdapter<String> {
    public PopWindowAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }
}
