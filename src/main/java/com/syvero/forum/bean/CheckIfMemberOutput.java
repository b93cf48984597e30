/*
 * Serializable membership reply. isMember is kept as a string, not a boolean, so readers compare
 * its text.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 是否为成员的结果
 */
public class CheckIfMemberOutput implements Serializable {

    private String isMember;
    /**
     * 成员身份：1组长 2管理员 3成员，非成员为空
     */
    private String permissionType;

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(String permissionType) {
        this.permissionType = permissionType;
    }
}
