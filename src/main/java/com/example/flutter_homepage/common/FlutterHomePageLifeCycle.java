/*
 * When the "System.logoutEvent" subject fires, sends a router request to the Flutter provider's
 * "/noticeFlutter" route asking it to run "cleanData" with option 0, and always returns true.
 */
package com.example.flutter_homepage.common;

import com.prinoren.annotation.mq.Subject;
import com.solbeto.router.AndroidRouter;

import java.util.HashMap;
import java.util.Map;

public class FlutterHomePageLifeCycle {

    @Subject("System.logoutEvent")
    public boolean clearCache() {

        HashMap<String, Object> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        params.put("option", 0);
        map.put("method", "cleanData");
        map.put("message", params);
        AndroidRouter.open("toon", "flutterProvider", "/noticeFlutter", map).call();
        return true;
    }
}
