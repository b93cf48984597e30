/*
 * Opens shared dialogs through AndroidRouter: each method puts the activity and a dialog bean into
 * a parameter map, opens a route under "toon" and "tToonViewProvider", and passes the route's
 * Integer result to the given Resolve.
 */
package com.welreren.content.business.dependencies.widgets.dialog;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.welreren.toon.view.bean.TCommonDialogBean;
import com.welreren.toon.view.bean.TOperateDialogBean;

import java.util.HashMap;

public class DialogProvider {

    public void showNewDialog(Activity context, TCommonDialogBean commonBean, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("context", context);
        params.put("commonBean", commonBean);
        AndroidRouter.open("toon", "tToonViewProvider", "/commonDialogs", params).call(resolve);
    }

    /**
     * Differs from showNewDialog only in the path, /operateDialogs, and in the bean's key,
     * operateBean.
     */
    public void showNewOperateDialog(Activity context, TOperateDialogBean operateBean, Resolve<Integer> resolve) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("context", context);
        params.put("operateBean", operateBean);
        AndroidRouter.open("toon", "tToonViewProvider", "/operateDialogs", params).call(resolve);
    }
}
