/*
 * Exception that carries a source type and an error code beside the message, and is created only
 * through the create factories. The message also goes to the superclass, so getMessage returns the
 * same text, or null for the two-argument factory.
 */
package com.welreren.content.business.tnetwork.exception;

/**
 * 网络请求的错误: type 为错误来源(-1 未知, 1 服务端或请求返回的错误), errorCode 为错误码
 */
public class RxError extends Exception {

    public final int type;

    public final int errorCode;

    public final String message;

    private RxError(int type, int errorCode, String message) {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
        this.message = message;
    }

    public static RxError create(int type, int errorCode) {
        return new RxError(type, errorCode, null);
    }

    public static RxError create(int type, int errorCode, String message) {
        return new RxError(type, errorCode, message);
    }
}
