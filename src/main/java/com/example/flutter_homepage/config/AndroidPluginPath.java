package com.example.flutter_homepage.config;

public enum AndroidPluginPath {

    USER("user", null, "user://"),
    GET_USER_INFORMATION("user", "getUserInformation", "user://getUserInformation"),
    DO_AUTHORIZATION("user", "doAuthorization", "user://doAuthorization"),
    LOGOUT("user", "logout", "user://logout"),
    LOCAL_ORGANIZATION("user", "localOrganization", "user://localOrganization"),
    Login("user", "login", "user://login"),


    ROUTER("router", null, "router://"),
    IS_AUTH_LEVEL_VALID("router", "isAuthLevelValid", "router://isAuthLevelValid"),
    GET_TOON_NO("router", "getToonNo", "router://getToonNo"),
    ROUTER_OPEN("router", "routerOpen", "router://routerOpen"),
    OPEN_TOPLINE_TOPIC("router", "openTopLineTopic", "router://openTopLineTopic"),
    OPEN_TOPLINE_NORMAL("router", "openTopLineNormal", "router://openTopLineNormal"),
    OPEN_NOTICE_LIST("router", "openNoticeList", "router://openNoticeList"),
    OPEN_NOTICE("router", "openNotice", "router://openNotice"),
    OPEN_TOPLINE("router", "openTopline", "router://openTopline"),
    OPEN_APP("router", "openApp", "router://openApp"),


    HOMREPAGE("homepage", null, "homepage://"), //首页
    SCAN_QR_CODE("homepage", "scanQRCode", "homepage://scanQRCode"), //扫码
    ALL_APPS("homepage", "allApps", "homepage://allApps"), //查看全部应用
    JUMP_SEARCH("homepage", "jumpSearch", "homepage://jumpSearch"), //跳转搜索
    INIT_STEP_COUNTER("homepage", "initStepCounter", "homepage://initStepCounter"),
    UN_BIND_STEP_SERVICE("homepage", "UnBindStepService", "homepage://UnBindStepService"),
    GET_STEP("homepage", "getStep", "homepage://getStep"),
    INIT_STATE("homepage", "initState", "homepage://initState"),
    VOICE_SEARCH("homepage", "voiceSearch", "homepage://voiceSearch"),
    SMALL_BELL_NOTICE("homepage", "smallBellNotice", "homepage://smallBellNotice"),

    AUTH("auth", null, "auth://"),
    GET_AUTH_USER_INFO("auth", "getAuthUserInfo", "auth://getAuthUserInfo"),

    SKIN("skin", null, "skin://"),
    IS_CHANGE_SKIN("skin", "isChangeSkin", "skin://isChangeSkin"),
    GET_SKIN_JSON_DATA("skin", "getSkinJsonData", "skin://getSkinJsonData"),
    GET_SKIN_DIR_PATH("skin", "getDirPath", "skin://getDirPath"),


    ;


    private String pluginPath;
    private String methodPath;
    private String completePath;

    /**
     * The three values are given separately rather than derived, so the complete path has to be
     * kept in step with the other two by hand.
     */
    AndroidPluginPath(String pluginPath, String methodPath, String completePath) {
        this.pluginPath = pluginPath;
        this.methodPath = methodPath;
        this.completePath = completePath;
    }

    public static AndroidPluginPath getEnum(String completePath) {
        for (AndroidPluginPath value : AndroidPluginPath.values()) {
            if (value.getCompletePath().equals(completePath)) {
                return value;
            }
        }
        return null;
    }

    public String getPluginPath() {
        return pluginPath;
    }

    /**
     * Null for the plugin-level entries, so comparing a method name with it never selects them.
     */
    public String getMethodPath() {
        return methodPath;
    }

    public String getCompletePath() {
        return completePath;
    }
}
