/*
 * Public info for one temail address: the address, its public key and an int type. All three are
 * mutable and unset until a setter assigns them.
 */
package com.garlatro.service.entitys;

/**
 * 一个temail地址的公开信息; 没有公钥的是普通邮箱地址, type 4 为应用
 */
public class CdtpTemail {

    private String temail;
    /**
     * Null until set; the class comment ties an address with no key to plain mail.
     */
    private String pubKey;
    private int type;

    public String getTemail() {
        return temail;
    }

    public void setTemail(String temail) {
        this.temail = temail;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
