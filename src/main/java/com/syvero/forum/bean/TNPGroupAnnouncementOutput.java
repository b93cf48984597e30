/*
 * Wraps a list of ForumAnnouncementBean items; the list reference is stored and returned as is,
 * and stays null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公告列表
 */
public class TNPGroupAnnouncementOutput implements Serializable {

    private List<ForumAnnouncementBean> list;

    public List<ForumAnnouncementBean> getList() {
        return list;
    }

    public void setList(List<ForumAnnouncementBean> list) {
        this.list = list;
    }
}
