/*
 * Shows a list of strings in a full-width dialog anchored to the bottom of the screen, through
 * ForumContentArrowAdapter, with a cancel button that notifies an optional listener and then
 * dismisses. The dialog, its views and its adapter are built on the first show() and kept
 * afterwards, so later calls only recheck the height cap and show the dialog again. The isScroll
 * flag picks which of the layout's two list views is used and hides the other. A non-zero maxLine
 * caps the list height once the adapter holds more items than that.
 */
package com.syvero.forum.content.content.view;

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
import com.syvero.forum.content.content.adapter.ForumContentArrowAdapter;
import com.syvero.forum.content.content.listener.OnCancelClickListener;
import com.syvero.forum.content.content.utils.ListUtils;
import com.welreren.content.business.util.ContentSkinUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumContentArrowView {

    private Dialog mDialog;
    private Context mContext;
    private List<String> mListData;
    private AdapterView.OnItemClickListener itemClick;
    private ForumContentArrowAdapter mListAdapter;
    private ListView mListView;
    private Button mBtn;
    /**
     * Zero means no height cap. Otherwise it is the item count above which show() limits the list
     * height: with maxLine 5, eight items are capped and five items are not.
     */
    private float maxLine = 0;
    private boolean isScroll;
    private OnCancelClickListener mCancelListener;

    /**
     * A null list becomes a new empty list, so the adapter never receives null. A non-null list is
     * stored as the same reference, so what the caller puts in it before the first show() is what
     * the adapter gets. This constructor leaves the cancel listener null and maxLine at zero.
     */
    public ForumContentArrowView(Context context, List<String> data, AdapterView.OnItemClickListener itemClick,
                                 boolean isScroll) {

        this.mContext = context;
        if (data == null) {
            this.mListData = new ArrayList<>();
        } else {
            this.mListData = data;
        }
        this.itemClick = itemClick;
        this.isScroll = isScroll;

    }

    public ForumContentArrowView(Context context, List<String> data, AdapterView.OnItemClickListener itemClick,
                                 boolean isScroll, OnCancelClickListener cancelListener, float maxLine) {
        this(context, data, itemClick, isScroll);
        this.mCancelListener = cancelListener;
        this.maxLine = maxLine;
    }

    public void show() {
        // Everything in this block runs once per instance. A dismissed dialog keeps its views,
        // adapter and click listeners for the next show().
        if (mDialog == null) {
            mDialog = new Dialog(mContext, R.style.bottom_pop_menu);
            mDialog.setCanceledOnTouchOutside(true);

            Window window = mDialog.getWindow();
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            ViewGroup.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            WindowManager.LayoutParams wlp = (WindowManager.LayoutParams) lp;
            wlp.x = 0;
            wlp.y = wlp.height;
            window.setAttributes(wlp);
            mDialog.setContentView(R.layout.forum_content_view_select_sort_list_popup_window);

            if (isScroll) {
                mListView = (ListView) mDialog.findViewById(R.id.view_select_sort_list);
                mListView.setVisibility(View.VISIBLE);
                mDialog.findViewById(R.id.view_select_sort_list_no_scroll).setVisibility(View.GONE);
            } else {
                mListView = (ListView) mDialog.findViewById(R.id.view_select_sort_list_no_scroll);
                mListView.setVisibility(View.VISIBLE);
                mDialog.findViewById(R.id.view_select_sort_list).setVisibility(View.GONE);
            }

            mBtn = (Button) mDialog.findViewById(R.id.view_select_sort_cancel);
            int skinColor_mainColor = ContentSkinUtil.getColor("mainColor");
            mBtn.setBackground(ContentSkinUtil.getDrawableWithColor(mBtn.getBackground(), skinColor_mainColor));
            mListAdapter = new ForumContentArrowAdapter(mContext, mListData);
            mListView.setAdapter(mListAdapter);
            mListView.setOnItemClickListener(itemClick);
            mBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The cancel listener is optional, and the dialog is dismissed whether or not
                    // one was given.
                    if (mCancelListener != null) {
                        mCancelListener.clickCancel();
                    }
                    dismiss();
                }
            });
        }
        // This runs on every show, not just the first, so it reads the adapter's current count.
        // mListAdapter is non-null here because the block above has run at least once.
        if (maxLine != 0 && mListAdapter.getCount() > maxLine) {
            ListUtils.setListViewHeightBasedOnChildren(mListView, maxLine);
        }

        mDialog.show();
    }

    public void dismiss() {

        // Does nothing before the first show(), or when the dialog is already hidden.
        if (mDialog != null) {

            if (mDialog.isShowing()) {
                mDialog.dismiss();

            }
        }

    }

}
