/*
 * Serializable holder for a role code, its title and a nested list of further roles, read only
 * through getters.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 身份
 */
public class RoleBean implements Serializable {

    private String role;
    private String title;
    private List<RoleBean> roleList;

    public String getRole() {
        return role;
    }

    public String getTitle() {
        return title;
    }

    public List<RoleBean> getRoleList() {
        return roleList;
    }
}
