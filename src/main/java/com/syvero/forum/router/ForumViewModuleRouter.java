/*
 * Routes dialog and card-panel requests to the viewProvider. Unlike the other routers, it does not
 * extend BaseForumModuleRouter and attaches no Reject handlers. dialogUtils, dialogOperate and
 * openCardsListPanel return the CPromise from AndroidRouter.open so the caller decides how to call
 * or read it, while showDialog calls its promise at once with a Resolve listener.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.view.View;

import com.syvero.forum.bean.CardListPanelParamBean;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局UI化
 */
public class ForumViewModuleRouter {

    private static final String scheme = "toon";
    private static final String host = "viewProvider";
    private static final String path_showDialog = "/dialogUtils";
    private static final String path_openCardDropListPanel = "/openCardDropListPanel";
    private static final String path_dialogUtils = "/dialogUtils";
    private static final String path_dialogOperate = "/dialogOperate";

    /**
     * 提示框操作
     *
     * @param parameter 传给 dialogUtils 的参数
     * @return 路由的 CPromise
     */
    public CPromise dialogUtils(Map<String, Object> parameter) {
        // The caller supplies the whole parameter map, so its keys must match what the provider
        // reads on the dialogUtils path.
        CPromise promise = AndroidRouter.open(scheme, host, path_dialogUtils, parameter);
        return promise;
    }

    /**
     * 提示框相关操作
     *
     * @param parameter 传给 dialogOperate 的参数
     * @return 路由的 CPromise
     */
    public CPromise dialogOperate(Map<String, Object> parameter) {
        return AndroidRouter.open(scheme, host, path_dialogOperate, parameter);
    }

    /**
     * 展示提示框
     *
     * @param context          上下文
     * @param title            标题
     * @param message          提醒的内容
     * @param btnLeftContent   左边按钮的内容
     * @param btnRightContent  右边按钮的内容
     * @param selectListener   点击按钮的回调
     */
    public void showDialog(Activity context,
                           String title, String message,
                           String btnLeftContent,
                           String btnRightContent,
                           Resolve<Integer> selectListener) {
        // Uses the dialogUtils path with a fixed set of five keys.
        HashMap<String, Object> parameter = new HashMap<>(8);
        parameter.put("context", context);
        parameter.put("title", title);
        parameter.put("message", message);
        parameter.put("btnLeftContent", btnLeftContent);
        parameter.put("btnRightContent", btnRightContent);
        // selectListener is passed to call as the Resolve, so it receives the Integer result of
        // the route. No Reject is given.
        AndroidRouter.open(scheme, host, path_dialogUtils, parameter).call(selectListener);
    }

    public CPromise openCardsListPanel(Activity activity, View clickView, CardListPanelParamBean cardListPanelParamBean) {
        // The clicked View is sent under the key view, alongside the Activity and the parameter
        // bean. The promise is returned without being called.
        HashMap<String, Object> parameter = new HashMap<>(4);
        parameter.put("activity", activity);
        parameter.put("view", clickView);
        parameter.put("cardListPanelParamBean", cardListPanelParamBean);
        return AndroidRouter.open(scheme, host, path_openCardDropListPanel, parameter);
    }
}
