/*
 * Static helpers that take an app-center entry from a raw map to an opened app. mapToBean fills an
 * OpenAuthAppInfo, and checkVPN and startVPNAuthor gate intranet entries on VPN authentication
 * before calling openAppDisplay. openAppDisplay runs its gates in order: state, installed APK,
 * login and auth level, legal-app token, then the web-app container through the router. Every URL
 * parameter is added by appendParams, which rewrites info.url in place, so calls on the same bean
 * add up.
 */
package com.syvero.appcenter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.syvero.appcenter.R;
import com.syvero.appcenter.bean.OpenAuthAppInfo;
import com.syvero.appcenter.bean.OrginazationTaipTorg;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tlog.TLog;
import com.syvero.tutils.JsonConversionUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppCenterUtils {
    /**
     * Prefix marking entries that go to the web-app container without the appInfo JSON; "MWAP:abc"
     * is passed on as "abc".
     */
    private static final String START_WITH_MWAP = "MWAP:";

    /**
     * Asks the router for the organization list as JSON and returns the vpnToken of the first
     * entry whose orgId equals the argument. Returns "" when the list is empty, fails to parse or
     * has no match.
     */
    public static String getVPNToken(String orgId) {
        String vpnTokens = (String) AndroidRouter.open("toon", "OrginazationProvider", "/getTorgList").getValue();
        if (TextUtils.isEmpty(vpnTokens)) {
            return "";
        }
        // fromJsonList may yield null, so the loop below is guarded by a null and size check.
        List<OrginazationTaipTorg> orgLists = JsonConversionUtil.fromJsonList(vpnTokens, OrginazationTaipTorg.class);
        if (orgLists != null && orgLists.size() > 0) {
            for (OrginazationTaipTorg orgObject : orgLists) {
                if (TextUtils.equals(orgObject.getOrgId(), orgId)) {
                    return orgObject.getVpnToken();
                }
            }
        }
        return "";
    }

    /**
     * Returns true when the caller should stop because an authentication flow was started, and
     * false when the caller may show the app. That is, accessType "1" on an unauthenticated device
     * returns true; any other accessType, or an authenticated one, returns false.
     */
    public static boolean checkVPN(final Activity act, final OpenAuthAppInfo info) {
        if (TextUtils.equals("1", info.accessType)) {
            TLog.logD("sfsdkVPN", "需要连接内网...");
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", act);
            boolean authStatusResult = (boolean) AndroidRouter.open("toon://SXFvpn/SXFSDKAuthStatus", params).getValue();
            // 如果是未认证状态,直接跳转到认证界面
            if (!authStatusResult) {
                // startVPNAuthor returns at once and opens the app later from its callback; true
                // is returned even when it only shows the failure toast.
                startVPNAuthor(act, info);
            } else {
                // 如果是已认证状态,显示应用
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Without a VPN token for info.orgId no auth call is made, only a toast. Both router callbacks
     * are moved onto the UI thread before showing a Toast or opening the app. Success continues
     * straight into openAppDisplay, so the checkVPN caller must not open the app itself.
     */
    public static void startVPNAuthor(final Activity act, final OpenAuthAppInfo info) {
        String vpnToken = getVPNToken(info.orgId);
        if (TextUtils.isEmpty(vpnToken)) {
            Toast.makeText(act, R.string.hp_vpn_failed_hint, Toast.LENGTH_LONG).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", act);
        params.put("vpntoken", vpnToken);
        AndroidRouter.open("toon://SXFvpn/startPrimaryAuth", params).call(new Resolve<String>() {
            @Override
            public void call(String param) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openAppDisplay(act, info);
                    }
                });
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                act.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(act, R.string.hp_vpn_failed_hint, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    /**
     * Copies only keys that are present and non-null, so missing keys keep the bean's defaults.
     * appId, appUrl, androidUrl and toonNo use String.valueOf and take any type. id must be a
     * boxed Long and the int fields boxed Integers, or the cast throws ClassCastException.
     */
    public static OpenAuthAppInfo mapToBean(HashMap<String, Object> appMap) {
        OpenAuthAppInfo bean = new OpenAuthAppInfo();
        if (appMap.containsKey("id") && appMap.get("id") != null) {
            bean.id = (long) appMap.get("id");
        }
        if (appMap.containsKey("appId") && appMap.get("appId") != null) {
            bean.appId = String.valueOf(appMap.get("appId"));
        }
        if (appMap.containsKey("appTitle") && appMap.get("appTitle") != null) {
            bean.title = (String) appMap.get("appTitle");
        }
        if (appMap.containsKey("accessType") && appMap.get("accessType") != null) {
            bean.accessType = (String) appMap.get("accessType");
        }
        if (appMap.containsKey("orgId") && appMap.get("orgId") != null) {
            bean.orgId = (String) appMap.get("orgId");
        }
        if (appMap.containsKey("appUrl") && appMap.get("appUrl") != null) {
            bean.url = String.valueOf(appMap.get("appUrl"));
        }
        if (appMap.containsKey("androidUrl") && appMap.get("androidUrl") != null) {
            bean.androidUrl = String.valueOf(appMap.get("androidUrl"));
        }
        if (appMap.containsKey("toonNo") && appMap.get("toonNo") != null) {
            bean.toonNo = String.valueOf(appMap.get("toonNo"));
        }
        if (appMap.containsKey("appType") && appMap.get("appType") != null) {
            bean.appType = (int) appMap.get("appType");
        }
        if (appMap.containsKey("state") && appMap.get("state") != null) {
            bean.state = (int) appMap.get("state");
        }
        if (appMap.containsKey("shortcutState") && appMap.get("shortcutState") != null) {
            // Only the value 1 turns the flag on; for example shortcutState 0 or 2 both give
            // false.
            bean.isShowCreateShortCut = (int) appMap.get("shortcutState") == 1;
        }
        if (appMap.containsKey("commentSwitch") && appMap.get("commentSwitch") != null) {
            bean.isShowCommentSwitch = (int) appMap.get("commentSwitch") == 1;
        }
        if (appMap.containsKey("isAuthentication") && appMap.get("isAuthentication") != null) {
            bean.requiredAuthLevel = (int) appMap.get("isAuthentication");
        }
        if (appMap.containsKey("islegalApp") && appMap.get("islegalApp") != null) {
            bean.islegalApp = (Boolean) appMap.get("islegalApp");
        }
        return bean;
    }

    /**
     * 如果是apk应用,安装了就打开应用
     */
    public static boolean openAppOrDownload(Activity act, OpenAuthAppInfo info) {
        // androidUrl is used as a package name. Any non-empty value returns true, whether or not
        // the package is installed or has a launch intent, and openAppDisplay then stops.
        if (!TextUtils.isEmpty(info.androidUrl)) {
            boolean appExist = checkApkExist(act, info.androidUrl);
            if (appExist) {
                PackageManager packageManager = act.getPackageManager();
                Intent openAppIntent = packageManager.getLaunchIntentForPackage(info.androidUrl);
                if (openAppIntent != null) {
                    act.startActivity(openAppIntent);
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Each gate returns early, so later steps run only when earlier ones pass. Auth is checked
     * before toonNo is fetched, and tokens are appended before info.url is read.
     */
    public static void openAppDisplay(Activity act, final OpenAuthAppInfo info) {
        if (act == null) {
            return;
        }
        // State 2 only shows a notice and never opens the app.
        if (info.state == 2) {//状态为马上开通的话，点击直接给出提示
            Toast.makeText(act, "该服务正在完善中", Toast.LENGTH_SHORT).show();
            return;
        }
        // apk应用跳转
        if (info.appType == 1 && openAppOrDownload(act, info)) {
            return;
        }
        // 认证逻辑
        if (info.requiredAuthLevel != 9 && !isAuthLevelValid(act, info.requiredAuthLevel)) {
            return;
        }
        // Overwrites whatever toonNo mapToBean copied, and may set it to null when the auth
        // provider call throws.
        info.toonNo = getToonNo(act, info.requiredAuthLevel);
        // Legal apps get an lpToken asynchronously and open from that callback. The personToken
        // step below is skipped for them.
        if (info.islegalApp) {
            openLeaglApp(act, info);
            return;
        }
        // appId must parse as a long here; "0" means no personToken is appended. When
        // getPersonToken returns null, StringBuilder writes the text "null" as the value.
        if (!TextUtils.isEmpty(info.appId) && Long.parseLong(info.appId) != 0) {
            appendParams(info, "personToken", getPersonToken());
        }
        String url = info.url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        //打开H5应用
        if (url.startsWith(START_WITH_MWAP)) {
            openMwapAppDisplay(act, url.substring((START_WITH_MWAP).length()));
        } else {
            openApp(act, url, false, info);
        }
    }

    /**
     * With no user info, or an empty userId or userToken, it opens the login popup and returns
     * false. Otherwise it asks the auth provider for a verdict, and any exception from that call
     * counts as valid.
     */
    private static boolean isAuthLevelValid(Activity act, int requiredAuthLevel) {
        if (requiredAuthLevel == 9) {
            return true;
        }
        HashMap<String, String> userInfo = (HashMap<String, String>) AndroidRouter.open("toon", "TUserProvider", "/getUserInfo").getValue();
        if (userInfo == null || userInfo.isEmpty() || TextUtils.isEmpty(userInfo.get("userId")) || TextUtils.isEmpty(userInfo.get("userToken"))) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("bundle", new Bundle());
            params.put("activity", act);
            AndroidRouter.open("toon://TUserProvider/openPopuLogin", params).call();
            return false;
        } else {
            try {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", act);
                params.put("requiredAuthLevel", requiredAuthLevel);
                return (boolean) AndroidRouter.open("toon", "CSTAuthProvider", "/checkAuthLevelValid", params).getValue();
            } catch (Exception e) {
                //没有认证模块默认为已经认证
                return true;
            }
        }
    }

    /**
     * 根据认证等级获取toonNo
     */
    private static String getToonNo(Activity act, int requiredAuthLevel) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", act);
            params.put("requiredAuthLevel", requiredAuthLevel);
            return (String) AndroidRouter.open("toon", "CSTAuthProvider", "/getAuthToonNo", params).getValue();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Errors passed to the Reject are logged; a thrown exception makes the result null.
     */
    private static String getPersonToken() {
        try {
            return (String) AndroidRouter.open("toon", "homeProvider", "/getPersonToken").getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    Log.d("homeProvider", e.getMessage(), new Throwable(e));
                }
            });
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 我的界面添加访问过的场景
     *
     * @param activity
     * @param id
     */
    public static void addVisitingRecord(Activity activity, long id) {
        try {
            HashMap<String, Object> params = new HashMap<>();
            params.put("activity", activity);
            params.put("id", id);
            AndroidRouter.open("toon", "homeProvider", "/addVisitingRecord", params).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    Log.d("homeProvider", e.getMessage(), new Throwable(e));
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Fetches location asynchronously and then sends an "HFirstService" event. Any empty or
     * missing title, URL or location field is sent as "", while id is sent as the numeric id.
     */
    public static void SensorsDataTrack(Activity act, OpenAuthAppInfo info){
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", act);
        AndroidRouter.open("toon", "homeProvider", "/getGps", params).call(new Resolve() {
            @Override
            public void call(Object param) {
                // The resolved value is used as a map of string fields; absent keys come back as
                // null and become "" below.
                Map<String, String> dataMap = (Map<String, String>) param;
                String province = dataMap.get("province");
                String city = dataMap.get("city");
                String district = dataMap.get("district");
                String latitude = dataMap.get("latitude");
                String longitude = dataMap.get("longitude");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("service_id", info.id);
                    obj.put("service_name", TextUtils.isEmpty(info.title) ? "" : info.title);
                    obj.put("service_url", TextUtils.isEmpty(info.url) ? "" : info.url);
                    obj.put("province",TextUtils.isEmpty(province)?"":province);
                    obj.put("city",TextUtils.isEmpty(city)?"":city);
                    obj.put("area",TextUtils.isEmpty(district)?"":district);
                    obj.put("vertical",TextUtils.isEmpty(latitude)?"":latitude);
                    obj.put("horizontal",TextUtils.isEmpty(longitude)?"":longitude);
                    SensorsDataUtils.track("HFirstService", obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * 打开H5应用
     *
     * @param appUrl
     */
    private static void openMwapAppDisplay(Activity act, String appUrl) {
        if (TextUtils.isEmpty(appUrl))
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", act);
        params.put("appUrl", appUrl);
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * 打开第三方应用
     *
     * @param appUrl
     * @param customNav
     */
    private static void openApp(Activity act, String appUrl, boolean customNav, OpenAuthAppInfo info) {
        if (TextUtils.isEmpty(appUrl))
            return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("activity", act);
        params.put("appUrl", appUrl);
        JSONObject json = new JSONObject();
        try {
            json.put("customNav", customNav);
            json.put("unscalable", false);
            json.put("isShowCreateShortCut", info.isShowCreateShortCut);
            json.put("isShowCommentSwitch", info.isShowCommentSwitch);
            json.put("id", String.valueOf(info.id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // appInfo is still added if a put failed; it then holds only the fields set before the
        // failure.
        params.put("appInfo", json.toString());
        AndroidRouter.open("toon", "tnwebappui", "/openapp", params).getValue(new Reject() {
            @Override
            public void call(Exception e) {

            }
        });
    }

    /**
     * GET_UNINSTALLED_PACKAGES also finds packages that were removed but kept their data, so those
     * count as present. An empty name returns false without a lookup.
     */
    public static boolean checkApkExist(Context context, String androidUrl) {
        if (TextUtils.isEmpty(androidUrl))
            return false;
        try {
            context.getPackageManager().getApplicationInfo(androidUrl, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Runs third-party auth and expects a JSON string holding an lpToken. The token is
     * URL-encoded, appended to info.url and the app opened. An empty or unparsable reply, or a
     * missing lpToken, stops silently with nothing opened.
     */
    public static void openLeaglApp(final Activity act, final OpenAuthAppInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", act);
        AndroidRouter.open("toon://tuser/doThirdAuth", params).call(new Resolve<String>() {
            @Override
            public void call(String lpToken) {
                if (TextUtils.isEmpty(lpToken)) {
                    return;
                }
                Map<String, String> flowParamsMap = JsonConversionUtil.fromJsonMap(lpToken);
                if (flowParamsMap == null || TextUtils.isEmpty(flowParamsMap.get("lpToken"))) {
                    return;
                }
                appendParams(info, "lpToken", URLEncoder.encode(flowParamsMap.get("lpToken")));

                openApp(act, info.url, false, info);
            }
        });
    }


    public static void appendParams(OpenAuthAppInfo info, String key, Object value) {
        if (TextUtils.isEmpty(info.url)) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        if (info.url.contains("?")) {
            stringBuilder.append("&");
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(value);
        } else {
            stringBuilder.append("?");
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(value);
        }
        info.url += stringBuilder.toString();
    }
}
