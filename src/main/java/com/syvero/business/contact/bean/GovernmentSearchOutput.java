/*
 * Wrapper holding a list of GovernmentUserInfo in users; the list stays null until setUsers
 * assigns it.
 */
package com.syvero.business.contact.bean;

import java.util.List;

public class GovernmentSearchOutput {
    private List<GovernmentUserInfo> users;

    public List<GovernmentUserInfo> getUsers() {
        return users;
    }

    public void setUsers(List<GovernmentUserInfo> users) {
        this.users = users;
    }
}
