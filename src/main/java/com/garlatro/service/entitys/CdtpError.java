/*
 * Result of an API call. The error code and description are fixed at construction, while id stays
 * mutable and is 0 until setId.
 */
package com.garlatro.service.entitys;

/**
 * 接口调用的结果: 错误码0为成功
 */
public class CdtpError {

    public interface ErrorCode {
        /**
         * The only named code here; any other value means the call failed.
         */
        int ERROR_NO_ERROR = 0;
    }

    private final int errorCode;
    private final String description;
    /**
     * The only field that isn't final, so it can be set after the result has been built.
     */
    private int id;

    public CdtpError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }

    /**
     * 异步调用时登记回调用的id
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
