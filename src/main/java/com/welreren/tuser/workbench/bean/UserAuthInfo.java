/*
 * Read-only certification record filled by WorkBenchRouter.getUserAuthInfo, which turns the auth
 * module's map into JSON and parses it into this class; every field is a string.
 */
package com.welreren.tuser.workbench.bean;

/**
 * 实名认证信息(认证模块缓存的内容)
 */
public class UserAuthInfo {
    /**
     * "1" 已认证，"0" 未认证
     */
    private String isCert;
    private String certName;
    private String certLevel;
    private String birthday;

    public String getIsCert() {
        return isCert;
    }

    public String getCertName() {
        return certName;
    }

    public String getCertLevel() {
        return certLevel;
    }

    public String getBirthday() {
        return birthday;
    }
}
