/*
 * Wraps a search result's app list in one property, which stays null until setApps is called.
 */
package com.syvero.customhomepage.affair.bean;

import com.syvero.customhomepage.bean.FirstPageInfo;

import java.util.List;

public class SearchServiceResponse {
    private List<FirstPageInfo> apps;

    public List<FirstPageInfo> getApps() {
        return apps;
    }

    public void setApps(List<FirstPageInfo> apps) {
        this.apps = apps;
    }
}
