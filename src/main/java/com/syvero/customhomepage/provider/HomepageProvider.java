/*
 * Exposes home-page features to other modules through the router under the toon scheme and the
 * homeProvider host. Each route does one of three things. It builds a FirstPageInfo or an Intent
 * and hands it to VersionTransitionUtils or an activity, it reads the selected role, region,
 * organizations or token from local stores, or it forwards to another router module. Asynchronous
 * routes settle the caller's VPromise from a router callback or an Rx observer. Step counting
 * shares two static fields across instances: initStepCounter registers a sensor listener that
 * updates them, unbindSetpService removes it, and getStep reads the last count.
 */
package com.syvero.customhomepage.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.customhomepage.AppConfig;
import com.syvero.customhomepage.affair.bean.SearchServiceResponse;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.configs.ToonMetaData;
import com.syvero.customhomepage.models.Api;
import com.syvero.customhomepage.models.CustomManagerModel;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.VersionTransitionUtils;
import com.syvero.customhomepage.view.CustomManagerAppActivity;
import com.syvero.customhomepage.view.ServeSearchActivity;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.solbeto.router.VPromise;
import com.solbeto.router.interfaces.IRouter;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * 首页模块对外的路由：打开应用与页面、当前地区与身份、语音搜索、定位、计步、personToken、访问记录
 */
@RouterModule(host = "homeProvider", scheme = "toon")
public class HomepageProvider implements IRouter {

    /**
     * 首页tab的窗口插件
     */
    private static final String HOMEPAGE_WINDOW = "com.syvero.flutter.fragmentManager.CustomHomepageFragmentManager";

    /**
     * Static so that at most one listener is registered, whichever instance or activity calls
     * initStepCounter; null means counting is off.
     */
    private static SensorEventListener sStepListener;
    /**
     * Last value reported by the step sensor; it stays 0 until the first event and keeps its value
     * after unbinding.
     */
    private static int sStepCount;

    /**
     * map：appId、appTitle、appUrl、appType、androidUrl、isAuthentication
     */
    @RouterPath("/jumpAppForMap")
    public void jumpApp(Activity activity, Map map) {
        // Map values may arrive as numbers or as strings, so each one goes through a to* helper. A
        // missing appType or isAuthentication becomes 0, and a missing appId becomes null.
        FirstPageInfo info = new FirstPageInfo();
        info.setAppId(toLong(map.get("appId")));
        info.setAppTitle(toStr(map.get("appTitle")));
        info.setAppUrl(toStr(map.get("appUrl")));
        info.setAppType(toInt(map.get("appType")));
        info.setAndroidUrl(toStr(map.get("androidUrl")));
        info.setIsAuthentication(toInt(map.get("isAuthentication")));
        // All three jumpApp routes converge on the entity overload, so the launch logic lives in
        // one place.
        jumpApp(activity, info);
    }

    @RouterPath("/jumpAppForEntity")
    public void jumpApp(Activity activity, FirstPageInfo firstPageInfo) {
        // Delegates the launch to VersionTransitionUtils and passes an empty string as its second
        // argument.
        VersionTransitionUtils.getInstance().affairItemClick(activity, "", firstPageInfo);
    }

    @RouterPath("/jumpApp")
    public void jumpApp(Activity activity, Long appId, String appTitle, String appUrl, int appType, String androidUrl, String iosUrl, int isAuthentication) {
        FirstPageInfo info = new FirstPageInfo();
        info.setAppId(appId);
        info.setAppTitle(appTitle);
        info.setAppUrl(appUrl);
        info.setAppType(appType);
        info.setAndroidUrl(androidUrl);
        info.setIsAuthentication(isAuthentication);
        jumpApp(activity, info);
    }

    /**
     * map：url、appId、isAuthentication、title
     */
    @RouterPath("/jumpHtml")
    public void jumpHtml(Activity activity, Map map) {
        // Unlike jumpApp, appId is passed here as text; a missing isAuthentication becomes 0.
        VersionTransitionUtils.getInstance().jumpHtml(activity, toStr(map.get("url")), toStr(map.get("appId")),
                toInt(map.get("isAuthentication")), toStr(map.get("title")));
    }

