/*
 * Concrete class with no-op defaults, so subclasses override only the cases they handle.
 */
package com.syvero.toon.common.toontnp.common;

/**
 * 请求回调, 按需覆盖
 */
public class ToonCallback<T> {

    public void onSuccess(MetaBean meta, T data) {
    }

    public void onFail(int errorCode) {
    }

    /**
     * 默认丢掉errorMsg转给onFail(int)
     */
    public void onFail(int errorCode, String errorMsg) {
        onFail(errorCode);
    }
}
