/*
 * Carries a list of group number strings to look up; the list is stored and returned by reference
 * with no checks.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按组号查找小组请求
 */
public class SearchGroupInput implements Serializable {

    private List<String> groupNoList;

    public List<String> getGroupNoList() {
        return groupNoList;
    }

    public void setGroupNoList(List<String> groupNoList) {
        this.groupNoList = groupNoList;
    }
}