    /**
     * 回到主界面的首页tab
     */
    @RouterPath("/goHomeController")
    public void initMainHomepage(Activity activity) {
        // The arguments are passed by name to the /openInMainActivity route of
        // MainFunctionProvider, together with the HOMEPAGE_WINDOW class name to show.
        Map<String, Object> args = new HashMap<>();
        args.put("activity", activity);
        args.put("className", HOMEPAGE_WINDOW);
        AndroidRouter.open("toon", "MainFunctionProvider", "/openInMainActivity", args).call();
    }

    /**
     * 当前选择的身份，没有时为null
     */
    @RouterPath("/getCurrentRole")
    public String getCurrentRole() {
        RoleBean role = HomePreferencesUtil.getInstance().getSelectorRole();
        return role == null ? null : role.getRole();
    }

    /**
     * 通知Flutter首页身份已切换
     */
    @RouterPath("/sendChangeRole")
    public void sendChangeRole() {
        // The role is nested under message, and the Flutter-side method is named changeRole. When
        // no role is selected, null is sent.
        HashMap<String, Object> message = new HashMap<>();
        message.put("role", getCurrentRole());
        HashMap<String, Object> params = new HashMap<>();
        params.put("method", "changeRole");
        params.put("message", message);
        AndroidRouter.open("toon", "flutterProvider", "/noticeFlutter", params).call();
    }

    /**
     * 当前选择的地区，没有时为null
     */
    @RouterPath("/getCurrentRegion")
    public String getCurrentRegion() {
        RegionBean region = HomePreferencesUtil.getInstance().getSelectorRegion();
        return region == null ? null : region.getDistrict();
    }

    /**
     * 全部服务(管理我的应用)
     */
    @RouterPath("/jumpMoreApp")
    public void JumpmoreApp(Activity activity, int GroupType, int isOrg, String orgAppCategory, String SPKey, int hadRole) {
        // Each argument becomes an extra under its own name, except isOrg, which is stored under
        // the key IsOrg.
        Intent intent = new Intent(activity, CustomManagerAppActivity.class);
        intent.putExtra("GroupType", GroupType);
        intent.putExtra("IsOrg", isOrg);
        intent.putExtra("orgAppCategory", orgAppCategory);
        intent.putExtra("SPKey", SPKey);
        intent.putExtra("hadRole", hadRole);
        activity.startActivity(intent);
    }

    @RouterPath("/jumpSearch")
    public void jumpSearch(Activity activity) {
        // Passes a null keyword, so the search_key_word extra is present but null.
        jumpSearch(activity, null);
    }

    /**
     * 服务搜索，result为要搜索的词
     */
    @RouterPath("/jumpSearch")
    public void jumpSearch(Activity activity, String result) {
        Intent intent = new Intent(activity, ServeSearchActivity.class);
        intent.putExtra("search_key_word", result);
        activity.startActivity(intent);
    }

    /**
     * 公告列表，定位到id的公告
     */
    @RouterPath("/openNoticeList")
    public void openNoticeList(Activity activity, int id) {
        VersionTransitionUtils.getInstance().noticeList(activity, id);
    }

