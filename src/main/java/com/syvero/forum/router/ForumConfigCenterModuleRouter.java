/*
 * Reads control configuration values by routing the requested keys to the getControlConfigValue
 * path of the configCenterProvider.
 */
package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForumConfigCenterModuleRouter extends BaseForumModuleRouter {
    public static final String scheme = "toon";
    public static final String host = "configCenterProvider";

    private static final String path_getControlConfigValue = "/getControlConfigValue";
    
    public Map<String, String> getControlConfigValue(List<String> configKeys) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("configKeys", configKeys);
        // The raw Map cast is unchecked, and no filterNull step is applied here. Whatever getValue
        // yields is returned to the caller as it is.
        return (Map)AndroidRouter.open(scheme, host, path_getControlConfigValue, parameters).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(scheme, host, path_getControlConfigValue);
            }
        });

    }
}
