/*
 * Router endpoint that records a group content share: it puts the group id, group name, content id
 * and content type into a JSON object and tracks it as "GroupContentShare" through
 * ForumBuriedPointUtil.
 */
package com.syvero.forum.provider;

import com.syvero.forum.utils.ForumBuriedPointUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.interfaces.IRouter;

import org.json.JSONException;
import org.json.JSONObject;

@RouterModule(host = "forumBuriedPointProvider", scheme = "toon")
public class ForumBuriedPointProvider implements IRouter {


    @RouterPath(value = "/shareTeamContentPoint")
    public void shareTeamContentPoint(String fromFeedId,String groupId, String groupName, String contentId, String contentType) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("group_id",groupId);
            properties.put("group_name",groupName);
            properties.put("content_id",contentId);
            properties.put("share_type",contentType);
            ForumBuriedPointUtil.track("GroupContentShare",properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
