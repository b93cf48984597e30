/*
 * Wraps a list of TNPGetListRegisterAppOutput rows; the list reference is kept and returned
 * unchanged and is null until set.
 */
package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 应用列表
 */
public class TNPToonAppListOutput implements Serializable {

    private List<TNPGetListRegisterAppOutput> list;

    public List<TNPGetListRegisterAppOutput> getList() {
        return list;
    }

    public void setList(List<TNPGetListRegisterAppOutput> list) {
        this.list = list;
    }
}
