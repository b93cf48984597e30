/*
 * Batches several group requests into one list of nested TNPGetGroupInput items, each pairing a
 * feedId with a version string.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小组详情请求
 */
public class TNPGetListGroupInput implements Serializable {

    /**
     * Kept by reference: setList stores the caller's list and getList returns it, so edits on
     * either side are shared.
     */
    private List<TNPGetGroupInput> list;

    public List<TNPGetGroupInput> getList() {
        return list;
    }

    public void setList(List<TNPGetGroupInput> list) {
        this.list = list;
    }

    /**
     * 一个小组
     */
    public static class TNPGetGroupInput implements Serializable {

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
}
