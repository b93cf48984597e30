/*
 * Checked exception carrying a failure Type, whose getDesc gives the user-facing text for that
 * category.
 */
package com.syvero.customhomepage.commonlib.net;

/**
 * 请求失败：类型与原因
 */
public class NetError extends Exception {

    public enum Type {
        NO_CONNECT("网络连接失败，请检查网络"),
        PARSE("数据解析失败"),
        BUSINESS("服务器返回异常"),
        OTHER("网络异常，请稍后再试");

        private final String desc;

        Type(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private final Type type;

    public NetError(String message, Type type) {
        super(message);
        this.type = type;
    }

    public NetError(Throwable cause, Type type) {
        // Copies the cause's message as this exception's message; a null cause leaves both the
        // message and the cause null.
        super(cause == null ? null : cause.getMessage(), cause);
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
