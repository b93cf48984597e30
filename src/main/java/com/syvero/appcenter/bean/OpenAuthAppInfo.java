/*
 * Plain mutable holder of the details needed to open one app-center entry: public fields, no
 * logic. Several int and string fields carry coded values, explained where they are declared.
 * AppCenterProvider fills it from a router map.
 */
package com.syvero.appcenter.bean;

/**
 * 应用中心打开一个应用的信息
 */
public class OpenAuthAppInfo {

    public long id;

    public String appId;

    public String title;

    /**
     * "1" 需要连接内网(VPN)
     */
    public String accessType;

    public String orgId;

    public String url;

    /**
     * apk 应用的包名
     */
    public String androidUrl;

    //打开指定feedId的toonNo盒子，如果不填，则是指定身份的默认盒子
    public String toonNo;

    /**
     * 1 为 apk 应用
     */
    public int appType;

    /**
     * 2 为即将开通
     */
    public int state;

    public boolean isShowCreateShortCut;

    public boolean isShowCommentSwitch;

    //允许打开的最低实名认证等级
    public int requiredAuthLevel;

    /**
     * 信任应用：打开前取 lpToken
     */
    public boolean islegalApp;
}
