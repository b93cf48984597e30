/*
 * Base RxJava subscriber that routes API results. A response whose meta code is nonzero becomes a
 * BUSINESS NetError passed to onFail, and other responses go to the typed onNext. Stream errors
 * are mapped to a NetError type before onFail. Subclasses must implement onFail and override the
 * typed onNext to receive data.
 */
package com.syvero.customhomepage.commonlib.net;

import com.google.gson.JsonParseException;
import com.syvero.customhomepage.bean.BaseOutput;

import org.json.JSONException;

import java.io.IOException;

import rx.Subscriber;

/**
 * 接口订阅：meta.code为0的返回交给onNext，网络、解析与业务错误交给onFail
 */
public abstract class AbsApiSubscriber<T extends BaseOutput> extends Subscriber<Object> {

    protected abstract void onFail(NetError error);

    protected void onNext(T output) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object output) {
        // Unchecked cast: the stream is expected to emit BaseOutput instances.
        BaseOutput baseOutput = (BaseOutput) output;
        // A null output, or one with no meta, counts as success and reaches the typed onNext,
        // possibly as null.
        if (baseOutput != null && baseOutput.getMeta() != null && baseOutput.getMeta().getCode() != 0) {
            onFail(new NetError(baseOutput.getMeta().getMessage(), NetError.Type.BUSINESS));
            return;
        }
        onNext((T) baseOutput);
    }

    @Override
    public void onError(Throwable e) {
        NetError error;
        // An existing NetError passes through unchanged. Otherwise Gson or org.json parse failures
        // map to PARSE, I/O failures to NO_CONNECT, and anything else to OTHER.
        if (e instanceof NetError) {
            error = (NetError) e;
        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            error = new NetError(e, NetError.Type.PARSE);
        } else if (e instanceof IOException) {
            error = new NetError(e, NetError.Type.NO_CONNECT);
        } else {
            error = new NetError(e, NetError.Type.OTHER);
        }
        onFail(error);
    }

    @Override
    public void onCompleted() {
    }
}
