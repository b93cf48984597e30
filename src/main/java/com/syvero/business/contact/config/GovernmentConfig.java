/*
 * Shared constants for the government contact screens: string keys, string status values, and int
 * codes.
 */
package com.syvero.business.contact.config;

public class GovernmentConfig {
    public static final String GOVERNMENT_ADD_MODE = "add_mode";
    public static final String GOVERNMENT_ADD_MODE_CONTACT = "add_mode_contact";
    public static final String GOVERNMENT_ADD_MODE_GOV = "add_mode_gov";
    public static final int GOVERNMENT_REQUESTAUTH = 0x111;
    public static final int GOVERNMENT_ADD_SEARCH_REQUESTAUTH = 0x11;
    /**
     * The three node kinds take the distinct values 1, 2 and 3.
     */
    public static final int ORG_NODE = 0x01;
    public static final int UNIT_NODE = 0x02;
    public static final int USER_NODE = 0x03;
    public static final String UNIT_ID = "unit_id";
    public static final String UNIT_NAME = "unit_name";
    public static final String UNIT_STATUS = "unit_status";
    public static final String GUESTBOOK_ID = "guestbook_id";
    public static final String GUESTBOOK_TYPE = "guestbook_type";
    /**
     * Status values are Strings, not ints, so checks must use equals against "1" or "0" rather
     * than a numeric comparison.
     */
    public static final String UNIT_STATUS_ADDED = "1";
    public static final String UNIT_STATUS_UNADD = "0";
}
