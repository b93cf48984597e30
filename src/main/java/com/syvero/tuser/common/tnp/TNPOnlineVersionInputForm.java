/*
 * Query fields for the version check, set only through setters. version is an int code, and unset
 * strings stay null.
 */
package com.syvero.tuser.common.tnp;

/**
 * 版本检查的参数：当前版本号、渠道、平台
 */
public class TNPOnlineVersionInputForm {
    private int version;
    private String chNO;
    private String platform;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setChNO(String chNO) {
        this.chNO = chNO;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
