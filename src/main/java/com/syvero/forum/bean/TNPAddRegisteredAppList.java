/*
 * Wraps a list of TNPRegisterAppInput entries for one install request; only a setter exists, and
 * it stores the list by reference.
 */
package com.syvero.forum.bean;

import java.util.List;

/**
 * 一次安装多个应用或链接的请求
 */
public class TNPAddRegisteredAppList {

    private List<TNPRegisterAppInput> registeredAppList;

    public void setRegisteredAppList(List<TNPRegisterAppInput> registeredAppList) {
        this.registeredAppList = registeredAppList;
    }
}
