/*
 * Opens the shared bottom operation dialog through AndroidRouter, passing the context and the
 * dialog bean as parameters.
 */
package com.garlatro.contact.export.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;
import com.syvero.toon.view.bean.TOperateDialogBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 底部弹出的操作列表, 回选中的序号(-1 为取消)
 */
public class TViewModuleRouter extends BaseModuleRouter {

    public CPromise operateDialogs(Context context, TOperateDialogBean bean) {
        Map<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("operateBean", bean);
        // Returns the promise unresolved; the caller attaches handling to receive the user's
        // choice.
        return AndroidRouter.open("toon", "tToonViewProvider", "/operateDialogs", params);
    }
}
