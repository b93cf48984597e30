/*
 * Reads the ENABLE_CREATE_GROUP setting through ForumConfigCenterModuleRouter rather than through
 * a route of its own.
 */
package com.syvero.forum.router;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentModuleRouter  extends BaseForumModuleRouter {
    public static final String host = "contentProvider";
    public static final String scheme = "toon";

    public String enableCreateGroup() {
        ForumConfigCenterModuleRouter  forumConfigCenterModuleRouter = new ForumConfigCenterModuleRouter();
        List<String> keyList = new ArrayList<>();
        keyList.add("ENABLE_CREATE_GROUP");
        Map<String, String> map = forumConfigCenterModuleRouter.getControlConfigValue(keyList);//根据key 获取 value
        // Returns an empty string when the config map is null, but null when the map lacks the
        // key.
        String enableCreateGroup ="";
        if(map != null){
            enableCreateGroup = map.get("ENABLE_CREATE_GROUP");
        }
        return enableCreateGroup;
    }

}
