/*
 * Model-layer result callback: the response meta with a typed result on success, or an int error
 * code on failure.
 */
package com.welreren.content.business.listener;

import com.welreren.content.business.network.PhenixMeta;

/**
 * Model层结果回调
 */
public interface ToonModelListener<T> {

    void onSuccess(PhenixMeta meta, T t);

    void onFail(int errorCode);
}
