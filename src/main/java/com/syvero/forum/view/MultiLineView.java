/*
 * Shows a list of strings in a bottom-anchored, full-width dialog with a cancel button. The dialog
 * is built on the first show and reused afterwards, so the list, click listener and scroll mode
 * given to the constructor apply only to that first build. isScroll chooses which of two ListViews
 * in the layout is shown and used, hiding the other.
 */
package com.syvero.forum.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.MultiLineAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiLineView {

    private Context context;
    private Dialog dialog;
    private ListView mListView;
    private Button btnCancel;
    private MultiLineAdapter listAdapter;
    private List<String> listdata;
    private AdapterView.OnItemClickListener itemClick;
    private boolean isScroll;

    public MultiLineView(Context context, List<String> listdata,
                         AdapterView.OnItemClickListener itemClick, boolean isScroll) {
        this.context = context;
        // A null list becomes an empty one so the adapter always receives a list.
        if (listdata == null) {
            this.listdata = new ArrayList<>();
        } else {
            this.listdata = listdata;
        }
        this.itemClick = itemClick;
        this.isScroll = isScroll;
    }

    public void show() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.bottom_pop_menu);
            dialog.setCanceledOnTouchOutside(true);
            Window window = this.dialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.x = 0;
            lp.y = lp.height;
            window.setAttributes(lp);
            dialog.setContentView(R.layout.view_select_sort_list_popup_window);
            if (isScroll) {
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
            } else {
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list_no_scroll);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
            }
            btnCancel = (Button) dialog.findViewById(R.id.view_select_sort_cancel);
            btnCancel.setTextColor(context.getResources().getColor(R.color.c1));
            listAdapter = new MultiLineAdapter(this.context, listdata);
            mListView.setAdapter(listAdapter);
            // Item clicks go straight to the caller's listener and do not close the dialog; only
            // cancel, an outside touch or dismiss do.
            mListView.setOnItemClickListener(itemClick);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        dialog.show();
    }

    /**
     * Does nothing if the dialog was never built or is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
