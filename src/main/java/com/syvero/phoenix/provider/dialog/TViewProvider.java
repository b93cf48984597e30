package com.syvero.phoenix.provider.dialog;

import android.content.Context;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TDialogUtils;

/**
 * The common dialog of the start and the scanner; it answers "0" for its right button and "-1"
 * for its left one or a close.
 */
@RouterModule(scheme = "toon", host = "tViewProvider")
public class TViewProvider implements IRouter {

    @RouterPath("/commonDialogs")
    public void commonDialogs(Context context, TCommonDialogBean commonBean, VPromise promise) {
        new TDialogUtils().createCommonDialogDir(context, commonBean, new DialogAnswer(promise, "0", "-1"));
    }
}
