package com.welreren.content.business.model;

import android.support.v4.util.Pair;

import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.Observable;

public class BaseModel {
    /**
     * A missing meta becomes RxError.create(-1, -1); a response with its meta lets pair.second through.
     */
    public <T> Observable<T> toObservable(Pair<PhenixMeta, T> pair) {
        return pair.first == null ? Observable.<T>error(RxError.create(-1, -1))
                : Observable.just(pair.second);
    }
}
