/*
 * Returns a list of TNPGroupOutputForm groups; the setter stores the reference it gets, and the
 * getter hands back that same list.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 小组列表
 */
public class TNPGroupListOutput implements Serializable {

    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }
}
