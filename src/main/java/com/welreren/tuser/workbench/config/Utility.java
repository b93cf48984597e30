/*
 * Gives a ListView a fixed height equal to the summed height of all its rows plus the dividers
 * between them, so that every row is laid out at once.
 */
package com.welreren.tuser.workbench.config;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class Utility {
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;

		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Each row is built anew with no recycled view and measured with unspecified width and
			// height, so its size comes from its own content.
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, 3 rows of 100px with a 2px divider give 300 + 2 × 2 = 304; with no rows the
		// result is minus one divider height.
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
}
