/*
 * Shows ready-made alerts built on UserCommonDialogView. Each method constructs the dialog, sets
 * the button labels through its public confirm and cancel fields, optionally blocks cancelling,
 * and then shows it. The callback goes straight to the dialog, so doOk, doCancel and doDismiss
 * reach the caller under that class's rules. Contexts must be Activities, since the dialog's close
 * casts its context.
 */
package com.syvero.transportation.qrcodescan.utils;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.transportation.R;

/**
 * 页面对话框信息提醒的展示类
 */
public class UserDialogUtils {
    /**
     * 展示带有标题，一个按钮，并且存在回调管理的提醒窗口
     *
     * @param context       上下文
     * @param title
     * @param content
     * @param confirmStr
     * @param confirmColor
     * @param isDismiss     为true时不可点击外部或返回取消
     * @param action_ask
     */
    public void dialogExistTitleOneBtnHaveCallBack(Context context, String title, String content, String confirmStr, int confirmColor, boolean isDismiss, UserCommonDialogView.DialogViews_ask action_ask) {
        // Single-button form with a title; cancel color 0 leaves the hidden cancel button's color
        // unchanged.
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, false, title, content, confirmColor, 0, action_ask);
        // An empty or null label falls back to the ok string resource.
        if (!TextUtils.isEmpty(confirmStr)) {
            commonDialog.confirm.setText(confirmStr);
        } else {
            commonDialog.confirm.setText(context.getString(R.string.ok));
        }
        if (isDismiss) {
            // With both turned off, back and outside touches cannot close the dialog, so only the
            // buttons close it and doDismiss is never reported.
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
        }

        commonDialog.show();
    }

    /**
     * 展示不带有标题，两个按钮，是否可取消，并且存在回调管理的提醒对话框
     */
    public void dialogNoTitletTwoBtnHaveCallBack(Context context, String content, String cancelStr, String confirmStr, int confirmColor, int cancelColor, boolean isDismiss, UserCommonDialogView.DialogViews_ask action_ask) {
        // Uses the constructor without a title, so the content shows alone with the extra top
        // margin.
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, true, content, confirmColor, cancelColor, action_ask);

        commonDialog.confirm.setText(confirmStr);
        commonDialog.cancel.setText(cancelStr);
        if (isDismiss) {
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
        }

        commonDialog.show();
    }

    /**
     * 展示带有标题，两个按钮，是否可取消，并且存在回调管理的提醒对话框
     */
    public void dialogExistTitleTwoBtnHaveCallBack(Context context, String title, String content, String cancelStr, String confirmStr, boolean isDismiss, int cancelColor, int confirmColor, UserCommonDialogView.DialogViews_ask action_ask) {
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, true, title, content, confirmColor, cancelColor, action_ask);
        commonDialog.confirm.setText(confirmStr);
        if (isDismiss) {
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
        }
        commonDialog.cancel.setText(cancelStr);
        commonDialog.show();
    }

    /**
     * 显示一个按钮的对话框
     */
    public void showDialogOneBtn(Context context, String title, String content) {
        // Both colors use c1; with a null callback the button only closes the dialog.
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, false, title, content, context.getResources().getColor(R.color.c1), context.getResources().getColor(R.color.c1), null);
        commonDialog.confirm.setText(R.string.ok);
        commonDialog.show();
    }

    /**
     * Same as the form above, but the button press is reported to action_ask.
     */
    public void showDialogOneBtn(Context context, String title, String content, UserCommonDialogView.DialogViews_ask action_ask) {
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, false, title, content, context.getResources().getColor(R.color.c1), context.getResources().getColor(R.color.c1), action_ask);
        commonDialog.confirm.setText(R.string.ok);
        commonDialog.show();
    }
}
