/*
 * Receives either the reply envelope on success or an integer error code.
 */
package com.syvero.network.network;

@Deprecated
public interface TNPCallback<T> {
    void onSuccess(NetBean<T> bean);

    void onFail(int errorCode);
}
