/*
 * Holds a group list plus a version string. The bean stores both as given and does not compare,
 * order or check versions.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的小组增量结果
 */
public class MyForumResult implements Serializable {

    private List<MyForumBean> myGroupList;
    private String version;

    public List<MyForumBean> getMyGroupList() {
        return myGroupList;
    }

    public void setMyGroupList(List<MyForumBean> myGroupList) {
        this.myGroupList = myGroupList;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
