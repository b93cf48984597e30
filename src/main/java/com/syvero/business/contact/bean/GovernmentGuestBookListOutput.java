/*
 * Wrapper around a list of GovernmentGuestBookListBean; res starts as an empty ArrayList, so
 * getRes returns non-null unless setRes is given null.
 */
package com.syvero.business.contact.bean;

import java.util.ArrayList;

public class GovernmentGuestBookListOutput {
    private ArrayList<GovernmentGuestBookListBean> res = new ArrayList<>();

    public ArrayList<GovernmentGuestBookListBean> getRes() {
        return res;
    }

    public void setRes(ArrayList<GovernmentGuestBookListBean> res) {
        this.res = res;
    }
}
