/*
 * Response holder that maps feedId to a count. Values are boxed, so get on a missing key returns
 * null, and unboxing that null throws.
 */
package com.welreren.content.business.dependencies.bean;

import java.util.Map;

/**
 * 社区成员数: feedId对应人数
 */
public class TNPGetGroupMemberCountOutput {

    private Map<String, Integer> userListCounts;

    public Map<String, Integer> getUserListCounts() {
        return userListCounts;
    }

    public void setUserListCounts(Map<String, Integer> userListCounts) {
        this.userListCounts = userListCounts;
    }
}
