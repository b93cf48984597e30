/*
 * Organization card identifiers. The org id, org code and user id are getter-only; orgUnique is
 * the only field with a setter and is null until set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 组织名片
 */
public class OrgBean implements Serializable {

    private String orgId;
    private String orgCode;
    private String userId;
    private String orgUnique;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getOrgUnique() {
        return orgUnique;
    }

    public void setOrgUnique(String orgUnique) {
        this.orgUnique = orgUnique;
    }
}
