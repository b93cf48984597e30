/*
 * Serializable response holder that pairs a list of ContactListOutput entries with one int, both
 * exposed through plain get/set pairs that do no checking.
 */
package com.syvero.business.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 政务公开 一级机构bean
 */
public class ContactOrgOutput implements Serializable {

    /**
     * 政务企业信息
     */
    private List<ContactListOutput> deptList;
    /**
     * 已公开的部门数量
     */
    private int messageStatus;

    /**
     * 政务企业信息
     */
    public List<ContactListOutput> getDeptList() {
        return deptList;
    }

    /**
     * Stores the reference as given, so a null list is accepted and later handed back unchanged by
     * getDeptList.
     */
    public void setDeptList(List<ContactListOutput> deptList) {
        this.deptList = deptList;
    }

    /**
     * 已公开的部门数量
     */
    public int getMessageStatus() {
        return messageStatus;
    }

    /**
     * The field is a primitive int, so an instance that was never set reports 0.
     */
    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }
}
