/*
 * Mutable holder for the user's customized services as a list of FirstPageInfo apps; the list is
 * null until set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 已定制的服务
 */
public class MyCustomServicesBean implements Serializable {

    private List<FirstPageInfo> appInfoList;

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }

    public void setAppInfoList(List<FirstPageInfo> appInfoList) {
        this.appInfoList = appInfoList;
    }
}
