/*
 * Adapts a JSONObject response into calls on a wrapped typed callback. success reads an optional
 * "meta" object and the "data" field and routes to callBackSuccess, onDataFailed or error, while
 * error is forwarded unchanged when a wrapped callback is set.
 */
package com.welreren.content.business.tnetwork.callback;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;

import org.json.JSONObject;

public class TCardJsonServiceCallback<T> extends EmptyTCardServiceCallback<JSONObject> {

    protected TCardServiceCallback<T> mCallback;

    public TCardJsonServiceCallback(TCardServiceCallback<T> callback) {
        mCallback = callback;
    }

    @Override
    public void success(JSONObject result) {
        try {
            // With meta present, code 0 counts as success and any other code goes to onDataFailed
            // with the parsed meta.
            if (result.has("meta")) {
                PhenixMeta meta = JsonConversionUtil.fromJson(result.getString("meta"), PhenixMeta.class);
                if (meta.getCode() == 0) {
                    if (result.has("data")) {
                        Object data = result.opt("data");
                        mCallback.callBackSuccess(meta, data);
                    } else {
                        mCallback.error(-1, "no data");
                    }
                } else {
                    mCallback.onDataFailed(meta);
                }
            } else {
                // Without meta, a present "data" field is still treated as success, paired with a
                // default-constructed PhenixMeta.
                if (result.has("data")) {
                    Object data = result.opt("data");
                    mCallback.callBackSuccess(new PhenixMeta(), data);
                } else {
                    mCallback.error(-1, "no data");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.error(-1, e.getMessage());
        }
    }

    @Override
    public void error(int errorCode, String error) {
        if (mCallback != null) {
            mCallback.error(errorCode, error);
        }
    }
}
