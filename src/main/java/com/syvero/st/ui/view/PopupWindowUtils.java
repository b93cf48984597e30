/*
 * Shows a view as a full-width popup at the bottom of an activity and dims the page by lowering
 * the window alpha. The dimming is not undone here. Callers must call backgroundAlpha(activity,
 * 1f) when the popup closes, or the page stays dim.
 */
package com.syvero.st.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 底部弹出的PopupWindow, 弹出时页面变暗
 */
public class PopupWindowUtils {

    /**
     * Window alpha used while the popup is shown.
     */
    private static final float DIM_ALPHA = 0.5f;

    public static PopupWindow showBottomDialog(Activity activity, View view) {
        // The final true makes the popup focusable, so it takes input ahead of the page.
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(true);
        pw.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        backgroundAlpha(activity, DIM_ALPHA);
        return pw;
    }

    /**
     * 设置页面的透明度, 1为不透明
     */
    public static void backgroundAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
