/*
 * Holds one registration-protocol dialog per instance, shows it on request and cancels it later.
 */
package com.welreren.tuser.login.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welreren.tuser.common.listener.DialogClickBtnListener;
import com.welreren.tuser.login.view.RegisterProtocolDialog;

public class RegisterProtocolUtils {

    Dialog dialog;
    public void createDialog(Context context, String title, String cancel, String submit, String des, int cancelColor, int submitColor, DialogClickBtnListener clickBtnListener, DialogInterface.OnKeyListener keyListener) {
        // Built only on the first call; later calls reuse it and ignore their new text, colors and
        // click listener.
        if (dialog == null) {
            dialog = new RegisterProtocolDialog(context, title, cancel, submit, des, cancelColor, submitColor, clickBtnListener);
        }
        // Skipped while the dialog is already showing; each time it is shown, outside-touch
        // cancelling is turned off and the key listener is set again.
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(keyListener);
        }
    }

    /**
     * Does nothing if createDialog has never been called.
     */
    public void cancel(){
        if(dialog !=null){
            dialog.cancel();
        }
    }
}
