/*
 * Shows a VersionTipDialog with the given texts, unless the context is an Activity that is
 * finishing, in which case it does nothing. A non-Activity context always reaches show.
 */
package com.syvero.tuser.common.utils;

import android.app.Activity;
import android.content.Context;

import com.syvero.tuser.common.view.VersionTipDialog;

public class VersionTipDialogUtils {

    public void showDialog(Context context, int dialogType, String title, String desc, String versionName, String vsnOutside,
                           String versionDes, String leftStr, String rightStr, VersionTipDialog.DialogClickBtnListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new VersionTipDialog(context, dialogType, title, desc, versionName, vsnOutside, versionDes, leftStr, rightStr, listener).show();
    }
}
