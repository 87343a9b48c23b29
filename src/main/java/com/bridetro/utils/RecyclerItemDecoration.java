/*
 * Splits one gap among the columns so that every cell gives up the same total width. The gap also
 * goes under every cell and above the first row.
 */
package com.bridetro.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even spacing between the cells of a grid with the given number of columns.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int columns;

    public RecyclerItemDecoration(int space, int columns) {
        this.space = space;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % columns;
        // Worked example with space 12 and columns 3. Column 0 gets left 0 and right 8, column 1
        // gets 4 and 4, and column 2 gets 8 and 0. Each inner gap is 8+4 or 4+8, which is 12, and
        // the outer edges are 0.
        outRect.left = space * column / columns;
        outRect.right = space - space * (column + 1) / columns;
        outRect.bottom = space;
        if (position < columns) outRect.top = space;
    }
}
