/*
 * Callback contract for request results; RequestBuilder calls only success and error, with error
 * codes that are either an HTTP status or -1.
 */
package com.welreren.content.business.tnetwork.callback;

import com.welreren.content.business.network.PhenixMeta;

/**
 * 网络请求回调
 */
public interface TCardServiceCallback<T> {

    void callBackSuccess(PhenixMeta meta, Object data);

    void success(T data);

    void onDataFailed(PhenixMeta meta);

    void error(int errorCode, String error);
}
