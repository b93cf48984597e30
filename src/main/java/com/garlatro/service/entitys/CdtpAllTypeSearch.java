/*
 * Holds one batch of sub-items; the constructor stores the caller's list reference without copying
 * it.
 */
package com.garlatro.service.entitys;

import java.util.List;

/**
 * 一次全文检索按会话或分组给出的一批结果
 */
public class CdtpAllTypeSearch {

    private List<CdtpAllTypeSearchSubItem> rList;

    public CdtpAllTypeSearch(List<CdtpAllTypeSearchSubItem> rList) {
        this.rList = rList;
    }

    public List<CdtpAllTypeSearchSubItem> getrList() {
        return rList;
    }
}
