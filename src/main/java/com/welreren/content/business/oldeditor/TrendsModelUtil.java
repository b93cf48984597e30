/*
 * Turns a meta and value pair, which itself must be non-null, into an RxJava Observable: a null
 * meta gives RxError.create(-1, -1), a meta code of 0 emits the value once, and any other code
 * gives an RxError built from 1, that code and the meta message.
 */
package com.welreren.content.business.oldeditor;

import android.support.v4.util.Pair;

import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.Observable;

public class TrendsModelUtil {

    public static <T> Observable<T> toObservable(Pair<PhenixMeta,T> meta) {
        if (meta.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (meta.first.getCode() == 0) {
            return Observable.just(meta.second);
        }
        return Observable.error(RxError.create(1, meta.first.getCode(), meta.first.getMessage()));
    }

}
