/*
 * Sizes a ListView to the full height of its rows, so that it can sit inside a ScrollView that
 * would otherwise give it one row's height.
 */
package com.syvero.forum.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListScrollUtil {

    /**
     * 重新计算ListView的高度，解决ScrollView和ListView两个listview嵌套导致ListView只加载一行的问题
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        if (listView == null)
            return;

        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int count = listAdapter.getCount();
        // Only the first row is built and measured, and its height is used for every row. Lists
        // whose rows differ in height will get a wrong total.
        View listItem = count > 0 ? listAdapter.getView(0, null, listView) : null;
        if (listItem != null) {
            // measure(0, 0) passes UNSPECIFIED specs, so the row reports its natural size.
            listItem.measure(0, 0);
            // 获取item的高度和
            totalHeight += listItem.getMeasuredHeight() * count;
            // 获取item之间分隔符的高度和
            totalHeight += listView.getDividerHeight() * (count - 1);

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // For example, 3 rows of 100 px with a 2 px divider give 3*100 + 2*2 = 304 px. An
            // empty adapter leaves the layout params unchanged.
            params.height = totalHeight;
            listView.setLayoutParams(params);
        }
    }
}
