/*
 * A no-op implementation of all four TCardServiceCallback methods, so a subclass or caller
 * overrides only the callbacks it needs and the rest do nothing.
 */
package com.welreren.content.business.tnetwork.callback;

import com.welreren.content.business.network.PhenixMeta;

public class EmptyTCardServiceCallback<T> implements TCardServiceCallback<T> {
    @Override
    public void callBackSuccess(PhenixMeta meta, Object data) {
    }

    @Override
    public void success(T data) {
    }

    @Override
    public void onDataFailed(PhenixMeta meta) {
    }

    @Override
    public void error(int errorCode, String error) {
    }
}
