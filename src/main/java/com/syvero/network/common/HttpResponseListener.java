package com.syvero.network.common;

/**
 * Result of one request. onFail returns whether the failure was handled.
 */
public interface HttpResponseListener<T> {
    boolean onFail(int errorCode);

    void onSuccess(T data);
}
