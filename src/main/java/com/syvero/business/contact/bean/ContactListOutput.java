/*
 * Read-only server record for one government unit: its id, name, address, phone and coordinates as
 * strings, plus four int flags. GovernmentNode copies every field from it.
 */
package com.syvero.business.contact.bean;

import java.io.Serializable;

/**
 * 政务单位
 */
public class ContactListOutput implements Serializable {

    /**
     * Numeric id; GovernmentNode stores it as its string feedId, and the presenter sends that back
     * as the id parameter when it fetches child units.
     */
    private int id;
    private String name;
    private String address;
    private String phone;
    private String latitude;
    private String longitude;
    private int haveCept;
    private int messageStatus;
    private int navigationStatus;
    private int phoneStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public int getHaveCept() {
        return haveCept;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public int getNavigationStatus() {
        return navigationStatus;
    }

    public int getPhoneStatus() {
        return phoneStatus;
    }
}
