/*
 * Serializable holder for one string setting used when a card page is opened, so it can be put
 * into a Bundle or Intent as a Serializable extra.
 */
package com.garlatro.chatapp.bean;

import java.io.Serializable;

/**
 * 打开名片的页面带的设置: hideAddress 非空且不为"0"时不显示地址
 */
public class OperateConfig implements Serializable {

    private String hideAddress;

    public String getHideAddress() {
        return hideAddress;
    }

    public void setHideAddress(String hideAddress) {
        this.hideAddress = hideAddress;
    }
}
