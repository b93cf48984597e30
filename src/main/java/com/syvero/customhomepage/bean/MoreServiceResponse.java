/*
 * All-services payload: a getter-only list of app groups that reuses the homepage's AppGroupsBean
 * model.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 全部服务
 */
public class MoreServiceResponse implements Serializable {

    private List<AppGroupsBean> appGroups;

    public List<AppGroupsBean> getAppGroups() {
        return appGroups;
    }
}
