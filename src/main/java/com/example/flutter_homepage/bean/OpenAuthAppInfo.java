package com.example.flutter_homepage.bean;

public class OpenAuthAppInfo {
    //待打开app的 标题
    public  String title;
    //待打开app的 url
    public String url;
    //待打开app的 APPid
    public String appId;
    //待打开app的 id
    public long id;
    //打开app所需认证等级
    public int requiredAuthLevel;
    /**
     * Both flags default to false unless a caller sets them.
     */
    public boolean isShowCommentSwitch;
    public boolean isShowCreateShortCut;

    public String toonNo;



}
