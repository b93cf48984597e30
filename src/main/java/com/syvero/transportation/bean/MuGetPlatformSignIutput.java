/*
 * Request for an institution certificate, carrying the user's SM2 public key and vcardNo, both set
 * only through setters.
 */
package com.syvero.transportation.bean;

/**
 * 申请机构证书：用户SM2公钥与通号
 */
public class MuGetPlatformSignIutput {

    private String publicKey;
    private String vcardNo;

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }
}
