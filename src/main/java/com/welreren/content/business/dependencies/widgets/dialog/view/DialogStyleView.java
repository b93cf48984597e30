/*
 * Builds a Dialog on the first showDialog call, fills it with a list of BottomPopupListBean rows,
 * and on later calls shows the same dialog again without rebuilding. Gravity and isScroll are read
 * only during that first build, so setGravity afterwards does not move an existing dialog.
 * Clicking a row with a path opens it through the router; any other row closes the dialog through
 * dismiss.
 */
package com.welreren.content.business.dependencies.widgets.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.solbeto.router.AndroidRouter;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.widgets.dialog.BottomAdapter;
import com.welreren.content.business.dependencies.widgets.dialog.bean.BottomPopupListBean;

import java.util.List;

/**
 * 描述：弹出框
 */

public class DialogStyleView {
    /**
     * True gives a plain scrolling ListView; false gives DialogNoScrollView, which measures every
     * row at once.
     */
    private boolean isScroll = true;
    private boolean isCancel = true;
    private List<BottomPopupListBean> mBottomPopupListBeans;
    private Context context;
    private Dialog dialog;
    private int gravity = Gravity.BOTTOM | Gravity.LEFT;
    private BottomAdapter mAdapter;
    private ListView mListView;

    public DialogStyleView(Context context, List<BottomPopupListBean> bottomPopupListBeans) {
        this.context = context;
        this.mBottomPopupListBeans = bottomPopupListBeans;
    }

    public DialogStyleView(Context context, List<BottomPopupListBean> bottomPopupListBeans, boolean isScroll) {
        this.context = context;
        this.mBottomPopupListBeans = bottomPopupListBeans;
        this.isScroll = isScroll;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void showDialog() {

        if (dialog == null) {
            // Only the exact default BOTTOM | LEFT value gets the bottom_pop_menu style; any other
            // gravity, even BOTTOM alone, gets the default dialog theme.
            if (gravity == (Gravity.BOTTOM | Gravity.LEFT)) {
                dialog = new Dialog(context, R.style.bottom_pop_menu);
            } else {
                dialog = new Dialog(context);
            }
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            // The window spans the full width and wraps the height of the list.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.x = 0;
            lp.y = lp.height; // 新位置Y坐标
            window.setAttributes(lp);

            RelativeLayout layout = (RelativeLayout) View.inflate(context, R.layout.content_dialog_base_match, null);
            ViewGroup.LayoutParams params_listView;
            if (isScroll) {
                mListView = new ListView(context);
            } else {
                mListView = new DialogNoScrollView(context);
            }

            mListView.setDivider(null);
            params_listView = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView.setLayoutParams(params_listView);
            mAdapter = new BottomAdapter(context, mBottomPopupListBeans);
            mListView.setAdapter(mAdapter);

            layout.addView(mListView);

            dialog.setContentView(layout);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    BottomPopupListBean bottomPopupListBean = (BottomPopupListBean) parent.getItemAtPosition(position);
                    // Opening a route leaves the dialog shown, unlike a row whose path is null.
                    if (bottomPopupListBean != null && bottomPopupListBean.getPath() != null) {
                        AndroidRouter.open(bottomPopupListBean.getPath(), bottomPopupListBean.getMap()).call();
                    } else {
                        dismiss();
                    }
                }
            });
            if (isCancel) {
                dialog.setCanceledOnTouchOutside(true);
            }
        }
        dialog.show();
    }

    /**
     * Acts only while the dialog is showing. It releases the adapter, list, context and rows but
     * keeps dialog, so a later showDialog skips the build and reshows the same window with the
     * views it already holds.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();

            mAdapter = null;
            mListView = null;
            context = null;
            mBottomPopupListBeans = null;
        }
    }
}
