/*
 * Wraps calls to other modules made through AndroidRouter with the "toon" scheme. Each method
 * packs its arguments into a map under the names the target provider reads, then opens a provider
 * path. Routing failures reported to a Reject are printed or logged rather than thrown. getAspect
 * and getMyCardFeedIdsByType read a value back synchronously with getValue.
 */
package com.syvero.topline.util;

import android.app.Activity;

import com.google.gson.Gson;
import com.syvero.tlog.TLog;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.welreren.toon.router.provider.app.OpenAppInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToplineRouter {

    /**
     * 打开第三方应用
     */
    public static void openAppDisplay(Activity activity, OpenAppInfo info) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("activity", activity);
        maps.put("info", info);
        // The outer try also catches exceptions thrown synchronously by open or call, which the
        // Reject callback would not see.
        try {
            AndroidRouter.open("toon", "appProvider", "/openAppDisplay", maps).call(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取关系状态
     */
    public static int getAspect(String myfeedId, String toonFeedId) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("myFeedId", myfeedId);
        maps.put("toonFeedId", toonFeedId);
            // The value is unboxed to int; a missing or non-Integer value yields 0.
            Object value = AndroidRouter.open("toon", "basicProvider", "/getAspect", maps).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    e.printStackTrace();
                }
            });
            return value instanceof Integer ? (Integer) value : 0;
    }

    /**
     * 获取type的关注列表
     */
    public static List<String> getMyCardFeedIdsByType(String type) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        // Unchecked cast: the list elements are not verified to be strings until the caller reads
        // them.
        return (List<String>) AndroidRouter.open("toon", "feedCardProvider", "/getMyCardFeedIdsByType", maps).getValue(new Reject() {
            @Override
            public void call(Exception e) {
                e.printStackTrace();
            }
        });
    }

    public static void openCommonWeb(Activity activity, String url, String cardFeedId, String title, String backLeft, int requestCode) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("activity", activity);
        maps.put("url", url);
        maps.put("cardFeedId", cardFeedId);
        maps.put("title", title);
        maps.put("backLeft", backLeft);
        maps.put("requestCode", requestCode);
        maps.put("isHideClose", false);
        maps.put("isHideShare", false);

        // The web page is opened from an OpenAppInfo carrying the URL, title, back label and
        // request code, with registerType 4.
        OpenAppInfo info = new OpenAppInfo();
        info.feedId = cardFeedId;
        info.url = url;
        info.title = title;
        info.backTitle = backLeft;
        info.registerType = 4;
        info.requestCode = requestCode;
        // The custom mapping is created when absent, so the puts below cannot hit a null map.
        if (info.getCustomMapping() == null) {
            info.setCustomMapping(new HashMap<String, Object>());
        }
        Map<String, Object> customMapping = info.getCustomMapping();
        // These entries repeat the call's arguments, with openCommonWebAtMwap set to true and both
        // hide flags set to false.
        customMapping.put("openCommonWebAtMwap", true);
        customMapping.put("cardFeedId", cardFeedId);
        customMapping.put("title", title);
        customMapping.put("url", url);
        customMapping.put("backLeft", backLeft);
        customMapping.put("is_hide_close", false);
        customMapping.put("is_hide_share", false);
        customMapping.put("requestCode", requestCode);


        Map<String, Object> openMaps = new HashMap<>();
        openMaps.put("activity", activity);
        openMaps.put("url", info.url);
        // The whole OpenAppInfo, custom mapping included, travels to the web provider as a Gson
        // JSON string, so only fields Gson serializes reach it; the activity is passed separately.
        openMaps.put("appInfo", new Gson().toJson(info));

        AndroidRouter.open("toon", "toongineProvider", "/openweb", openMaps).call(new Reject() {
            @Override
            public void call(Exception e) {
                // A failed route is only logged, and the caller gets no signal that the page did
                // not open.
                TLog.logI("TAG", "toon://toongineProvider/openweb not found");
            }
        });

    }
}
