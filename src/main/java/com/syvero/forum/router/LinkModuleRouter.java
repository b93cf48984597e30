/*
 * Opens the new-link and edit-link screens through AndroidRouter under the toon scheme and
 * linkProvider host. Each method copies its arguments into a map, opens one path and calls the
 * promise without handling the outcome. Both maps carry the activity, feedId, entity, source and
 * requestCode keys.
 */
package com.syvero.forum.router;

import android.app.Activity;

import com.syvero.forum.bean.OrgAdminEntity;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class LinkModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "linkProvider";

    private static final String path_openNewLink = "/openNewLink";
    private static final String path_openEditLink = "/openEditLink";

    /**
     * 跳转到新建超链
     *
     * @param activity
     * @param feedId
     * @param entity
     * @param pageTag
     * @param useScope
     */
    public void openNewLink(Activity activity, String feedId, OrgAdminEntity entity, String pageTag,
                            int useScope, int requestCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("entity", entity);
        // pageTag is sent as source. useScope and requestCode are boxed to Integer when they are
        // put into the map.
        params.put("source", pageTag);
        params.put("useScope", useScope);
        params.put("requestCode", requestCode);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openNewLink, params);
        cPromise.call();
    }

    /**
     * 跳转到编辑超链
     *
     * @param activity
     * @param feedId
     * @param entity
     * @param requestCode
     * @param pageTag
     * @param useScope
     * @param isModify
     * @param pi
     */
    public void openEditLink(Activity activity, String feedId, OrgAdminEntity entity, int requestCode, String pageTag,
                             int useScope, boolean isModify, TNPGetListRegisterAppOutput pi) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        params.put("feedId", feedId);
        params.put("entity", entity);
        params.put("requestCode", requestCode);
        params.put("source", pageTag);
        // This route sends the scope under userScope and isModify under isAdd, so any change on
        // the provider side must keep those exact keys.
        params.put("userScope", useScope);
        params.put("isAdd", isModify);
        // pi carries the TNPGetListRegisterAppOutput object to the provider under its own key.
        params.put("pi", pi);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_openEditLink, params);
        cPromise.call();
    }
}
