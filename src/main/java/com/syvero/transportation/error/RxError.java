/*
 * Checked exception that carries a server error code in a public final field alongside its
 * message.
 */
package com.syvero.transportation.error;

/**
 * 带服务端错误码的异常
 */
public class RxError extends Exception {

    public final int errorCode;

    public RxError(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
