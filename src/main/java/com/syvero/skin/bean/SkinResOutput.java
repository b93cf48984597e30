/*
 * Desktop skin response telling whether the skin is on and where its package downloads; it has
 * getters only.
 */
package com.syvero.skin.bean;

import java.io.Serializable;

/**
 * 桌面皮肤：开关与皮肤包下载地址
 */
public class SkinResOutput implements Serializable {

    private boolean openFlag;
    private String downLoadUrl;

    public boolean isOpenFlag() {
        return openFlag;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }
}
