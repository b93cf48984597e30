/*
 * Shows dialogs for router callers and resolves each caller's promise with an integer code. The
 * common dialog is built by TDialogUtils and answered through DialogAnswer. The operate dialog is
 * a plain AlertDialog list whose item-click and dismiss listeners share a one-element flag, so the
 * promise is resolved once.
 */
package com.syvero.phoenix.provider.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;
import com.welreren.toon.view.tdialog.TDialogUtils;

import java.util.List;

/**
 * Dialogs of the content pages. The common dialog answers 0 for its right button and -1 for its
 * left one or a close; the operate dialog answers the index chosen, or -1 for its bottom entry or a
 * close.
 */
@RouterModule(scheme = "toon", host = "tToonViewProvider")
public class TToonViewProvider implements IRouter {

    @RouterPath("/commonDialogs")
    public void commonDialogs(Context context, TCommonDialogBean commonBean, VPromise promise) {
        // Integer codes here; TViewProvider answers the same choices as strings.
        new TDialogUtils().createCommonDialogDir(context, commonBean, new DialogAnswer(promise, 0, -1));
    }

    @RouterPath("/operateDialogs")
    public void operateDialogs(Context context, TOperateDialogBean operateBean, final VPromise promise) {
        List<TDialogBean> list = operateBean.getListStr();
        // A null list gives no items, so the dialog shows only its bottom button, if any.
        CharSequence[] items = new CharSequence[list == null ? 0 : list.size()];
        for (int i = 0; i < items.length; i++) {
            TDialogBean bean = list.get(i);
            SpannableString item = new SpannableString(bean.getName() == null ? "" : bean.getName());
            // A color of 0 adds no span, and the item keeps the default text color.
            if (bean.getColor() != 0) {
                item.setSpan(new ForegroundColorSpan(bean.getColor()), 0, item.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            items[i] = item;
        }
        // An array, because the anonymous listeners need a final holder. Tapping an item also
        // dismisses an AlertDialog, so without this flag the dismiss listener would resolve -1
        // after the index.
        final boolean[] answered = new boolean[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        answered[0] = true;
                        // which is the position in items, and so in operateBean's list.
                        promise.resolve(which);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!answered[0]) {
                            answered[0] = true;
                            promise.resolve(-1);
                        }
                    }
                });
        if (!TextUtils.isEmpty(operateBean.getBottomStr())) {
            SpannableString bottom = new SpannableString(operateBean.getBottomStr());
            if (operateBean.getBottomStrColor() != 0) {
                bottom.setSpan(new ForegroundColorSpan(operateBean.getBottomStrColor()), 0, bottom.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // With no listener, the button only dismisses, and the dismiss listener answers -1.
            builder.setNegativeButton(bottom, null);
        }
        // isNotCancel true keeps back and outside taps from closing the dialog.
        builder.setCancelable(!operateBean.isNotCancel());
        builder.show();
    }
}
