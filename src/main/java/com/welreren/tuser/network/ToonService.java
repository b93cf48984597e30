/*
 * A lazily created singleton that sends POST-JSON and GET requests through the network module's Rx
 * wrapper. Every request carries headers from DefaultHeader. Each response passes through wrap. It
 * converts the network module's meta into this module's MetaBean with a string code, and turns any
 * error into this module's RxError. Subscribers therefore see only this module's types.
 */
package com.welreren.tuser.network;

import android.support.v4.util.Pair;

import com.syvero.network.common.ToonServiceRxWrapper;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.header.DefaultHeader;
import com.welreren.tuser.network.response.MetaBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户模块的网络请求：经网络模块按域名 key 发出，带默认请求头；错误统一为本模块的 RxError
 */
public class ToonService {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ToonService mInstance;

    public static ToonService getInstance() {
        if (mInstance == null) {
            synchronized (ToonService.class) {
                if (mInstance == null) {
                    mInstance = new ToonService();
                }
            }
        }
        return mInstance;
    }

    public Observable<Pair<MetaBean, Object>> addPostJsonRequest(String domain, String url, Object input) {
        // The header map is built anew for each request, so the user id and token stored at call
        // time are sent.
        return wrap(ToonServiceRxWrapper.getInstance().addPostJsonRequestWithHeader(domain, url, input,
                new DefaultHeader().buildRequestHeader()));
    }

    public Observable<Pair<MetaBean, Object>> addGetStringRequest(String domain, String url, Object input) {
        return wrap(ToonServiceRxWrapper.getInstance().addGetStringRequestWithHeader(domain, url, input,
                new DefaultHeader().buildRequestHeader()));
    }

    private Observable<Pair<MetaBean, Object>> wrap(Observable<Pair<com.syvero.toon.common.toontnp.common.MetaBean, Object>> request) {
        return request.map(new Func1<Pair<com.syvero.toon.common.toontnp.common.MetaBean, Object>, Pair<MetaBean, Object>>() {
            @Override
            public Pair<MetaBean, Object> call(Pair<com.syvero.toon.common.toontnp.common.MetaBean, Object> pair) {
                // The numeric code becomes a string, e.g. 0 becomes "0", which matches
                // LoginModel's success check. A null meta stays null.
                MetaBean meta = pair.first == null ? null : new MetaBean(String.valueOf(pair.first.getCode()), pair.first.getMessage());
                return new Pair<>(meta, pair.second);
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<Pair<MetaBean, Object>>>() {
            @Override
            public Observable<Pair<MetaBean, Object>> call(Throwable e) {
                // A network-module RxError keeps its type, its code as a string and its message.
                // Any other throwable becomes type -1 with code "-1" and its message.
                if (e instanceof com.syvero.toon.common.exception.RxError) {
                    com.syvero.toon.common.exception.RxError error = (com.syvero.toon.common.exception.RxError) e;
                    return Observable.error(RxError.create(error.errorType, String.valueOf(error.errorCode), error.getMessage()));
                }
                return Observable.error(RxError.create(-1, "-1", e.getMessage()));
            }
        });
    }
}
