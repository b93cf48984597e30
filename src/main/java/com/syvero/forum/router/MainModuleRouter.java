/*
 * Starts the main screen through the mainProvider route openMainActivityIsClearTask. It passes the
 * tab index, two strings and a clear-task flag in a map. The promise is read with getValue and the
 * result is discarded, while a Reject sends the route to printLog.
 */
package com.syvero.forum.router;

import android.content.Context;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class MainModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "mainProvider";

    private static final String path_openMainActivityIsClearTask = "/openMainActivityIsClearTask";

    /**
     * 启动首页
     *
     * @param context
     * @param tabPosition
     * @param userRemark
     * @param errorMsgRemark
     * @param intentData
     */
    public void openMainActivity(Context context, int tabPosition, String userRemark,
                                 String errorMsgRemark, boolean intentData) {

        Map<String, Object> map = new HashMap<>();
        map.put("context", context);
        // Arguments are renamed on the way: tabPosition becomes index, userRemark becomes feedId,
        // errorMsgRemark becomes cardType and intentData becomes isClearTask.
        map.put("index", tabPosition);
        map.put("feedId", userRemark);
        map.put("cardType", errorMsgRemark);
        map.put("isClearTask", intentData);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openMainActivityIsClearTask, map);
        cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(ForumFeedModuleRouter.class.getSimpleName(), scheme,
                        host, path_openMainActivityIsClearTask);
            }
        });
    }

}
