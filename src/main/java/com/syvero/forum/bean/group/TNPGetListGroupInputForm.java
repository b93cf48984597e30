/*
 * Batches several group lookups as a list of TNPGetGroupInput, each pairing a feedId with a
 * version; a null or empty list is accepted unchanged.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 小组详情请求
 */
public class TNPGetListGroupInputForm implements Serializable {

    private List<TNPGetGroupInput> feedList;

    public List<TNPGetGroupInput> getFeedList() {
        return feedList;
    }

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.feedList = feedList;
    }
}
