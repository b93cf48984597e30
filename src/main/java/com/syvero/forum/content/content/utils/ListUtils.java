/*
 * Sizes a ListView to the measured height of at most a given number of its rows.
 */
package com.syvero.forum.content.content.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView工具
 */
public class ListUtils {

    /**
     * 按前maxLine项的高度设置ListView的高度，多出的部分滚动显示
     */
    public static void setListViewHeightBasedOnChildren(ListView listView, float maxLine) {
        // A null list, or a list without an adapter, returns with its height unchanged.
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // maxLine is rounded up: with 10 items and maxLine 3.5, count is min(10, 4) = 4; with 2
        // items it is 2.
        int count = (int) Math.min(adapter.getCount(), Math.ceil(maxLine));
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            View item = adapter.getView(i, null, listView);
            // UNSPECIFIED specs let each row report its natural height whatever the list's current
            // size.
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie between rows, so count rows add count - 1 dividers; for example, 4 rows of
        // 100px with 2px dividers give 406. A count of 0 gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(count - 1, 0);
        listView.setLayoutParams(params);
    }
}
