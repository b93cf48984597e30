/*
 * Builds and shows variants of UserCommonDialogView. One is a single OK dialog without callbacks.
 * Another is a two-button dialog with caller-given texts, colors and callbacks. The last is a
 * one-button prompt that opens the phone dialer. Each call creates a new dialog and shows it at
 * once.
 */
package com.welreren.tuser.common.base.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welreren.tuser.R;

public class UserDialogUtils {

    /**
     * 显示一个按钮的对话框
     */
    public void showDialogOneBtn(Context context, String title, String content) {
        // With null callbacks the button only closes the dialog. Both colors use c1, though the
        // cancel view is hidden.
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, false, title, content,
                context.getResources().getColor(R.color.c1), context.getResources().getColor(R.color.c1), null);
        commonDialog.confirm.setText(R.string.ok);
        commonDialog.show();
    }

    /**
     * 展示带有标题，两个按钮，是否可取消，并且存在回调管理的提醒对话框
     */
    public void dialogExistTitleTwoBtnHaveCallBack(Context context, String title, String content, String cancelStr, String confirmStr,
                                                   boolean isDismiss, int cancelColor, int confirmColor, UserCommonDialogView.DialogViews_ask actionAsk) {
        // The constructor takes the confirm color before the cancel color, while this method lists
        // cancel first.
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, true, title, content, confirmColor, cancelColor, actionAsk);
        commonDialog.confirm.setText(confirmStr);
        commonDialog.cancel.setText(cancelStr);
        // When true, back and outside taps no longer close the dialog, so only the two buttons end
        // it.
        if (isDismiss) {
            commonDialog.setCanceledOnTouchOutside(false);
            commonDialog.setCancelable(false);
        }
        commonDialog.show();
    }

    /**
     * 提示并可拨打电话：message 中的 %s 换成电话号码，按钮拨号
     */
    public void dialogMakeCall(final Context context, String message, final String phone, int btnRes, int btnColor) {
        // message is a format string; e.g. "Call %s?" with phone "12345" shows "Call 12345?". A
        // message without %s shows unchanged, because format ignores surplus arguments. The empty
        // title keeps the title hidden.
        UserCommonDialogView commonDialog = new UserCommonDialogView(context, false, "", String.format(message, phone), btnColor, 0,
                new UserCommonDialogView.DialogViews_ask() {
                    @Override
                    public void doOk() {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        // Needed because the given context may not be an Activity, and starting an
                        // activity from such a context requires a new task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }

                    @Override
                    public void doCancel() {
                    }

                    @Override
                    public void doDismiss() {
                    }
                });
        commonDialog.confirm.setText(btnRes);
        commonDialog.show();
    }
}
