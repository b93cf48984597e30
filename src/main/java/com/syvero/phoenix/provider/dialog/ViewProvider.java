package com.syvero.phoenix.provider.dialog;

import android.content.Context;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TDialogUtils;

/**
 * The prompt dialog of the forum and search pages; it answers 1 for its right button and 0 for its
 * left one or a close.
 */
@RouterModule(scheme = "toon", host = "viewProvider")
public class ViewProvider implements IRouter {

    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, String title, String message, String btnLeftContent, String btnRightContent,
                            int btnLeftTextColor, int btnRightTextColor, boolean isNotCancel, VPromise promise) {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(title);
        bean.setContent(message);
        bean.setLeftButText(btnLeftContent);
        bean.setLeftButColor(btnLeftTextColor);
        bean.setRightButText(btnRightContent);
        bean.setRightButColor(btnRightTextColor);
        bean.setNotCancel(isNotCancel);
        new TDialogUtils().createCommonDialogDir(context, bean, new DialogAnswer(promise, 1, 0));
    }
}
