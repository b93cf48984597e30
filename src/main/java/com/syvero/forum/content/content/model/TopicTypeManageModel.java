/*
 * Backs topic-type management with three POST JSON requests: fetching the type list, saving a new
 * order and deleting a type. Each follows the same chain: parse the raw body into the expected
 * class, pair it with the response meta, then hand the pair to the private toObservable. That
 * method emits the body when the meta code is 0 and fails with an RxError otherwise. The delete
 * result is a DelTypeItemOutput, the type the list adapter's delOneItem takes to drop rows by
 * classifyId.
 */
package com.syvero.forum.content.content.model;

import android.support.v4.util.Pair;

import com.syvero.forum.content.content.bean.DelTypeItemInput;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.content.bean.UpdateTypeListInput;
import com.syvero.forum.content.content.contract.TopicTypeManageContract;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.Observable;
import rx.functions.Func1;

public class TopicTypeManageModel implements TopicTypeManageContract.Model{

    @Override
    public Observable<ObtainTypeListOutput> requestObtainTypeList(ObtainTypeListInput input) {
        // The host is resolved by getGroupDomin while the chain is built, not at subscription.
        return PhenixRxWrapper
                .addPostJsonRequest(getGroupDomin(), "/user/getClassifyList", input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ObtainTypeListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ObtainTypeListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        ObtainTypeListOutput result = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),ObtainTypeListOutput.class);
                        return new Pair<>(metaObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ObtainTypeListOutput>, Observable<ObtainTypeListOutput>>() {
                    @Override
                    public Observable<ObtainTypeListOutput> call(Pair<PhenixMeta, ObtainTypeListOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable updateTypeList(UpdateTypeListInput updateTypeListInput) {
        return PhenixRxWrapper
                .addPostJsonRequest(getGroupDomin(), "/user/updateClassifyOrder", updateTypeListInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // Parsing into Object.class still needs a body whose toString is valid
                        // JSON, and a parse exception arrives as onError.
                        Object result = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),Object.class);
                        return new Pair<>(metaObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, Object>, Observable<Object>>() {
                    @Override
                    public Observable<Object> call(Pair<PhenixMeta, Object> pair) {
                        return toObservable(pair);
                    }
                });
    }

    @Override
    public Observable<DelTypeItemOutput> requestDelTypeItem(final DelTypeItemInput data) {
        // data is passed unchanged as the request body. The adapter's delOneItem takes the output
        // type, not this input.
        return PhenixRxWrapper
                .addPostJsonRequest(getGroupDomin(), "/user/deleteClassify", data)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, DelTypeItemOutput>>() {
                    @Override
                    public Pair<PhenixMeta, DelTypeItemOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        DelTypeItemOutput result = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), DelTypeItemOutput.class);
                        return new Pair<>(metaObjectPair.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, DelTypeItemOutput>, Observable<DelTypeItemOutput>>() {
                    @Override
                    public Observable<DelTypeItemOutput> call(Pair<PhenixMeta, DelTypeItemOutput> pair) {
                        return toObservable(pair);
                    }
                });
    }

    /**
     * There are three outcomes. A null meta gives RxError.create(-1, -1) with no message, and code
     * 0 emits the body through just even if it parsed to null. Any other code, for example 3,
     * gives RxError.create(1, 3, message), so the server's message reaches the subscriber's
     * onError.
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
     * Called once per request method call, so the list, order and delete requests may each go to a
     * different address if HttpDns returns a different value between calls.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
