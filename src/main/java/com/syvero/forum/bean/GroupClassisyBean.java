/*
 * Holds the group category list as TNPSpreadCategory entries; the list stays null until set and is
 * returned by reference.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小组分类列表
 */
public class GroupClassisyBean implements Serializable {

    private List<TNPSpreadCategory> list;

    public List<TNPSpreadCategory> getList() {
        return list;
    }

    public void setList(List<TNPSpreadCategory> list) {
        this.list = list;
    }
}
