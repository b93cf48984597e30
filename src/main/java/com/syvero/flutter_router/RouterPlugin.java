/*
 * Turns a channel request into a router call. Both methods read a "params" map holding scheme,
 * host, path and an inner params map, and pass them to AndroidRouter.open. call fires the route,
 * while getValue sends back the route's value. One shared instance serves every request.
 */
package com.syvero.flutter_router;

import android.app.Activity;

import com.google.gson.Gson;
import com.solbeto.router.AndroidRouter;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class RouterPlugin{

    private static RouterPlugin plugin = new RouterPlugin();
    private Gson gson = new Gson();

    public static RouterPlugin getInstance(){
        return plugin;
    }

    public void call(MethodCall call, MethodChannel.Result result ,Activity activity){
        Map jsonData = call.argument("params");
        // Without a "params" map, nothing is opened.
        if (jsonData != null) {
            String scheme = (String) jsonData.get("scheme");
            String host = (String) jsonData.get("host");
            String path = (String) jsonData.get("path");
            Map params = (Map) jsonData.get("params");
            if(params == null){
                // An empty map is used when none was sent, so open always gets a non-null map.
                params = new HashMap();
            }else {
                // An Activity cannot travel over the channel, so a placeholder "activity" key is
                // replaced with the live activity; {"activity": true, "id": 5} becomes
                // {"activity": current activity, "id": 5}, and without the key no activity is
                // added.
                if(params.containsKey("activity")){
                    params.put("activity",activity);
                }
            }
            // The reply on result for "call" carries no value.
            AndroidRouter.open(scheme, host, path, params).call();
        }
        // The reply is sent after the route's call returns, and also when nothing was opened.
        result.success(null);
    }

    public void getValue(MethodCall call, MethodChannel.Result result,Activity activity) {
        Map jsonData = call.argument("params");
        // Parses the request the same way as call, so the two methods must change together.
        if (jsonData != null) {
            String scheme = (String) jsonData.get("scheme");
            String host = (String) jsonData.get("host");
            String path = (String) jsonData.get("path");
            Map params = (Map) jsonData.get("params");
            if(params == null){
                params = new HashMap();
            }else {
                if(params.containsKey("activity")){
                    params.put("activity",activity);
                }
            }
            // The route's return value becomes the reply, so it has to be a type the channel codec
            // can encode.
            result.success(AndroidRouter.open(scheme, host, path, params).getValue());
        }
    }
}
