/*
 * Constants for the skin feature: the API domain, the folder and file names of the local skin
 * layout, two preference keys, and a refresh action that both the presenter and the provider use.
 */
package com.syvero.skin.config;

import android.text.TextUtils;

import com.syvero.network.common.IPGroupMgr;

/**
 * DOMAIN is resolved only once, when the class is first loaded, so a later change in the router
 * table does not reach it.
 */
public class SkinConfig {
    /**
     * 接口域名
     */
    public static final String DOMAIN = getDomain("api.appconfig.syvero.com", "http://skin-api.example/");

    /**
     * 本地存放皮肤信息的文件夹
     */
    public static final String SKIN_FILE_PATH = "SkinResource";
    /**
     * 皮肤配置存放的文件的地址
     */
    public static final String SKIN_CONFIG_FILE_PATH = "skin.json";
    /**
     * 皮肤配置中样式1001文件存放地址
     */
    public static final String SKIN_STYLE_ONE_FILE_PATH = "style1001";
    /**
     * 皮肤配置中tabbar文件存放地址
     */
    public static final String SKIN_TABBAR_FILE_PATH = "tabbar";
    /**
     * 部署路径
     */
    public static final String SKIN_DEPLOY_PATH = "skins";
    /**
     * 获取皮肤的地址
     */
    public static final String SKIN_REQUEST_PATH = "/user/getAppTheme";


    /**
     * Returns the router-table address for mDomain when one is found, and otherwise returns the
     * mToken fallback passed in.
     */
    private static String getDomain(String mDomain, String mToken) {
        String domainFromRouterTable = getIPFromRouterTable(mDomain);
        if (!TextUtils.isEmpty(domainFromRouterTable)) {
            mToken = domainFromRouterTable;
        }
        return mToken;
    }

    /**
     * 通过router表获取域名，若获取不到为null
     */
    private static String getIPFromRouterTable(String mDomain) {
        String ip = IPGroupMgr.getInstance().getIPByDomain(mDomain);
        if (!TextUtils.isEmpty(ip)) {
            // Adds a trailing slash unless the address already ends in .com or /. For example,
            // "a.b:8080" becomes "a.b:8080/", while "x.com" is kept as is.
            if (ip.endsWith(".com") || ip.endsWith("/")) {
                return ip;
            } else {
                return ip + "/";
            }
        } else {
            // A null lookup and an empty lookup both yield null, which getDomain treats as not
            // found.
            return null;
        }
    }

    /**
     * 皮肤切换标志
     */
    public static final String SKIN_CHANGE_FLAG = "isOpenFlag";
    /**
     * 皮肤下载url
     */
    public static final String SKIN_DOWNLOAD_URL = "downloadUrl";
    /**
     * 刷新皮肤监听标志
     */
    public static final String SKIN_FRESH = "skin_fresh";
}
