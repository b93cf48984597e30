/*
 * Queries the userProvider host for common-location data. The two getters open a route with no
 * parameter map, read the value with getValue and cast it to String. The list and add methods
 * build a map keyed by userId and return the promise without calling it, so the caller must fire
 * it.
 */
package com.syvero.forum.router;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.operators.CPromise;

import java.util.HashMap;
import java.util.Map;

public class UserModuleRouter extends BaseForumModuleRouter {

    public static final String scheme = "toon";
    public static final String host = "userProvider";

    private static final String path_getCommonLocationUpdateTime = "/getCommonLocationUpdateTime";
    private static final String path_getConmLocaVersion = "/getConmLocaVersion";
    private static final String path_getListCommonPosition = "/getListCommonPosition";
    private static final String path_addCommonPosition = "/addCommonPosition";


    public String getCommonLocationUpdateTime() {
        // Opened without a parameter map.
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getCommonLocationUpdateTime);
        // The cast throws ClassCastException if the provider yields a value that is not a String.
        // A null value passes the cast and is returned as null.
        String value = (String) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(UserModuleRouter.class.getSimpleName(), scheme, host, path_getCommonLocationUpdateTime);
            }
        });
        return value;
    }

    public String getConmLocaVersion() {
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getConmLocaVersion);
        String value = (String) cPromise.getValue(new Reject() {
            @Override
            public void call(Exception e) {
                printLog(UserModuleRouter.class.getSimpleName(), scheme, host, path_getConmLocaVersion);
            }
        });
        return value;
    }

    public CPromise getListCommonPosition(String feedId) {
        Map<String, Object> map = new HashMap<>();
        // feedId is sent as userId.
        map.put("userId", feedId);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_getListCommonPosition, map);
        return cPromise;
    }

    public CPromise addCommonPosition(String feedId, String key, String locAddress,
                                      String locCoordinate, String adCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", feedId);
        // key travels as name, locAddress as locationDetail, locCoordinate as locationCoordinate
        // and adCode as adCodes. The add runs only when the caller calls the returned promise.
        map.put("name", key);
        map.put("locationDetail", locAddress);
        map.put("locationCoordinate", locCoordinate);
        map.put("adCodes", adCode);
        CPromise cPromise = AndroidRouter.open(scheme, host, path_addCommonPosition, map);
        return cPromise;
    }
}
