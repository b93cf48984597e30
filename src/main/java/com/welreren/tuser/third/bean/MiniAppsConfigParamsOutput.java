/*
 * Read-only bean with no setters or constructor arguments, so its two fields are filled by
 * deserialization.
 */
package com.welreren.tuser.third.bean;

/**
 * 信任登录配置里 loginParameters 的内容：小程序原始 id 与页面路径
 */
public class MiniAppsConfigParamsOutput {
    private String appletId;
    private String appletPath;

    public String getAppletId() {
        return appletId;
    }

    public String getAppletPath() {
        return appletPath;
    }
}