    /**
     * 语音输入，返回识别的文字
     */
    @RouterPath("/voiceSearch")
    public void voiceSearch(Activity activity, final VPromise promise) {
        // Resolves with the text returned by the voice route and forwards its errors unchanged, so
        // the promise settles once per router reply.
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon", "convertvoice", "/voiceToTextWithDialog", params).call(new Resolve<String>() {
            @Override
            public void call(String word) {
                promise.resolve(word);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                promise.reject(e);
            }
        });
    }

    /**
     * 按关键字搜首页的服务，返回服务列表的json
     */
    @RouterPath("/seachhomedata")
    public void seachHomeData(String keyWord, final VPromise promise) {
        // The keyword is sent as the title field. subscribeOn moves the request to the io
        // scheduler and there is no observeOn, so the promise is settled on a background thread.
        Map<String, String> data = new HashMap<>();
        data.put("title", keyWord);
        Api.getHomepageService().openSearch(data).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseOutput<SearchServiceResponse>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Wraps the Throwable because VPromise.reject takes an Exception.
                        promise.reject(new Exception(e));
                    }

                    @Override
                    public void onNext(BaseOutput<SearchServiceResponse> output) {
                        // A null output, null data or a null app list all resolve with an empty
                        // string instead of JSON, so callers must check for it before parsing.
                        SearchServiceResponse result = output == null ? null : output.getData();
                        promise.resolve(result == null || result.getApps() == null ? "" : new Gson().toJson(result.getApps()));
                    }
                });
    }

    /**
     * 定位：返回province、city、district、latitude、longitude(均为文字)
     */
    @RouterPath("/getGps")
    public void getGps(Activity activity, final VPromise promise) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        // The location route replies with a JSON string. Each top-level key is copied as text into
        // a map, so numbers such as latitude arrive as strings.
        AndroidRouter.open("toon", "mapProvider", "/getLocationGPS", params).call(new Resolve<String>() {
            @Override
            public void call(String json) {
                Map<String, Object> gps = new HashMap<>();
                try {
                    JSONObject object = new JSONObject(json);
                    Iterator<String> keys = object.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        gps.put(key, object.optString(key));
                    }
                } catch (Exception e) {
                    // Returns right after rejecting so that a parse failure never also resolves
                    // the promise.
                    promise.reject(e);
                    return;
                }
                promise.resolve(gps);
            }
        }, new Reject() {
            @Override
            public void call(Exception e) {
                promise.reject(e);
            }
        });
    }

    /**
     * 开始计步(计步传感器)，步数存入缓存
     */
    @RouterPath("/initStepCounter")
    public void initStepCounter(Activity activity) {
        // Uses the application context so the registration is not tied to the calling activity.
        SensorManager manager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = manager == null ? null : manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Returns without registering when there is no sensor manager, no step counter, or a
        // listener already exists, so repeated calls never add a second listener.
        if (sensor == null || sStepListener != null) {
            return;
        }
        sStepListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // A TYPE_STEP_COUNTER sensor reports the total steps since the last reboot as a
                // float in values[0]. The value is truncated to an int (1234.0 becomes 1234) and
                // cached on every event.
                sStepCount = (int) event.values[0];
                HomepageCacheUtil.saveStepCount(sStepCount);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        manager.registerListener(sStepListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @RouterPath("/unbindSetpService")
    public void unbindSetpService(Activity activity) {
        SensorManager manager = (SensorManager) activity.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        if (manager != null && sStepListener != null) {
            manager.unregisterListener(sStepListener);
        }
        // Cleared even when no manager is available, so a later initStepCounter can register
        // again.
        sStepListener = null;
    }

    /**
     * 用户的组织数据(JSON对象：torgList、orgIds)
     */
    @RouterPath("/getAAP")
    public String getAAP() {
        Map<String, Object> organization = new HashMap<>();
        // Reads the same two preference lists that OrginazationProvider returns one at a time, but
        // returns them in a single JSON object.
        organization.put("torgList", HomePreferencesUtil.getInstance().getTorgList());
        organization.put("orgIds", HomePreferencesUtil.getInstance().getOrgIdList());
        return new Gson().toJson(organization);
    }

    @RouterPath("/getStep")
    public int getStep() {
        // Returns the last sensor value held in memory; it stays 0 if counting was never started.
        return sStepCount;
    }

    @RouterPath("/getPersonToken")
    public String getPersonToken() {
        return AppConfig.newInstance().getPersonToken();
    }

    /**
     * 上报应用(id)的访问记录
     */
    @RouterPath("/addVisitingRecord")
    public void addVisitingRecord(Activity activity, Long id) {
        Map<String, Object> data = new HashMap<>();
        // The id is sent as serviceCode, together with the app type constant under toonTye. The
        // empty observer ignores both the reply and any error, so the caller gets no result.
        data.put("serviceCode", id);
        data.put("toonTye", ToonMetaData.TOON_APP_TYPE);
        new CustomManagerModel().addVisitingRecord(data).subscribeOn(Schedulers.io()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        });
    }

    private static String toStr(Object value) {
        // Keeps null as null, so missing map entries reach the setters as null rather than as the
        // text "null".
        return value == null ? null : value.toString();
    }

    private static Long toLong(Object value) {
        // Numbers are narrowed directly, so a Double 12.0 becomes 12L. Null or empty text gives
        // null, and other text goes through Long.valueOf, which throws NumberFormatException on
        // input such as "12.5".
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null || TextUtils.isEmpty(value.toString()) ? null : Long.valueOf(value.toString());
    }

    private static int toInt(Object value) {
        // Same as toLong, except that missing or empty values become 0. The string "1" parses to
        // 1, and text that is not an integer throws NumberFormatException.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null || TextUtils.isEmpty(value.toString()) ? 0 : Integer.parseInt(value.toString());
    }
}
