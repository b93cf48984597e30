/*
 * Lets a response body arrive as a string. onDataSuccess parses it into a JSONObject and feeds the
 * inherited onSuccess, and reports malformed JSON as code -1.
 */
package com.syvero.network.common;

import com.syvero.toon.common.toontnp.common.ToonCallback;

import org.json.JSONObject;

public abstract class CallBackStringWrapper<T> extends CallBackJsonWrapper<T> {
    public CallBackStringWrapper(ToonCallback<T> toonCallback) {
        super(toonCallback);
    }

    /**
     * Does nothing when no callback is set.
     */
    public final void onDataSuccess(String strJson) {
        if (mCallback != null) {
            try {
                JSONObject jsonData = new JSONObject(strJson);
                onSuccess(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
                mCallback.onFail(-1,e.getMessage());
            }
        }
    }
}
