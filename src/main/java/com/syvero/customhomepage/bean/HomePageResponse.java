/*
 * Read-only homepage payload with regular and special app group lists, plus the data version,
 * district and role the groups belong to. LocalDataBean caches it next to the background settings.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页应用分组
 */
public class HomePageResponse implements Serializable {

    private List<AppGroupsBean> appGroups;
    private List<AppGroupsBean> specialGroups;
    /**
     * Primitive long, so an absent version reads as 0.
     */
    private long version;
    private String district;
    private String role;

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }

    public List<AppGroupsBean> getSpecialGroups() {
        return specialGroups;
    }

    public long getVersion() {
        return version;
    }

    public String getDistrict() {
        return district;
    }

    public String getRole() {
        return role;
    }
}
