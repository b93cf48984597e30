/*
 * Network request callback: the response meta with a typed result on success, or an int error code
 * on failure.
 */
package com.welreren.content.business.listener;

import com.welreren.content.business.network.PhenixMeta;

/**
 * 网络请求回调
 */
public interface TNPCallback<T> {

    void onSuccess(PhenixMeta meta, T t);

    void onFail(int errorCode);
}
