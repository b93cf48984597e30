/*
 * Carries the sign-in ranking as a list of ForumTalentListBean entries, returning the same list
 * reference that was given to the setter.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 签到排行
 */
public class ForumSignInListResponse implements Serializable {

    private List<ForumTalentListBean> signInLists;

    public List<ForumTalentListBean> getSignInLists() {
        return signInLists;
    }

    public void setSignInLists(List<ForumTalentListBean> signInLists) {
        this.signInLists = signInLists;
    }
}
