/*
 * Exposes two group actions to web pages through the JavaScript bridge. One opens the relation
 * screen at its first page. The other reads a group id from the JSON argument and opens that
 * group's main forum screen.
 */
package com.syvero.forum.provider;

import android.app.Activity;

import com.syvero.forum.bean.GroupGine;
import com.syvero.toongine.aewebview.jsbridge.BridgeWebView;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.nativeapi.factory.TNModule;
import com.syvero.tutils.JsonConversionUtil;
import com.syswin.lib.JSMethod;
import com.syswin.lib.JSMoudle;

@JSMoudle(group = "tcPublic", name = "group")
public class ForumGineProvider extends TNModule {
    @JSMethod(alias = "openDiscovery")
    public void openDiscovery(Activity activity, String json, BridgeWebView webView, ICallBackFunction function) {
        if (activity == null) {
            return;
        }
        new ForumProvider().toForumRelationActivity(activity, 0);
    }

    @JSMethod(alias = "openGroupMain")
    public void openGroupMain(Activity activity, String json, BridgeWebView webView, ICallBackFunction function) {
        if (activity == null) {
            return;
        }
        // An unparsable or empty JSON argument yields null and the call returns without
        // navigating. The callback is never invoked in either method.
        GroupGine groupGine = JsonConversionUtil.fromJson(json, GroupGine.class);
        if (groupGine == null) {
            return;
        }
        // The parsed group id is passed as both of forumMain's id arguments.
        new ContentForumProvider().forumMain(activity, groupGine.getGroupId(), groupGine.getGroupId());
    }
}
