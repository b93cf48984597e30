package com.welreren.content.business.network;

/**
 * 接口返回的meta: code为0表示成功
 */
public class PhenixMeta {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
