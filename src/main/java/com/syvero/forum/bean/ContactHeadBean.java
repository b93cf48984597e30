/*
 * Read-only in this class: there are no setters, so feedId and title stay null unless filled from
 * outside.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 通讯录选人选中的一个人：名片 feedId 与称呼
 */
public class ContactHeadBean implements Serializable {

    private String feedId;

    private String title;

    public String getFeedId() {
        return feedId;
    }

    public String getTitle() {
        return title;
    }
}
