/*
 * Wraps the user's list of RoleBean roles, exposed through a getter only.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户的全部身份
 */
public class MyAllRoleBean implements Serializable {

    private List<RoleBean> roleList;

    public List<RoleBean> getRoleList() {
        return roleList;
    }
}
