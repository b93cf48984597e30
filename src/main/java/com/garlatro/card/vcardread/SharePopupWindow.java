/*
 * Popup holding a four-column grid with a single edit-card entry; taps go to the caller's
 * listener, which gets position 0 for that entry. It spans the full width, wraps its height, takes
 * focus and accepts touches outside it.
 */
package com.garlatro.card.vcardread;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.email.t.message.R;

/**
 * 名片右上角"更多"弹出的操作(编辑名片)
 */
public class SharePopupWindow extends PopupWindow {

    public SharePopupWindow(Activity activity, AdapterView.OnItemClickListener listener) {
        super(activity);
        GridView grid = new GridView(activity);
        grid.setId(R.id.gridview);
        grid.setNumColumns(4);
        grid.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new String[]{activity.getString(R.string.tcreader_edit_card)}));
        grid.setOnItemClickListener(listener);
        setContentView(grid);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
