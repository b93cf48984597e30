/*
 * Routes to frameProvider under the toon scheme to open the frame screen for a pair of feeds. It
 * returns no result and attaches no Reject, so a failed route is not logged.
 */
package com.syvero.forum.content.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;

import java.util.HashMap;

public class FrameModuleRouterEx extends BaseModuleRouter{

    public static final String scheme = "toon";
    private static final String host_frame = "frameProvider";
    private static final String path_frame_openFrame = "/openFrame";
    private static final String path_frame_openReportActivity = "/openReportActivity";

    /**
     * @param selFrome 当前登录个人/公众号的feedId
     * @param beVisitFrom 被访问的个人/公众号的feedId
     * @param visitTo 返回标题
     */
    public void openFrame(Activity activity, String selFrome, String beVisitFrom, String visitTo) {
        HashMap<String, Object> params = new HashMap<>(6);

        params.put("activity", activity);
        // Keys differ from the parameter names: selFrome goes under visitFeedId, beVisitFrom under
        // beVisitFeedId, and visitTo under backTitle.
        params.put("visitFeedId", selFrome);
        params.put("beVisitFeedId", beVisitFrom);
        params.put("backTitle", visitTo);
        AndroidRouter.open(scheme, host_frame, path_frame_openFrame, params).call();
    }
}
