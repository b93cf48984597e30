package com.welreren.toon.common.exception;

/**
 * 接口请求的错误：type 为错误来源，errorCode 为服务端或本地的错误码，message 为给用户看的提示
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
        return new RxError(type, errorCode, "请求失败(" + errorCode + ")");
    }

    public static RxError create(int type, int errorCode, String message) {
        return new RxError(type, errorCode, message);
    }
}
