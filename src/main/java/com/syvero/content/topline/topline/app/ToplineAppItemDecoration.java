/*
 * Adds vertical gaps between grid rows by setting only top and bottom offsets; left and right stay
 * zero.
 */
package com.syvero.content.topline.topline.app;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ToplineAppItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public ToplineAppItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);

        // With edges, the first row also gets a top gap and every item gets a bottom gap.
        if (includeEdge) {
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }

            outRect.bottom = spacing;
        } else {
            // Without edges, only rows after the first get a top gap: with spanCount 4, positions
            // 0 to 3 get none and position 4 onward get spacing.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
