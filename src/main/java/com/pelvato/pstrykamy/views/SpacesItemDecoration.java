package com.pelvato.pstrykamy.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid of spanCount columns: space pixels between neighbouring columns and between
 * rows, none on the outer edges. Column gaps are shared between the cells so all cells stay the
 * same width. Example: space 1, spanCount 3 leaves a 1 px line between cells.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;

    public SpacesItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;

        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Every row but the first gets the gap above it.
        outRect.top = position >= spanCount ? space : 0;
    }
}
