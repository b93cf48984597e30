package com.syvero.forum.bean;

import java.io.Serializable;

/**
 * 是否为成员的结果
 */
public class CheckIfMemberOutput implements Serializable {

    private String isMember;

    public String getIsMember() {
        return isMember;
    }

    public void setIsMember(String isMember) {
        this.isMember = isMember;
    }
}
