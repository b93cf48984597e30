/*
 * Extends the shared feed bean with contact-list fields. There are no setters or constructor here,
 * so these fields stay null or 0 unless filled from outside this class.
 */
package com.syvero.forum.bean;

import com.welreren.content.business.dependencies.bean.TNPFeed;

/**
 * 通讯录里的好友名片：好友的 feed，以及与之为好友的我的名片(myFeedId)、备注名和未读数
 */
public class ContactFeed extends TNPFeed {

    private String myFeedId;

    private String remarkName;

    private String vipStatus;

    private long unReadNum;

    public String getMyFeedId() {
        return myFeedId;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getVipStatus() {
        return vipStatus;
    }

    public long getUnReadNum() {
        return unReadNum;
    }
}
