package com.syvero.network.common;

/**
 * Default listener: both failure hooks return false, leaving the failure unhandled. Override only
 * what is needed.
 */
public class DetailHttpResponseListener<T> implements HttpResponseListener<T> {
    @Override
    public boolean onFail(int errorCode) {
        return false;
    }

    public boolean onDeltaiFail(int errorCode,String errorMsg) {
        return false;
    }

    @Override
    public void onSuccess(T jsonData) {

    }
}
