/*
 * Request with a mobile number and a sign, both set through setters; the class has no getters.
 */
package com.syvero.transportation.bean;

/**
 * 内部白名单查询，sign为其余字段的签名
 */
public class MuCheckInnerWhiteInput {

    private String mobile;
    private String sign;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
