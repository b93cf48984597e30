/*
 * Holds the lookup results as TNPGroupOutputForm entries from the group subpackage; the list is
 * null until setList stores one.
 */
package com.syvero.forum.bean;

import com.syvero.forum.bean.group.TNPGroupOutputForm;
import java.io.Serializable;
import java.util.List;

/**
 * 按组号查找小组结果
 */
public class SearchGroupOutput implements Serializable {

    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }
}
