/*
 * Static helpers that reach other native modules through AndroidRouter. Each builds a parameter
 * map, usually carrying the calling Activity, and opens a scheme, host and path route. Helpers
 * that return data use getValue and cast the result to the expected type, while navigation helpers
 * fire the route with call. Some pass a Reject whose failures are ignored or only logged.
 * UserPlugin reads user details and organization JSON through getUserInformation and getAAp. No
 * state is kept between calls.
 */
package com.example.flutter_homepage.router;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.flutter_homepage.bean.FirstPageInfo;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlutterRouter {

    /**
     * 跳转更多应用
     */
    public static void jumpMoreApp(Activity context, int groupType, int enterType, String toonNo,
                                   String groupId, int orgId) {
        // The keys, not the parameter names, are what the route receives: enterType goes under
        // "isOrg", toonNo under "orgAppCategory", groupId under "SPKey" and orgId under "hadRole".
        Map<String, Object> map = new HashMap<>();
        map.put("activity", context);
        map.put("GroupType", groupType);
        map.put("isOrg", enterType);
        map.put("orgAppCategory", toonNo);
        map.put("SPKey", groupId);
        map.put("hadRole", orgId);
        AndroidRouter.open("toon", "homeProvider", "/jumpMoreApp", map).call();
    }

    /**
     * 底部搜索跳转
     *
     * @param activity
     */
    public static void jumpSearch(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        AndroidRouter.open("toon", "homeProvider", "/jumpSearch", map).call();

    }

    /**
     * Flutter搜索
     *
     * @param activity
     */
    public static void jumpSearch(Activity activity, String result) {
        // Same route as the one-argument overload, with the search text added under "result".
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("result", result);
        AndroidRouter.open("toon", "homeProvider", "/jumpSearch", map).call();

    }

    /**
     * 底部通知跳转
     *
     * @param activity
     */
    public static void openNoticeList(Activity activity, int type) {
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("id", type);
        AndroidRouter.open("toon", "homeProvider", "/openNoticeList", map).call();
    }

    /**
     * 底部通知跳转
     *
     * @param activity
     */
    public static void openNoticeList(Activity activity) {
        // Sends id 0, so this matches openNoticeList(activity, 0).
        Map<String, Object> map = new HashMap<>();
        map.put("activity", activity);
        map.put("id", 0);
        AndroidRouter.open("toon", "homeProvider", "/openNoticeList", map).call();

    }


    /**
     * 获取TUserProvider用户信息
     *
     * @return
     */
    public static Map<String, Object> getUserInformation() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Three synchronous lookups share one empty parameter map. The map returned by
        // /getUserInfo is changed in place: userToken and userId from their own routes replace any
        // entries it already had under those keys.
        Map<String, Object> userInfo = (Map<String, Object>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo", paramsMap).getValue();
        Object userToken = AndroidRouter.open("toon", "TUserProvider", "/getUserToken", paramsMap).getValue();
        userInfo.put("userToken", userToken);
        Object userId = AndroidRouter.open("toon", "TUserProvider", "/getUserId", paramsMap).getValue();
        userInfo.put("userId", userId);
        return userInfo;
    }


    /**
     * 获取皮肤数据
     *
     * @param activity
     * @return
     */
    public static String getSkinJsonData(Activity activity) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        // The route's value is cast to String, so it must return a String or null.
        String data = (String) AndroidRouter.open("toon", "SkinNewProvider", "/getSkinJsonData", value).getValue();
        return data;
    }

    /**
     * 开关
     *
     * @return
     */
    public static Boolean isOpenFlag() {
        Map<String, Object> value = new HashMap<>();
        Boolean isOpen = (Boolean) AndroidRouter.open("toon", "SkinNewProvider", "/isOpenFlag", value).getValue();
        return isOpen;
    }

    /**
     * 获取皮肤路径
     *
     * @param activity
     * @param path
     * @return
     */
    public static String getSkinResPathWhithStyle(Activity activity, String path) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        value.put("style", path);
        // The path argument is sent under the "style" key.
        String data = (String) AndroidRouter.open("toon", "SkinNewProvider", "/getSkinResPathWithStyle", value).getValue();
        return data;
    }

    /**
     * 获取GPS
     *
     * @param activity
     * @param resolve
     */
    public static void getGps(Activity activity, Resolve resolve) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        // The GPS result arrives later through resolve, not as a return value.
        AndroidRouter.open("toon", "homeProvider", "/getGps", value).call(resolve);
    }

    /**
     * 初始化计步器服务
     *
     * @param activity
     */
    public static void initStepCounter(Activity activity) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        AndroidRouter.open("toon", "homeProvider", "/initStepCounter", value).call();
    }

    /**
     * 解绑计步器服务
     *
     * @param activity
     */
    public static void unbindSetpService(Activity activity) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        AndroidRouter.open("toon", "homeProvider", "/unbindSetpService", value).call();
    }

    /**
     * 获取步数
     *
     * @return
     */
    public static int getStep() {
        Map<String, Object> value = new HashMap<>();
        // Casting the Object to int unboxes it, so the route must return an Integer.
        int data = (int) AndroidRouter.open("toon", "homeProvider", "/getStep", value).getValue();
        return data;
    }


    /**
     * 获取AAP数据
     *
     * @return
     */
    public static String getAAp() {
        Map<String, Object> value = new HashMap<>();
        // Returns a JSON string, which UserPlugin parses with Gson into a map.
        String data = (String) AndroidRouter.open("toon", "homeProvider", "/getAAP", value).getValue();
        return data;
    }

    public static void SensorsDataTrack(Activity activity, FirstPageInfo item) {
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        // Tracking happens only after the GPS route resolves. item is captured by the callback and
        // read at that time.
        AndroidRouter.open("toon", "homeProvider", "/getGps", value).call(new Resolve() {
            @Override
            public void call(Object result) {
                // The resolved value is treated as a map of string fields. district is sent as
                // "area", latitude as "vertical" and longitude as "horizontal".
                Map<String, Object> gpsInfo = (Map<String, Object>) result;
                String province = (String) gpsInfo.get("province");
                String city = (String) gpsInfo.get("city");
                String district = (String) gpsInfo.get("district");
                String latitude = (String) gpsInfo.get("latitude");
                String longitude = (String) gpsInfo.get("longitude");
                JSONObject properties = new JSONObject();
                try {
                    // appId is joined with "" to turn it into a string. Every other text field
                    // turns null or empty into "".
                    properties.put("service_id", item.getAppId() + "");
                    properties.put("service_name", TextUtils.isEmpty(item.getAppTitle()) ? "" : item.getAppTitle());
                    properties.put("service_url", TextUtils.isEmpty(item.getAppUrl()) ? "" : item.getAppUrl());
                    properties.put("province", TextUtils.isEmpty(province) ? "" : province);
                    properties.put("city", TextUtils.isEmpty(city) ? "" : city);
                    properties.put("area", TextUtils.isEmpty(district) ? "" : district);
                    properties.put("vertical", TextUtils.isEmpty(latitude) ? "" : latitude);
                    properties.put("horizontal", TextUtils.isEmpty(longitude) ? "" : longitude);
                    SensorsDataUtils.track("HFirstService", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }





    /**
     * 跳转H5
     *
     * @param activity
     * @param appUrl
     * @param showNav
     * @param createShortcut
     * @param commentSwitch
     * @param appId
     */
    public static void openAppDisplay(Activity activity, String appUrl, boolean showNav, boolean createShortcut, boolean commentSwitch, long appId) {
        // A null or empty URL returns before anything is routed.
        if (TextUtils.isEmpty(appUrl)) return;
        Map<String, Object> value = new HashMap<>();
        value.put("activity", activity);
        value.put("appUrl", appUrl);
        JSONObject appInfo = new JSONObject();
        try {
            // unscalable is always false, and the id is sent as a string. appInfo travels as JSON
            // text, not as an object.
            appInfo.put("customNav", showNav);
            appInfo.put("unscalable", false);
            appInfo.put("isShowCreateShortCut", createShortcut);
            appInfo.put("isShowCommentSwitch", commentSwitch);
            appInfo.put("id", String.valueOf(appId));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        value.put("appInfo", appInfo.toString());
        AndroidRouter.open("toon", "tnwebappui", "/openapp", value).getValue(new Reject() {
            @Override
            public void call(Exception result) {

            }
        });
    }


    /**
     * 判断认证等级是否满足，出错时视为满足
     *
     * @param auth
     * @return
     */
    public static boolean isAuthLevelValid(Activity activity, int auth) {
        // Starts as true, so both a thrown exception and a null or non-boolean route value caught
        // by the handler give true.
        boolean isAuth = true;
        try {
            Map<String, Object> value = new HashMap<>();
            value.put("activity", activity);
            value.put("requiredAuthLevel", auth);
            isAuth = (boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValid", value).getValue();
        } catch (Exception e) {
            isAuth = true;
        }
        return isAuth;
    }

    /**
     * 获取Toon号
     *
     * @return
     */
    public static String getToonNo(Activity activity, int auth) {
        // Any exception from the route or the String cast gives null.
        String toonNo = null;
        try {
            Map<String, Object> value = new HashMap<>();
            value.put("activity", activity);
            value.put("requiredAuthLevel", auth);
            toonNo = (String) AndroidRouter.open("toon", "CSTAuthProvider", "/getAuthToonNo", value).getValue();
        } catch (Exception e) {
            toonNo = null;
        }
        return toonNo;
    }

    /**
     * 获取personToken
     *
     * @return
     */
    public static String getPersonToken() {
        String personToken = null;
        try {
            // No parameter map is passed. Failures reported to the Reject are logged with a stack
            // trace, and an exception thrown here gives null.
            personToken = (String) AndroidRouter.open("toon", "homeProvider", "/getPersonToken").getValue(new Reject() {
                @Override
                public void call(Exception result) {
                    Log.d("homeProvider", result.getMessage(), new Throwable(result));
                }
            });
        } catch (Exception e) {
            personToken = null;
        }
        return personToken;
    }


    /**
     * Flutter端跳转H5
     *
     * @param context
     * @param appUrl
     */

    public static void openMwapAppDisplay(Activity context, String appUrl) {
        if (TextUtils.isEmpty(appUrl)) return;
        Map<String, Object> value = new HashMap<>();
        value.put("activity", context);
        value.put("appUrl", appUrl);
        // Opens the same web route as openAppDisplay but sends no appInfo, so only the URL and
        // Activity go through.
        AndroidRouter.open("toon", "tnwebappui", "/openapp", value).getValue(new Reject() {
            @Override
            public void call(Exception result) {
            }
        });

    }

    /**
     * 添加访问记录
     *
     * @param activity
     */

    public static void addVisitingRecord(Activity activity, long id) {
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("activity", activity);
            data.put("id", id);
            // Route failures are logged, and any exception thrown while opening is swallowed, so
            // the caller never learns whether the record was added.
            AndroidRouter.open("toon", "homeProvider", "/addVisitingRecord", data).getValue(new Reject() {
                @Override
                public void call(Exception result) {
                    Log.d("homeProvider", result.getMessage(), new Throwable(result));
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * 打开Beacon浏览器，去掉code开头的"SDK001:"后作为url
     *
     * @param context
     * @param code
     */
    public static void openBeaconBrowser(Context context, String code) {
        try {
            // The first seven characters are dropped whatever they are, so "SDK001:abc" gives
            // "abc". A null or shorter code throws, the exception is caught, and nothing is
            // opened.
            String codeUrl = code.substring("SDK001:".length(), code.length());
            Map<String, Object> data = new HashMap<>();
            data.put("url", codeUrl);
            AndroidRouter.open("toon", "beacon", "/openBeaconBrowser", data).call();
        } catch (Exception e) {

        }
    }
}
