/*
 * Static helpers that add, remove and offset-correct header and footer views on a RecyclerView
 * whose adapter is a HeaderAndFooterRecyclerViewAdapter. Every method first reads the adapter from
 * the RecyclerView and acts only when it is that type; otherwise the add and remove calls do
 * nothing and the position helpers return the holder's raw position. An add is skipped when any
 * header or footer already exists, so a second call never replaces or stacks views. A remove drops
 * the single view that the adapter returns from getHeaderView or getFooterView.
 */
package com.syvero.topline.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.topline.widget.HeaderAndFooterRecyclerViewAdapter;

/**
 * RecyclerView 的工具类，设置HeaderView/FooterView等
 *
 */

public class RecyclerViewUtils {


    /**
     * 设置HeaderView
     * @param recyclerView
     * @param header
     */
    public static void setHeaderView(RecyclerView recyclerView, View header){
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // The instanceof check alone also rejects null, so the adapter must be set on the
        // RecyclerView before calling or nothing happens.
        if (adapter != null && (adapter instanceof HeaderAndFooterRecyclerViewAdapter)){
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int headViewCounts = headerAndFooterRecyclerViewAdapter.getHeaderViewsCount();
            // Only the first header is added; a later call with a different view leaves the
            // existing header in place.
            if(headViewCounts == 0){
                headerAndFooterRecyclerViewAdapter.addHeaderView(header);
            }
        }
    }


    /**
     * 设置FooterView
     * @param recyclerView
     * @param footer
     */
    public static void setFooterView(RecyclerView recyclerView, View footer){
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && (adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;
            int footViewCounts = headerAndFooterRecyclerViewAdapter.getFooterViewsCount();
            if(footViewCounts == 0){
                headerAndFooterRecyclerViewAdapter.addFooterView(footer);
            }
        }
    }


    /**
     * 删除FooterView
     * @param recyclerView
     */
    public static void removeFooterView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && (adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;

            int footViewCounts = headerAndFooterRecyclerViewAdapter.getFooterViewsCount();
            // With no footer present the call does nothing, so removing twice has no further
            // effect.
            if(footViewCounts > 0){
                View footerView = headerAndFooterRecyclerViewAdapter.getFooterView();
                headerAndFooterRecyclerViewAdapter.removeFooterView(footerView);
            }
        }

    }

    /**
     * 删除HeaderView
     * @param recyclerView
     */
    public static void removeHeaderView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && (adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;

            int headViewCounts = headerAndFooterRecyclerViewAdapter.getHeaderViewsCount();
            if(headViewCounts > 0){
                View headerView = headerAndFooterRecyclerViewAdapter.getHeaderView();
                headerAndFooterRecyclerViewAdapter.removeHeaderView(headerView);
            }
        }

    }

    /**
     * 获取布局位置
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    public static int getLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
        int position = 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && (adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;

            int headViewCounts = headerAndFooterRecyclerViewAdapter.getHeaderViewsCount();
            if(headViewCounts > 0){
                // Example: with one header, the first data item sits at layout position 1 and maps
                // to 0; the header's own holder maps to -1.
                position = viewHolder.getLayoutPosition() - headViewCounts;
            }else{
                position = viewHolder.getLayoutPosition();
            }
        }else{
            position = viewHolder.getLayoutPosition();
        }
        return position;

    }



    /**
     * Same header offset as getLayoutPosition, but based on getAdapterPosition, which reflects
     * pending adapter updates rather than the last layout pass.
     */
    public static int getAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
        int position = 0;
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && (adapter instanceof HeaderAndFooterRecyclerViewAdapter)) {
            HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = (HeaderAndFooterRecyclerViewAdapter) adapter;

            int headViewCounts = headerAndFooterRecyclerViewAdapter.getHeaderViewsCount();
            if(headViewCounts > 0){
                // If the holder has no adapter position, RecyclerView.NO_POSITION (-1), the result
                // becomes -1 minus the header count, e.g. -2 with one header, so callers must
                // treat any negative value as no position.
                position = viewHolder.getAdapterPosition() - headViewCounts;
            }else{
                position = viewHolder.getAdapterPosition();
            }
        }else{
            position = viewHolder.getAdapterPosition();
        }
        return position;

    }

}
