/*
 * Copies the settings' DialogBean onto a TCommonDialogBean and shows it with TDialogUtils,
 * resolving the promise through DialogAnswer.
 */
package com.syvero.phoenix.provider.dialog;

import android.content.Context;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.toon.view.bean.DialogBean;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.tdialog.TDialogUtils;

/**
 * The two-button dialog of the settings; it answers 1 for its right button and 0 for its left one
 * or a close.
 */
@RouterModule(scheme = "toon", host = "toonViewProvider")
public class ToonViewProvider implements IRouter {

    @RouterPath("/dialogUtils")
    public void dialogUtils(Context context, DialogBean dialogBean, VPromise promise) {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setTitle(dialogBean.getTitle());
        bean.setContent(dialogBean.getMessage());
        bean.setLeftButText(dialogBean.getBtnLeftContent());
        bean.setRightButText(dialogBean.getBtnRightContent());
        // Only the right button's color is copied; the left color and the cancel flag keep the
        // bean's defaults.
        bean.setRightButColor(dialogBean.getBtnRightTextColor());
        // Integers, like ViewProvider's dialog, unlike TViewProvider's strings.
        new TDialogUtils().createCommonDialogDir(context, bean, new DialogAnswer(promise, 1, 0));
    }
}
