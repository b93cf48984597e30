/*
 * Holds a search by group numbers as a list of Strings. The setter keeps the caller's list
 * reference, so later changes to that list show through.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 按组号查找请求
 */
public class TNPGetSearchGroupInputForm implements Serializable {

    private List<String> groupNoList;

    public List<String> getGroupNoList() {
        return groupNoList;
    }

    public void setGroupNoList(List<String> groupNoList) {
        this.groupNoList = groupNoList;
    }
}
