/*
 * No-op callback base so subclasses override only the handlers they need; onFail with a message
 * drops the message and forwards the code.
 */
package com.welreren.content.business.listener;

import com.welreren.content.business.network.PhenixMeta;

public class ToonCallback<T> implements TNPCallback<T> {

    @Override
    public void onFail(int errorCode) {
    }

    public void onFail(int errorCode, String errorMsg) {
        onFail(errorCode);
    }

    @Override
    public void onSuccess(PhenixMeta meta, T t) {
    }
}
