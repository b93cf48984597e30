/*
 * Shows a bottom-sheet Dialog listing strings through `ArrowAdapter`, with a cancel button. The
 * dialog is built on the first `show` and reused afterwards. `isScroll` picks which of the
 * layout's two list views is used. Item clicks go to the supplied listener without closing the
 * dialog. Cancel notifies the optional listener and then dismisses.
 */
package com.syvero.forum.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.syvero.forum.R;
import com.syvero.forum.adapter.ArrowAdapter;
import com.syvero.forum.listener.OnCancelClickListener;

import java.util.ArrayList;
import java.util.List;

public class ForumArrowView {

    private Dialog dialog;
    private ListView mListView;
    private Context context;
    private Button btn;
    private List<String> listdata;
    private ArrowAdapter listAdapter;
    private AdapterView.OnItemClickListener itemClick;
    private OnCancelClickListener mCancelListener;
    private boolean isScroll;


    public ForumArrowView(Context context, List<String> data, AdapterView.OnItemClickListener click, boolean isScroll) {
        this.context = context;
        // Null data becomes an empty list, so the adapter never receives null.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.listdata = data;
        this.itemClick = click;
        this.isScroll = isScroll;
    }

    public ForumArrowView(Context context, List<String> data, AdapterView.OnItemClickListener click, boolean isScroll , OnCancelClickListener listener) {
        this(context, data, click,isScroll);
        mCancelListener = listener;
    }


    public void show() {
        // Built only once; constructor arguments are all read here, so later `show` calls reuse
        // the first setup.
        if (dialog == null) {
            dialog = new Dialog(context, R.style.bottom_pop_menu);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.x = 0;
            lp.y = lp.height;
            window.setAttributes(lp);

            dialog.setContentView(R.layout.view_select_sort_list_popup_window);

            // Exactly one list view is made visible, and the other is hidden with `GONE`.
            if (isScroll){
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
            }else {
                mListView = (ListView) dialog.findViewById(R.id.view_select_sort_list_no_scroll);
                mListView.setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
            }

            btn = (Button)dialog.findViewById(R.id.view_select_sort_cancel);

            listAdapter = new ArrowAdapter(context, listdata);
            mListView.setAdapter(listAdapter);
            // Item clicks do not dismiss; the listener must call `dismiss` itself.
            mListView.setOnItemClickListener(itemClick);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cancel listener is optional and runs before the dialog closes.
                    if (mCancelListener != null){
                        mCancelListener.clickCancel();
                    }
                    dismiss();
                }
            });
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing if `show` was never called or the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
