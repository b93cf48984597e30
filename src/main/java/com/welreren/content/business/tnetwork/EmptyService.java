/*
 * Base for services that bridge network requests to RxJava 1 AsyncEmitter streams. Subclasses keep
 * the shared CoreService and push a single result or an error through the next overloads. They
 * call autoCancelNetRequest so that unsubscribing cancels the request in flight.
 */
package com.welreren.content.business.tnetwork;

import android.support.v4.util.Pair;

import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.tnetwork.builder.RequestBuilder;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.AsyncEmitter;

/**
 * 网络服务基类: 把请求结果交给emitter, 取消订阅时取消请求
 */
public class EmptyService {

    protected CoreService mCoreService;

    public EmptyService(CoreService coreService) {
        mCoreService = coreService;
    }

    /**
     * Emits exactly one value and then completes, so each request gives subscribers a single-item
     * stream.
     */
    protected void next(AsyncEmitter<Pair<PhenixMeta, Object>> emitter, Pair<PhenixMeta, Object> value) {
        emitter.onNext(value);
        emitter.onCompleted();
    }

    /**
     * Reports failure as RxError type 1, carrying the server or request code and message
     * unchanged.
     */
    protected void next(AsyncEmitter<Pair<PhenixMeta, Object>> emitter, int code, String message) {
        emitter.onError(RxError.create(1, code, message));
    }

    protected void autoCancelNetRequest(final RequestBuilder requestBuilder, AsyncEmitter<?> emitter) {
        // The cancellable runs when the emitter is unsubscribed; RequestBuilder.cancel also
        // silences any later success or error callback.
        emitter.setCancellation(new AsyncEmitter.Cancellable() {
            @Override
            public void cancel() throws Exception {
                requestBuilder.cancel();
            }
        });
    }
}
