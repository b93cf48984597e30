/*
 * Holds one reply envelope: a result string, an integer code and typed data. The code can be set
 * and read, the data only read, and the result only set.
 */
package com.syvero.network.network;

/**
 * Envelope of the legacy and upload replies: {"result":..,"code":..,"data":..}.
 */
@Deprecated
public class NetBean<T> {
    private String result;
    private int code;
    private T data;

    public void setResult(String result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }
}
