/*
 * Fills a two-button dialog description and asks the view module, through the router, to show it.
 * Unlike the chat route, the promise is returned without being called, so the caller decides how
 * to run it and read the result.
 */
package com.garlatro.card.export.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;
import com.syvero.toon.view.bean.TCommonDialogBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 确认对话框: 回0为点了右边的按钮(确定), -1为取消
 */
public class ViewModuleRouter {

    public CPromise dialogUtils(Context context, String message, String leftText, String rightText, boolean notCancel, int leftColor, int rightColor) {
        TCommonDialogBean bean = new TCommonDialogBean();
        bean.setContent(message);
        bean.setLeftButText(leftText);
        bean.setRightButText(rightText);
        bean.setNotCancel(notCancel);
        bean.setLeftButColor(leftColor);
        bean.setRightButColor(rightColor);
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("commonBean", bean);
        return AndroidRouter.open("toon", "tToonViewProvider", "/commonDialogs", params);
    }
}
