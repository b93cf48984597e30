/*
 * Reads and writes cached home page data. Most values are objects handed to FileCacheUtil under
 * the constants declared here. Some keys are fixed, such as global settings, the region list, life
 * info, location and step count; others are scoped through HomePreferencesUtil by user id or by
 * user, region and role. The custom service list is kept instead as JSON in a separately supplied
 * SharedPreferences. setFlutterSp and setSPKeyp write static fields, so a call on any instance
 * configures every static accessor, and both must run before getMyCustomServices or
 * setMyCustomServices.
 */
package com.syvero.customhomepage.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.solbeto.router.AndroidRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomepageCacheUtil {

    public final static String GLOBAL_SETTINGS = "global_settings";
    public final static String HOME_APPS = "home_apps";
    public final static String MANAGER_APPS = "manager_apps";
    public final static String MY_CUSTOM_SERVICE = "my_custom_services";
    public final static String REGION_LIST = "region_list";
    public final static String LIFE_INFO = "life_information";
    public final static String BACKGROUND_INFO = "background_information";
    public final static String RECENTLY_USEAD = "recently_usead";

    public final static String CURRENT_LOCATION = "current_location";
    public final static String CURRENT_STEP_COUNT = "current_step_count";

    public final static String USER_ECARD_LIST = "user_ecard_list";
    public final static String USER_ECARD_DF_DETAIL = "user_ecard_df_detail";

    /**
     * Static state shared by all instances: the supplied preference store, the trailing appId 1
     * entry held aside between reading and writing the custom list, and the key suffix for that
     * list.
     */
    private static SharedPreferences flutterSp;
    private static FirstPageInfo all;
    private static String SPKey;

    public void setFlutterSp(SharedPreferences flutterSp) {
        HomepageCacheUtil.flutterSp = flutterSp;
    }

    public void setSPKeyp(String spKey) {
        SPKey = spKey;
    }

    public static GlobalSettingsBean getGlobalSettings() {
        return (GlobalSettingsBean) FileCacheUtil.read(GLOBAL_SETTINGS);
    }

    public static void setGlobalSettings(GlobalSettingsBean globalSettingsBean) {
        FileCacheUtil.save(GLOBAL_SETTINGS, globalSettingsBean);
    }

    /**
     * Uses the currently selected region and role. setHomeApps keys by the response's own district
     * and role, so a saved response is read back here only when those match the selection.
     */
    public static HomePageResponse getHomeApps() {
        return (HomePageResponse) FileCacheUtil.read(HomePreferencesUtil.getInstance().getRegionAndRoleKey(HOME_APPS).toString());
    }

    public static HomePageResponse getHomeApps(String district, String role) {
        return (HomePageResponse) FileCacheUtil.read(HomePreferencesUtil.getInstance().getRegionAndRoleKey(HOME_APPS, district, role).toString());
    }

    /**
     * A null response is ignored rather than stored.
     */
    public static void setHomeApps(HomePageResponse homePageResponse) {
        if (homePageResponse != null) {
            FileCacheUtil.save(HomePreferencesUtil.getInstance().getRegionAndRoleKey(HOME_APPS, homePageResponse.getDistrict(), homePageResponse.getRole()).toString(), homePageResponse);
        }
    }

    public static MoreServiceResponse getManagerApps() {
        return (MoreServiceResponse) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(MANAGER_APPS));
    }

    public static void setManagerApps(MoreServiceResponse response) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(MANAGER_APPS), response);
    }

    /**
     * The stored entry is found by joining flutter. with SPKey, the same key the setter writes,
     * and an empty list is returned when nothing is stored. The held-aside item is only ever
     * overwritten, never cleared, so it keeps its value from an earlier read.
     */
    public static List<FirstPageInfo> getMyCustomServices() {
        Gson gson = new Gson();
        String myCustomServices = flutterSp.getString("flutter." + SPKey, "");
        if (!TextUtils.isEmpty(myCustomServices)) {
            List<FirstPageInfo> list = gson.fromJson(myCustomServices, new TypeToken<List<FirstPageInfo>>() {
            }.getType());
            // A trailing entry with appId 1 is the "all" item; keep it aside and hide it from the list
            if (!list.isEmpty() && list.get(list.size() - 1).getAppId() == 1) {
                all = list.get(list.size() - 1);
                // subList returns a view backed by the parsed list, not a copy.
                list = list.subList(0, list.size() - 1);
            }
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public static boolean setMyCustomServices(List<FirstPageInfo> myCustomServices) {
        Gson gson = new Gson();
        // Puts the held-aside item back so the stored JSON keeps it last, then removes it so the
        // caller's list ends as it was passed in. The list must be mutable whenever an item is
        // held.
        if (all != null) {
            myCustomServices.add(all);
        }
        String listJosn = gson.toJson(myCustomServices);
        if (all != null) {
            myCustomServices.remove(myCustomServices.size() - 1);
        }
        // The isChange1001 notice goes out through the router before the new JSON is committed,
        // and the returned boolean reflects only the commit.
        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> message = new HashMap<>();
        params.put("method", "isChange1001");
        params.put("message", message);

        AndroidRouter.open("toon", "flutterProvider", "/noticeFlutter", params).call();
        return flutterSp.edit().putString("flutter." + SPKey, listJosn).commit();
    }

    public static RegionResponse getRegionList() {
        return (RegionResponse) FileCacheUtil.read(REGION_LIST);
    }

    public static void setRegionList(RegionResponse regionResponse) {
        FileCacheUtil.save(REGION_LIST, regionResponse);
    }

    public static LifeBean getLifeInfo() {
        return (LifeBean) FileCacheUtil.read(LIFE_INFO);
    }

    public static void putLifeInfo(LifeBean lifeInfo) {
        FileCacheUtil.save(LIFE_INFO, lifeInfo);
    }

    public static BackgroundBean getBackgroundInfo() {
        // Never returns null: a missing cache entry yields a new default BackgroundBean.
        BackgroundBean background = (BackgroundBean) FileCacheUtil.read(HomePreferencesUtil.getInstance().getRegionAndRoleKey(BACKGROUND_INFO).toString());
        if (background == null) {
            background = new BackgroundBean();
        }
        return background;
    }

    public static BackgroundBean getBackgroundInfo(String district, String role) {
        BackgroundBean background = (BackgroundBean) FileCacheUtil.read(HomePreferencesUtil.getInstance().getRegionAndRoleKey(BACKGROUND_INFO, district, role).toString());
        if (background == null) {
            background = new BackgroundBean();
        }
        return background;
    }

    /**
     * Keyed by the bean's own district and role rather than the current selection; a null bean is
     * not stored.
     */
    public static void putBackgroundInfo(BackgroundBean bgInfo) {
        if (bgInfo != null) {
            FileCacheUtil.save(HomePreferencesUtil.getInstance().getRegionAndRoleKey(BACKGROUND_INFO, bgInfo.getDistrict(), bgInfo.getRole()).toString(), bgInfo);
        }
    }

    public static List<FirstPageInfo> getRecentlyUseadList() {
        // Scoped by user id only, and the list cast is unchecked.
        return (List<FirstPageInfo>) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(RECENTLY_USEAD));
    }

    public static void setRecentlyUseadList(List<FirstPageInfo> recentlyUsedList) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(RECENTLY_USEAD), recentlyUsedList);
    }

    public static String readLocation() {
        return (String) FileCacheUtil.read(CURRENT_LOCATION);
    }

    public static void saveStepCount(int stepCount) {
        // Stored under a fixed key, so the count is not separated per user.
        FileCacheUtil.save(CURRENT_STEP_COUNT, stepCount);
    }

    public static List<UserEcardBean> getUserEcardList() {
        // User-scoped; as with the recently used list, the list cast is unchecked.
        return (List<UserEcardBean>) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_LIST));
    }

    public static void setUserEcardList(List<UserEcardBean> ecardList) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_LIST), ecardList);
    }

    public static UserEcardDetailBean getUserEcardDFDetail() {
        // Kept per user under its own key, separate from the card list.
        return (UserEcardDetailBean) FileCacheUtil.read(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_DF_DETAIL));
    }

    public static void setUserEcardDFDetail(UserEcardDetailBean userEcardDFDetail) {
        FileCacheUtil.save(HomePreferencesUtil.getInstance().getUserIdKey(USER_ECARD_DF_DETAIL), userEcardDFDetail);
    }
}
