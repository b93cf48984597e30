/*
 * Wraps the error of a request that got no server reply; toString gives the error's text, or
 * "null" when no error was given.
 */
package com.syvero.toonauth.network.common;

/**
 * 请求未得到服务端应答时的错误
 */
public class NetError {

    private final Throwable exception;

    public NetError(Throwable exception) {
        this.exception = exception;
    }

    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return String.valueOf(exception);
    }
}
