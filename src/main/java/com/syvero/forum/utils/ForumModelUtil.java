/*
 * Bridges a synchronous meta and data pair into RxJava, so callers handle every failure in
 * onError.
 */
package com.syvero.forum.utils;

import android.support.v4.util.Pair;

import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.Observable;

/**
 * 把接口返回的 meta 与数据转成 Observable: code 为 0 发出数据, 否则以 RxError 结束
 */
public class ForumModelUtil {

    public static <T> Observable<T> toObservable(Pair<PhenixMeta, T> metaPair) {
        // A null pair or a null meta has no code to read, so it fails with RxError.create(-1, -1)
        // rather than throwing.
        if (metaPair == null || metaPair.first == null) {
            return Observable.<T>error(RxError.create(-1, -1));
        } else if (metaPair.first.getCode() == 0) {
            return Observable.just(metaPair.second);
        } else {
            return Observable.<T>error(RxError.create(1, metaPair.first.getCode(), metaPair.first.getMessage()));
        }
    }
}
