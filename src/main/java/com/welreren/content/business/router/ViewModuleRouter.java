/*
 * Shows dialogs from another module through AndroidRouter routes on the viewProvider host. Each
 * method builds a parameter map from the caller's activity, texts and button colors, then opens
 * /dialogUtils or /dialogOperate. The Resolve callback is handed to the route, so its Integer
 * result reaches the caller. Default button colors are read from the c35 and c12 color resources
 * through the application context.
 */
package com.welreren.content.business.router;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.content.business.R;
import com.welreren.content.business.app.AppContextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 弹窗dialog处理类
 */
public class ViewModuleRouter extends BaseRouter {
    /**
     * 显示垂直方向分割的对话框
     */
    public void showDialog(@NonNull Activity context, String title, String message, String btnContentLeft, String btnContentRigth, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(7);
        params.put("context", context);
        // title is left out of the map when null or empty. message and both button texts are
        // always put, even when null.
        if (!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        params.put("message", message);
        params.put("btnLeftContent", btnContentLeft);
        params.put("btnRightContent", btnContentRigth);
        params.put("btnLeftTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c35));
        params.put("btnRightTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c12));
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call(resolve);
    }
    /**
     * 显示垂直分割的独立对话框
     */
    public void showDialogNotCancel(@NonNull Activity context, String title, String message, String btnContentLeft, String btnContentRigth, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(8);
        params.put("context", context);
        params.put("title", title);
        params.put("message", message);
        params.put("btnLeftContent", btnContentLeft);
        params.put("btnRightContent", btnContentRigth);
        params.put("btnLeftTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c35));
        params.put("btnRightTextColor", AppContextUtils.getAppContext().getResources().getColor(R.color.c12));
        // Apart from always sending title, the only difference from showDialog is that this flag
        // is set to true.
        params.put("isNotCancel", true);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call(resolve);
    }

    public void showOperateDialog(@NonNull Activity context, @NonNull List<String> list, List<Integer> colors, int position, boolean isCancel, Resolve<Integer> resolve) {
        // Delegates with a null description map, so decMap is simply absent from the route
        // parameters.
        showOperateDialog(context,list,colors,position,isCancel,null,resolve);
    }
    public void showOperateDialog(@NonNull Activity context, @NonNull List<String> list, List<Integer> colors, int position, boolean isCancel,Map<Integer,String> decMap, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(6);
        params.put("context", context);
        params.put("list", list);
        // colors and decMap are added only when non-null. position and the cancel flag are always
        // sent, with isCancel stored under the isNotCancel key.
        if (colors != null) {
            params.put("colors", colors);
        }
        params.put("position", position);
        params.put("isNotCancel", isCancel);
        if (decMap!=null){
            params.put("decMap",decMap);
        }
        AndroidRouter.open("toon", "viewProvider", "/dialogOperate", params).call(resolve);
    }
    /**
     * 两个按钮的对话框,按钮颜色为0时使用默认颜色
     */
    public void showDialogWithTwoButton(@NonNull Activity context, String title, String message, String btnContentLeft, int btnLeftTextColor, int btnRightTextColor, String btnContentRigth,Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(7);
        params.put("context", context);
        // title, message and the left button label are each left out when null or empty.
        if(!TextUtils.isEmpty(title)) {
            params.put("title", title);
        }
        if(!TextUtils.isEmpty(message)) {
            params.put("message", message);
        }
        if (!TextUtils.isEmpty(btnContentLeft)) {
            params.put("btnLeftContent", btnContentLeft);
        }
        // Zero means use the default color. A call passing 0 for both colors gets c35 on the left
        // and c12 on the right; any non-zero value is sent unchanged.
        if (btnLeftTextColor == 0) {
            btnLeftTextColor = AppContextUtils.getAppContext().getResources().getColor(R.color.c35);
        }
        if (btnRightTextColor == 0) {
            btnRightTextColor = AppContextUtils.getAppContext().getResources().getColor(R.color.c12);
        }
        params.put("btnLeftTextColor", btnLeftTextColor);
        params.put("btnRightTextColor", btnRightTextColor);
        // Unlike the other texts, the right button label is put even when it is empty or null.
        params.put("btnRightContent", btnContentRigth);
        AndroidRouter.open("toon", "viewProvider", "/dialogUtils", params).call(resolve);
    }
}
