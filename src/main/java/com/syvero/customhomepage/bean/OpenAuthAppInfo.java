/*
 * Adds a toonNo and a minimum authentication level to OpenAppInfo; the four-argument constructor
 * also sets the inherited url and appId.
 */
package com.syvero.customhomepage.bean;

import com.syvero.toongine.common.OpenAppInfo;

public class OpenAuthAppInfo extends OpenAppInfo {

    public OpenAuthAppInfo() {

    }

    /**
     * A null requiredAuthLevel throws NullPointerException when unboxed into the int field.
     */
    public OpenAuthAppInfo(String url, String appId, String toonNo, Integer requiredAuthLevel) {
        this.url = url;
        this.appId = appId;
        this.toonNo = toonNo;
        this.requiredAuthLevel = requiredAuthLevel;
    }

    //打开指定feedId的toonNo盒子，如果不填，则是指定身份的默认盒子
    public String toonNo;

    //允许打开的最低实名认证等级
    public int requiredAuthLevel;

}
