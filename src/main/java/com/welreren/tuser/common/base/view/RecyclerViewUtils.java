/*
 * Static helper that sets the footer of a RecyclerView whose adapter is the footer-wrapping
 * adapter.
 */
package com.welreren.tuser.common.base.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewUtils {

    /**
     * 列表的 adapter 须为 HeaderAndFooterRecyclerViewAdapter
     */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        // Any other adapter, or no adapter at all, is left untouched and the view is ignored.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) adapter).setFooterView(view);
        }
    }
}
