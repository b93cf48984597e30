/*
 * One section of the contact list: an int type tag, a section title and an untyped list of that
 * section's items, all fixed at construction.
 */
package com.syvero.business.contact.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录的一组：type 0为单位的功能(OrgContactBean)，1为政务单位(GovernmentNode)
 */
public class ContactBean implements Serializable {

    private int type;
    private String title;
    private List list;

    public ContactBean(int type, String title, List list) {
        this.type = type;
        this.title = title;
        this.list = list;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List getList() {
        return list;
    }
}
