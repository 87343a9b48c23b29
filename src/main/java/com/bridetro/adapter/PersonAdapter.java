package com.bridetro.adapter;

import android.view.View;

/**
 * Holds the item click listener type that the question list declares.
 */
public class PersonAdapter {
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
