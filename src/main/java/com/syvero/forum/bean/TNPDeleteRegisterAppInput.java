/*
 * Identifies an installed app to remove by four string ids set through setters; with no getters,
 * the values cannot be read back through the class itself.
 */
package com.syvero.forum.bean;

/**
 * 删除群组已安装的应用的请求
 */
public class TNPDeleteRegisterAppInput {

    private String appRegisterId;

    private String appId;

    private String feedId;

    private String companyId;

    public void setAppRegisterId(String appRegisterId) {
        this.appRegisterId = appRegisterId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
