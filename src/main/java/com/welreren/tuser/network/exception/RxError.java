/*
 * Checked exception carrying an error source type and a string error code. The private constructor
 * leaves the two create factories as the only way to build one.
 */
package com.welreren.tuser.network.exception;

/**
 * 用户模块请求的错误：type 为错误来源(1 服务端 meta，2 请求本身，-1 未知)，errorCode 为服务端或本地错误码
 */
public class RxError extends Exception {

    public final int type;

    public final String errorCode;

    private RxError(int type, String errorCode, String message) {
        super(message);
        this.type = type;
        this.errorCode = errorCode;
    }

    public static RxError create(int type, String errorCode) {
        // Without a message, getMessage returns null.
        return new RxError(type, errorCode, null);
    }

    public static RxError create(int type, String errorCode, String message) {
        return new RxError(type, errorCode, message);
    }
}
