package com.syvero.phoenix.provider;

import android.support.v4.util.Pair;

import com.solbeto.router.VPromise;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.toon.common.toontnp.common.MetaBean;
import com.syvero.tutils.JsonConversionUtil;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * A JSON request to one of the servers behind the providers, its answer's data read as the type the
 * caller wants; a failed request ends the observable with the network layer's RxError.
 */
public final class ServerRequest {

    private ServerRequest() {
    }

    public static Observable<Pair<MetaBean, Object>> post(String domain, String url, Object input) {
        return ToonServiceRxWrapper.getInstance().addPostJsonRequest(domain, url, input);
    }

    public static <T> Observable<T> bean(String domain, String url, Object input, final Class<T> cls) {
        return post(domain, url, input).map(new Func1<Pair<MetaBean, Object>, T>() {
            @Override
            public T call(Pair<MetaBean, Object> pair) {
                return JsonConversionUtil.fromJson(pair.second.toString(), cls);
            }
        });
    }

    public static <T> Observable<List<T>> list(String domain, String url, Object input, final Class<T> cls) {
        return post(domain, url, input).map(new Func1<Pair<MetaBean, Object>, List<T>>() {
            @Override
            public List<T> call(Pair<MetaBean, Object> pair) {
                return JsonConversionUtil.fromJsonList(pair.second.toString(), cls);
            }
        });
    }

    /**
     * Answers a router promise with the observable's value, on the main thread (its callers update
     * their screens), or rejects it with the failure.
     */
    public static <T> void answer(Observable<T> observable, final VPromise promise) {
        observable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                promise.reject(e instanceof Exception ? (Exception) e : new Exception(e));
            }

            @Override
            public void onNext(T value) {
                promise.resolve(value);
            }
        });
    }
}
