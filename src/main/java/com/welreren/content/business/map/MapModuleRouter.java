/*
 * Opens map features in another module by routing named paths under the toon and mapProvider names
 * through AndroidRouter, passing arguments in a string-keyed map. The picker and display calls
 * only log a rejection through printLog. getLocationGPS hands the caller's resolve and reject
 * straight to the route.
 */
package com.welreren.content.business.map;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.welreren.content.business.dependencies.util.BaseModuleRouter;

import java.util.HashMap;
import java.util.Map;

public class MapModuleRouter extends BaseModuleRouter {

    /**
     * 打开地图选择界面
     *
     * @param activity    界面
     * @param enterType   打开类型
     * @param requestCode 请求号
     */
    public void openLocationMap(Activity activity, int enterType, int requestCode) {
        Map<String, Object> parameters = new HashMap<>(4);
        parameters.put("activity", activity);
        parameters.put("enterType", enterType);
        parameters.put("requestCode", requestCode);
        // Always set to true here, so callers cannot choose another result format for the picker.
        parameters.put("isReturnJsonStr", true);
        AndroidRouter.open("toon", "mapProvider", "/openLocationMap", parameters)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "toon", "/openLocationMap");

                    }
                });
    }

    public void location(Activity activity, String title, double lat, double lon) {
        Map<String, Object> parameters = new HashMap<>(6);
        parameters.put("activity", activity);
        parameters.put("title", title);
        // lat and lon are boxed to Double in the map, since parameter values are Objects.
        parameters.put("lat", lat);
        parameters.put("lon", lon);
        AndroidRouter.open("toon", "mapProvider", "/openMapShow", parameters)
                .call(new Reject() {
                    @Override
                    public void call(Exception e) {
                        printLog("toon", "mapProvider", "/openMapShow");

                    }
                });
    }

    public void getLocationGPS(Activity activity, Resolve<String> resolve, Reject reject) {
        Map<String, Object> parameters = new ArrayMap<>();
        parameters.put("activity", activity);
        // No fallback logging here; failures reach only the supplied reject.
        AndroidRouter.open("toon", "mapProvider", "/getLocationGPS", parameters)
                .call(resolve, reject);


    }
}
