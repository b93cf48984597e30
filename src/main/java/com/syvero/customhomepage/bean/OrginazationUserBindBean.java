/*
 * Read-only pair binding a user id to an organization id.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 用户与组织的绑定
 */
public class OrginazationUserBindBean implements Serializable {

    private String orgId;
    private String userId;

    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }
}
