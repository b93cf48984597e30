/*
 * Shows a full-screen PopupWindow whose list rows either open a router path or close the popup,
 * while fading the host activity's window alpha in 30 ms steps. showAsDropDown and dismiss both go
 * through changeBackground, which keeps isChange set until the fade's last tick, so a show or
 * dismiss arriving mid-fade returns without effect. Dimming needs the Activity passed to the
 * four-argument showAsDropDown; without it the timer still runs but changes nothing. When a
 * dismiss fade completes, onDestroy clears the references.
 */
package com.welreren.content.business.dependencies.widgets.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syvero.tutils.ThreadPool;
import com.solbeto.router.AndroidRouter;
import com.welreren.content.business.R;
import com.welreren.content.business.dependencies.widgets.dialog.BottomAdapter;
import com.welreren.content.business.dependencies.widgets.dialog.bean.BottomPopupListBean;

import java.util.List;

/**
 * 描述：底部弹框
 */

public class BottomPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    /**
     * Bounds for color_2, counted in tenths of window alpha; color_2 starts at 8, so fading in
     * applies 0.8, 0.7, 0.6, 0.5 and 0.4, then stops once it reaches 3.
     */
    private final float MAX_COLOR = 10.0f;
    private final float MIN_COLOR = 3.0f;
    private float color_2 = 8.f;
    private View mView;
    private Activity mActivity;
    private boolean isChange = false;

    private ListView mListView;
    private BottomAdapter mBottomAdapter;

    public BottomPopupWindow(final Context context, List<BottomPopupListBean> list) {
        mView = LayoutInflater.from(context).inflate(R.layout.content_dialog_base_popup, null);

        // With a null list no adapter or click listener is attached, and the popup shows the bare
        // layout.
        if (list != null) {
            mBottomAdapter = new BottomAdapter(context, list);
            mListView = mView.findViewById(R.id.lv_popup_bottom);
            mListView.setOnItemClickListener(this);
            mListView.setAdapter(mBottomAdapter);
        }
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A background drawable is what lets a PopupWindow react to outside touches and the back
        // key on older Android versions; a transparent one adds no visible fill.
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        this.setAnimationStyle(R.style.bottomPopupWindow);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Because the popup fills the screen, a release above the top of
                    // rl_popup_bottom counts as a tap outside the sheet and dismisses it;
                    // returning true consumes every touch on the root view.
                    final int height1 = v.findViewById(R.id.rl_popup_bottom).getTop();
                    if (event.getY() < height1) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(mView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BottomPopupListBean bottomPopupListBean = (BottomPopupListBean) parent.getItemAtPosition(position);
        // Opening a route leaves the popup shown; only a null item or one without a path dismisses
        // it.
        if (bottomPopupListBean != null && bottomPopupListBean.getPath() != null) {
            AndroidRouter.open(bottomPopupListBean.getPath(), bottomPopupListBean.getMap()).call();
        } else {
            dismiss();
        }
    }

    public void showAsDropDown(Activity activity, View anchor, int xoff, int yoff) {
        this.mActivity = activity;

        this.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (!isChange) {
            changeBackground(true);
            super.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void dismiss() {
        if (!isChange) {
            changeBackground(false);
            // super.dismiss runs at once, so the popup disappears while the activity window is
            // still brightening.
            super.dismiss();
        }
    }

    private void changeBackground(boolean show) {
        if (!isChange) {
            isChange = true;
            change(show);
        }
    }

    private void change(final boolean show) {
        ThreadPool.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (show) {
                    if (color_2 > MIN_COLOR) {
                        backgroundAlpha();
                        change(true);
                        color_2 -= 1;
                    } else {
                        isChange = false;
                    }
                } else {
                    // Fading out raises color_2 before applying it, so from 3 the alpha goes 0.4
                    // up to 1.0 over seven ticks, and the tick after that clears isChange and
                    // calls onDestroy.
                    if (color_2 < MAX_COLOR) {
                        color_2 += 1;
                        backgroundAlpha();
                        change(false);
                    } else {
                        isChange = false;
                        onDestroy();
                    }
                }
            }
        }, 30);
    }

    public void backgroundAlpha() {
        if (mActivity != null) {
            WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
            lp.alpha = color_2 / 10;
            mActivity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Runs only once the fade-out has finished. It drops the references and keeps the
     * adapter's data list.
     */
    private void onDestroy() {
        mActivity = null;
        mBottomAdapter = null;
        mListView = null;
        mView = null;
    }
}
