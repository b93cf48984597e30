package com.syvero.phoenix.provider.frame;

import android.app.Activity;

import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * A feed's frame (its home page) as the visitor's card sees it. The program holds the frames of
 * groups, the forum main page; other feeds (people's cards) have none here, and the call is answered
 * as failed.
 */
@RouterModule(scheme = "toon", host = "frameProvider")
public class FrameProvider implements IRouter {

    private static final String GROUP_FEED = "g_";

    /** The request code the forum main page answers under; the frame's opener asks for no result. */
    private static final int REQUEST_FRAME = 0;

    @RouterPath("/openFrame")
    public void openFrame(Activity activity, String visitFeedId, String beVisitFeedId, String backTitle, VPromise promise) {
        if (beVisitFeedId == null || !beVisitFeedId.startsWith(GROUP_FEED)) {
            promise.reject(new Exception("no frame for feed " + beVisitFeedId));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("visitFeedId", visitFeedId);
        params.put("forumId", beVisitFeedId);
        params.put("group_source", backTitle);
        params.put("requestCode", REQUEST_FRAME);
        AndroidRouter.open("toon://forumFeedProvider/toForumMainActivity_1", params).call();
        promise.resolve(beVisitFeedId);
    }
}
