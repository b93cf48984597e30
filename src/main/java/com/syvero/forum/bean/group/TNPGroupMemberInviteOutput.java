/*
 * Returns the result of an invite as a list of feed id Strings under unUseFeedList; the list
 * reference is stored and returned as given.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请结果
 */
public class TNPGroupMemberInviteOutput implements Serializable {

    private List<String> unUseFeedList;

    public List<String> getUnUseFeedList() {
        return unUseFeedList;
    }

    public void setUnUseFeedList(List<String> unUseFeedList) {
        this.unUseFeedList = unUseFeedList;
    }
}
