/*
 * Checked exception for request errors that carries a type and a code. It is built only through
 * the create factories, and the two-argument form leaves the message null.
 */
package com.syvero.toon.common.exception;

/**
 * 网络请求的错误: errorType 区分来源(-1 无meta, 1 服务端返回错误, 2 请求失败), errorCode 为错误码
 */
public class RxError extends Exception {

    public final int errorType;
    public final int errorCode;

    private RxError(int errorType, int errorCode, String message) {
        super(message);
        this.errorType = errorType;
        this.errorCode = errorCode;
    }

    public static RxError create(int errorType, int errorCode) {
        return new RxError(errorType, errorCode, null);
    }

    public static RxError create(int errorType, int errorCode, String message) {
        return new RxError(errorType, errorCode, message);
    }
}
