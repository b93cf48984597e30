/*
 * Extends TNPFeed with one extra string, myFeedId, with its own getter and setter, and declares
 * Serializable directly.
 */
package com.syvero.forum.bean;

import com.welreren.content.business.dependencies.bean.TNPFeed;

import java.io.Serializable;

/**
 * 员工名片
 */
public class TNPStaffCardItem extends TNPFeed implements Serializable {

    private String myFeedId;

    public String getMyFeedId() {
        return myFeedId;
    }

    public void setMyFeedId(String myFeedId) {
        this.myFeedId = myFeedId;
    }
}
