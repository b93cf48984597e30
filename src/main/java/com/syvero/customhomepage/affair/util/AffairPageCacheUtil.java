/*
 * Saves and loads affair page data through FileCacheUtil, with one key per kind of data. Apart
 * from the global settings, each key is the constant prefixed with the current user id by
 * AffairPreferencesUtil.getUserIdKey, which keeps each user's entries apart. With no user id, the
 * bare constant is the key. Reads cast the cached object back to the expected type.
 */
package com.syvero.customhomepage.affair.util;

import com.syvero.customhomepage.affair.bean.AffairWorkBean;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.MyCustomServicesBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.util.FileCacheUtil;

import java.util.ArrayList;
import java.util.List;

public class AffairPageCacheUtil {
    //全局设置
    public static final String GLOBAL_SETTINGS = "affair_global_settings";
    //首页可见应用数据
    public static final String HOME_APPS = "affair_home_apps";
    //更多应用或者应用管理数据
    public static final String MANAGER_APPS = "affair_manager_apps";
    //我的定制服务
    public static final String MY_CUSTOM_SERVICE = "affair_my_custom_services";
    //区域列表
    public static final String REGION_LIST = "affair_region_list";
    //角色列表
    public static final String ROLE_LIST = "affair_role_list";
    //背景信息
    public static final String BACKGROUND_INFO = "affair_background_information";
    //最近使用的
    public static final String RECENTLY_USEAD = "affair_recently_usead";

    /**
     * 获取全局设置缓存
     */
    public static GlobalSettingsBean getGlobalSettings() {
        // Read with the unprefixed key, so this entry is shared by every user on the device.
        return (GlobalSettingsBean) FileCacheUtil.read(GLOBAL_SETTINGS);
    }

    /**
     * 设置全局设置缓存
     */
    public static void setGlobalSettings(GlobalSettingsBean globalSettingsBean) {
        // Saved under the same unprefixed key that getGlobalSettings reads.
        FileCacheUtil.save(GLOBAL_SETTINGS, globalSettingsBean);
    }

    /**
     * 获取首页应用配置归档数据
     */

    public static HomePageResponse getHomeApps() {
        // Example key: user id 42 gives "42affair_home_apps".
        return (HomePageResponse) FileCacheUtil.read(AffairPreferencesUtil.getInstance().getUserIdKey(HOME_APPS).toString());
    }

    public static HomePageResponse getHomeApps(String mobile, String user) {
        return (HomePageResponse) FileCacheUtil.read(AffairPreferencesUtil.getInstance().getUserIdKey(HOME_APPS).toString());
    }

    /**
     * 设置首页应用配置归档数据
     */
    public static void setHomeApps(HomePageResponse homePageResponse) {
        // A null response is ignored, so the earlier cached copy is kept.
        if (homePageResponse != null) {
            FileCacheUtil.save(AffairPreferencesUtil.getInstance().getUserIdKey(HOME_APPS),
                    homePageResponse);
        }
    }

    /**
     * 获取应用管理归档数据
     */

    public static MoreServiceResponse getManagerApps() {
        // The cached value is cast without a fallback object, unlike getMyCustomServices and
        // getBackgroundInfo.
        return (MoreServiceResponse) FileCacheUtil.read(AffairPreferencesUtil.getInstance().getUserIdKey(MANAGER_APPS));
    }

    /**
     * 设置应用管理归档数据
     */
    public static void setManagerApps(MoreServiceResponse moreServiceResponse) {
        // Unlike setHomeApps, a null argument is passed on to FileCacheUtil.save.
        FileCacheUtil.save(AffairPreferencesUtil.getInstance().getUserIdKey(MANAGER_APPS), moreServiceResponse);
    }

    /**
     * 获取我的定制服务归档数据
     */
    public static List<FirstPageInfo> getMyCustomServices() {
        // The list is stored wrapped in a MyCustomServicesBean; when no bean is cached, a new
        // empty list is returned instead of null.
        MyCustomServicesBean myCustomServicesBean = (MyCustomServicesBean) FileCacheUtil
                .read(AffairPreferencesUtil.getInstance().getUserIdKey(MY_CUSTOM_SERVICE) + "");
        if (myCustomServicesBean != null) {
            return myCustomServicesBean.getAppInfoList();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 设置我的定制服务归档数据
     */
    public static boolean setMyCustomServices(List<FirstPageInfo> firstPageInfos) {
        String url = AffairPreferencesUtil.getInstance().getUserIdKey(MY_CUSTOM_SERVICE);
        MyCustomServicesBean myCustomServicesBean = new MyCustomServicesBean();
        myCustomServicesBean.setAppInfoList(firstPageInfos);
        // Returns FileCacheUtil.save's result, so callers can tell whether the write succeeded.
        return FileCacheUtil.save(url + "", myCustomServicesBean);
    }

    /**
     * 获取区域列表归档数据
     */

    public static RegionResponse getRegionList() {
        return (RegionResponse) FileCacheUtil.read(AffairPreferencesUtil.getInstance().getUserIdKey(REGION_LIST));
    }

    /**
     * 设置区域列表归档数据
     */
    public static void setRegionList(RegionResponse regionList) {
        FileCacheUtil.save(AffairPreferencesUtil.getInstance().getUserIdKey(REGION_LIST), regionList);
    }

    /**
     * 获取角色列表归档数据
     */

    public static List<AffairWorkBean.DataBean.RolesBean> getRoleList() {
        // Unchecked cast. A cached object that is not a List fails here with ClassCastException;
        // wrong element types fail only later, where the elements are used.
        return (List<AffairWorkBean.DataBean.RolesBean>) FileCacheUtil.read(AffairPreferencesUtil.getInstance().getUserIdKey(ROLE_LIST));
    }

    /**
     * 设置角色列表归档数据
     */
    public static void setRoleList(List<AffairWorkBean.DataBean.RolesBean> dataBeans) {
        FileCacheUtil.save(AffairPreferencesUtil.getInstance().getUserIdKey(ROLE_LIST), dataBeans);
    }

    /**
     * 获取背景信息
     */
    public static BackgroundBean getBackgroundInfo() {
        // Never returns null: a missing entry gives a new BackgroundBean.
        BackgroundBean bean = (BackgroundBean) FileCacheUtil.read(AffairPreferencesUtil.getInstance().getUserIdKey(BACKGROUND_INFO).toString());
        if (bean == null) {
            return new BackgroundBean();
        } else {
            return bean;
        }
    }

    /**
     * 设置背景信息
     */

    public static void putBackgroundInfo(BackgroundBean info) {
        // Null is ignored, so any earlier saved background is kept.
        if (info != null) {
            FileCacheUtil.save(AffairPreferencesUtil.getInstance().getUserIdKey(BACKGROUND_INFO).toString(), info);
        }
    }

    /**
     * 获取最近使用的
     */
    public static List<FirstPageInfo> getRecentlyUseadList() {
        // The same unchecked list cast as in getRoleList.
        return (List<FirstPageInfo>) FileCacheUtil.read(AffairPreferencesUtil.getInstance().getUserIdKey(RECENTLY_USEAD));
    }

    /**
     * 设置最近使用的
     */
    public static void setRecentlyUseadList(List<FirstPageInfo> myCustomServicesBeanList) {
        // Saved under the per-user key that getRecentlyUseadList reads.
        FileCacheUtil.save(AffairPreferencesUtil.getInstance().getUserIdKey(RECENTLY_USEAD), myCustomServicesBeanList);
    }
}
