/*
 * Holds the returned links as a list of GroupLinkBean, null until setList stores a reference.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 链接列表
 */
public class GroupLinkListOutput implements Serializable {

    private List<GroupLinkBean> list;

    public List<GroupLinkBean> getList() {
        return list;
    }

    public void setList(List<GroupLinkBean> list) {
        this.list = list;
    }
}
