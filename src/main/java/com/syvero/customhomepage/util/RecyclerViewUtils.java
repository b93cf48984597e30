/*
 * Adds a header view only through HeaderAndFooterRecyclerViewAdapter.
 */
package com.syvero.customhomepage.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.customhomepage.widget.HeaderAndFooterRecyclerViewAdapter;

/**
 * RecyclerView 的工具类
 */
public class RecyclerViewUtils {

    /**
     * 设置HeaderView：仅对HeaderAndFooterRecyclerViewAdapter有效，已有头部时不再添加
     */
    public static void setHeaderView(RecyclerView recyclerView, View header) {
        // The adapter must be set before this call: a null or different adapter fails the
        // instanceof check, and the header is skipped without any error.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter headerAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            if (headerAdapter.getHeaderViewsCount() == 0) {
                headerAdapter.addHeaderView(header);
            }
        }
    }
}
