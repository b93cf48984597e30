/*
 * Function entry of a unit, with a name, email, icon url and target url; only the target url has a
 * setter.
 */
package com.syvero.business.contact.bean;

import java.io.Serializable;

/**
 * 单位的功能入口
 */
public class OrgContactBean implements Serializable {

    private String funcName;
    private String email;
    private String iconUrl;
    private String toUrl;

    public String getFuncName() {
        return funcName;
    }

    public String getEmail() {
        return email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
    }
}
