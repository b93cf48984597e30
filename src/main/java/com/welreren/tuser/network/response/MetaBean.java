/*
 * Immutable server response meta with a string code and message; ToonService builds it from the
 * network module's numeric code.
 */
package com.welreren.tuser.network.response;

/**
 * 服务端返回的 meta：code 为 "0" 表示成功
 */
public class MetaBean {
    private String code;
    private String message;

    public MetaBean(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
