/*
 * Request to open a transport account, carrying only the toonNo given to its setter.
 */
package com.syvero.transportation.bean;

/**
 * 按通号开通交通账户
 */
public class OpenAccountInput {

    private String toonNo;

    public void setToonNo(String toonNo) {
        this.toonNo = toonNo;
    }
}
