/*
 * Creates a custom topic type by posting an AddTypeItemInput through
 * addPostJsonRequestWithUserInfo. It parses the reply into AddTypeItemOutput and turns the meta
 * code into either a success value or an error.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.content.bean.AddTypeItemInput;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.syvero.forum.content.content.contract.TopicTypeAddContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.Observable;
import rx.functions.Func1;

public class TopicTypeAddModel implements TopicTypeAddContract.Model{

    @Override
    public Observable<AddTypeItemOutput> requestAddTypeItem(final AddTypeItemInput data) {
        return PhenixRxWrapper.
                addPostJsonRequestWithUserInfo(getGroupDomin(), "/user/addClassify", data)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, AddTypeItemOutput>>() {
                    @Override
                    public Pair<PhenixMeta, AddTypeItemOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // A parse exception here surfaces as onError before toObservable runs.
                        AddTypeItemOutput addTypeItemOutput = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),AddTypeItemOutput.class);
                        return new Pair<>(metaObjectPair.first, addTypeItemOutput);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, AddTypeItemOutput>, Observable<AddTypeItemOutput>>() {
                    @Override
                    public Observable<AddTypeItemOutput> call(Pair<PhenixMeta, AddTypeItemOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * Maps the response meta onto the stream. A missing meta gives RxError.create(-1, -1), and
     * code 0 emits the parsed body once. Any other code, say 5, gives an error built from 1, that
     * code 5 and the meta's message. A code-0 reply whose body parsed to null still emits null
     * through just.
     */
    private <T> Observable<T> toObservable(Pair<PhenixMeta, T> metaPair) {
        if (metaPair.first == null) {
            return Observable.<T>error(RxError.create(-1, -1));
        } else if (metaPair.first.getCode() == 0) {
            return Observable.just(metaPair.second);
        } else {
            return Observable.<T>error(RxError.create(1, metaPair.first.getCode(), metaPair.first.getMessage()));
        }
    }

    /**
     * Resolved once per requestAddTypeItem call, while the chain is being built.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
