/*
 * Serializable holder for a single address string, read and written through a plain getter and
 * setter.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 温馨邮地址
 */
public class TEmailAddressBean implements Serializable {

    private String tmail;

    public String getTmail() {
        return tmail;
    }

    public void setTmail(String tmail) {
        this.tmail = tmail;
    }
}
