/*
 * Names one group to fetch by feedId plus a version string; TNPGetListGroupInputForm bundles a
 * list of these to request several groups at once.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

/**
 * 小组请求
 */
public class TNPGetGroupInput implements Serializable {

    private String feedId;
    private String version;

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
