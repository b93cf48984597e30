/*
 * Static helpers that reach other app modules through AndroidRouter under the "toon" name. One
 * builds a user-info map from three synchronous lookups. The other passes the activity to a GPS
 * request and hands the answer to a Resolve callback.
 */
package com.example.flutter_common.router;

import android.app.Activity;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

public class FlutterRouter {
    public static Map<String,Object> getUserInformation(){
        Map<String,Object>userInfoMap = new HashMap<>();
        Map<String,Object>userInfo = (Map<String, Object>) AndroidRouter.open("toon", "TUserProvider","/getUserInfo",userInfoMap).getValue();
        // The map returned by /getUserInfo is changed in place, so it must be non-null and
        // mutable; the token and userId entries replace any keys of the same name it already
        // holds.
        userInfo.put("userToken",AndroidRouter.open("toon", "TUserProvider","/getUserToken",userInfoMap).getValue());
        userInfo.put("userId",AndroidRouter.open("toon", "TUserProvider","/getUserId",userInfoMap).getValue());
        return userInfo;
    }

    public static void getGps(Activity activity, Resolve resolve){
        Map<String,Object> param = new HashMap<>();
        param.put("activity",activity);
        AndroidRouter.open("toon","homeProvider","/getGps",param).call(resolve);
    }

}
