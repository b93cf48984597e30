/*
 * Wraps the groups of interest as a list of TNPGroupOutputForm; the setter stores the given list
 * reference, not a copy.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

/**
 * 感兴趣的小组
 */
public class TNPGetInterestGroupOutput implements Serializable {

    private List<TNPGroupOutputForm> list;

    public List<TNPGroupOutputForm> getList() {
        return list;
    }

    public void setList(List<TNPGroupOutputForm> list) {
        this.list = list;
    }
}
