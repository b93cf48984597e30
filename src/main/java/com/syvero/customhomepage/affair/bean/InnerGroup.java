/*
 * Read-only, serializable sub-group shown as a tab inside a group: an int id, a title and its own
 * list of apps, exposed through getters only.
 */
package com.syvero.customhomepage.affair.bean;

import com.syvero.customhomepage.bean.FirstPageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 分组内的子分组(分页标签)
 */
public class InnerGroup implements Serializable {

    private int pkid;
    private String title;
    private List<FirstPageInfo> appInfoList;

    public int getPkid() {
        return pkid;
    }

    public String getTitle() {
        return title;
    }

    public List<FirstPageInfo> getAppInfoList() {
        return appInfoList;
    }
}
