/*
 * Routes frame-related navigation. Two methods put their arguments into a string-keyed map, open
 * it with AndroidRouter under the toon scheme and frameProvider host, and fire the returned
 * promise with call(). The settings-image method does not use the router: it builds a
 * SettingImageBean and starts ForumSettingImageActivity with an Intent. None of the methods return
 * anything to the caller.
 */
package com.syvero.forum.router;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.bean.SettingImageBean;
import com.syvero.forum.view.ForumSettingImageActivity;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class FrameModuleRouter extends BaseForumModuleRouter {

    /**
     * Combined with a host and a path to form the address that AndroidRouter.open resolves.
     */
    public static final String scheme = "toon";
    private static final String host_frame = "frameProvider";
    private static final String path_frame_openFrame = "/openFrame";
    private static final String path_frame_openReportActivity = "/openReportActivity";


    public void openFrame(Activity activity, String feedId, String beVisitFeedId, String backTitle) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // The feedId argument is sent under the visitFeedId key, alongside beVisitFeedId.
        map.put("visitFeedId", feedId);
        map.put("beVisitFeedId", beVisitFeedId);
        map.put("backTitle", backTitle);
        CPromise cPromise = AndroidRouter.open(scheme, host_frame, path_frame_openFrame, map);
        cPromise.call();

    }


    public void openReportActivity(Activity activity, String visitFeedId, String beVisitFeedId, String feedRemark, Object reportObject) {

        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        // On this route visitFeedId travels as myFeedId, beVisitFeedId as reportFeedId and
        // feedRemark as type.
        map.put("myFeedId", visitFeedId);
        map.put("reportFeedId", beVisitFeedId);
        map.put("type", feedRemark);
        map.put("reportObject", reportObject);
        CPromise cPromise = AndroidRouter.open(scheme, host_frame, path_frame_openReportActivity, map);
        cPromise.call();
    }

    public void openForumSettingImageActivity(final Activity activity, final String feedId, String cardFeedId, int type, String url, int cardTag) {

        SettingImageBean bean = new SettingImageBean();
        bean.setFeedId(feedId);
        bean.setCardFeedId(cardFeedId);
        bean.setType(type);
        // Update is set to true on every call, whatever the arguments are.
        bean.setUpdate(true);
        bean.setUrl(url);
        Intent intent = new Intent(activity, ForumSettingImageActivity.class);
        // This putExtra overload compiles only if SettingImageBean is Parcelable or Serializable,
        // and the receiving side must read it under the settingImage key.
        intent.putExtra("settingImage", bean);
        // cardTag doubles as the request code, so the caller's onActivityResult receives cardTag
        // as requestCode. Android returns a result only when the code is zero or greater.
        activity.startActivityForResult(intent, cardTag);

    }


}
