/*
 * Starts TransferJumpActivity with the jump action in the "jumpResultAction" extra; the caller
 * gets the outcome in its onActivityResult under the given requestCode.
 */
package com.welreren.content.business.util.jumpt;

import android.app.Activity;
import android.content.Intent;

import com.welreren.content.business.bean.JumpActionBean;
import com.welreren.content.business.view.TransferJumpActivity;

/**
 * 经透明的TransferJumpActivity把跳转动作作为页面结果返回给调用方
 */
public class TransferJumpAssist {

    public static void jumpTransferActivity(Activity activity, JumpActionBean actionBean, int requestCode) {
        // Without an activity nothing is started and no result will arrive.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TransferJumpActivity.class);
        intent.putExtra("jumpResultAction", actionBean);
        activity.startActivityForResult(intent, requestCode);
    }
}
