/*
 * Body of the certificate detail request sent by HomepageEcardService. It holds an ecard type code
 * and a sample type code, each set through a setter.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 电子证照详情请求
 */
public class UserEcardDetailRequest implements Serializable {

    private String ecardTypeCode;
    private String sampleTypeCode;

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }

    public void setSampleTypeCode(String sampleTypeCode) {
        this.sampleTypeCode = sampleTypeCode;
    }
}
