/*
 * Read-only response holding url plus seven strings: sysSign, sign, timestamp, developerId, data,
 * method and version. Each has a getter and none has a setter. The fixed serialVersionUID keeps
 * the serialized id stable when the class is edited.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

/**
 * 支付订单：除url外的字段作为表单提交到url
 */
public class MuCreatePayOrderOutput implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private String sysSign;
    private String sign;
    private String timestamp;
    private String developerId;
    private String data;
    private String method;
    private String version;

    public String getUrl() {
        return url;
    }

    public String getSysSign() {
        return sysSign;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getDeveloperId() {
        return developerId;
    }

    public String getData() {
        return data;
    }

    public String getMethod() {
        return method;
    }

    public String getVersion() {
        return version;
    }
}
