/*
 * Read-only pair of a person's feed id and display name, with no setters.
 */
package com.syvero.business.contact.bean;

import java.io.Serializable;

/**
 * 政务人员
 */
public class GovernmentUserInfo implements Serializable {

    private String feedId;
    private String name;

    public String getFeedId() {
        return feedId;
    }

    public String getName() {
        return name;
    }
}
