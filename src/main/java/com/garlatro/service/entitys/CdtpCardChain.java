/*
 * Minimal card record holding just the address and name, both mutable and null until set.
 */
package com.garlatro.service.entitys;

/**
 * 链上查到的名片: 只用到名字
 */
public class CdtpCardChain {

    private String temail;
    private String name;

    public String getTemail() {
        return temail;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
