/*
 * Loads recommendation data for the interactive screen as RxJava Observables. Both methods post a
 * RecommendInput as JSON and decode the payload into a list with JsonConversionUtil. They then
 * hand the metadata and list to toObservable, which emits the list when the code is "0" and an
 * RxError otherwise. The two calls differ only in domain key, path and element type.
 */
package com.syvero.interactive.model;

import android.support.v4.util.Pair;

import com.syvero.interactive.bean.RecommendInput;
import com.syvero.interactive.bean.RecommendItemOutput;
import com.syvero.interactive.bean.RecommendOutput;
import com.syvero.interactive.config.InteractiveConfig;
import com.syvero.interactive.contract.RecommendContract;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.tuser.network.ToonService;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class RecommendModel implements RecommendContract.Model {

    @Override
    public Observable<List<RecommendOutput>> getRecommendList(RecommendInput baseInput) {
        return ToonService.getInstance().addPostJsonRequest(
                InteractiveConfig.INTERACTIVE_DOMIN_KEY, "/api/open/interaction/selectedRecommend/v2",
                baseInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RecommendOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<RecommendOutput>> call(Pair<MetaBean, Object> baseItem) {
                        // A null payload becomes a null list instead of being parsed, so decoding
                        // never touches it, and the metadata still decides success or failure.
                        List<RecommendOutput> mList = baseItem.second == null ? null
                                : JsonConversionUtil.fromJsonList(baseItem.second.toString(), RecommendOutput.class);
                        return new Pair<>(baseItem.first, mList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<RecommendOutput>>, Observable<List<RecommendOutput>>>() {
                    @Override
                    public Observable<List<RecommendOutput>> call(Pair<MetaBean, List<RecommendOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    @Override
    public Observable<List<RecommendItemOutput>> getAppList(RecommendInput baseInput) {
        // Targets the INTERACTIVE_APP_KEY domain rather than the interactive domain and decodes
        // RecommendItemOutput elements.
        return ToonService.getInstance().addPostJsonRequest(
                InteractiveConfig.INTERACTIVE_APP_KEY, "/interaction/list",
                baseInput)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RecommendItemOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<RecommendItemOutput>> call(Pair<MetaBean, Object> baseItem) {
                        List<RecommendItemOutput> mList = baseItem.second == null ? null
                                : JsonConversionUtil.fromJsonList(baseItem.second.toString(), RecommendItemOutput.class);
                        return new Pair<>(baseItem.first, mList);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<RecommendItemOutput>>, Observable<List<RecommendItemOutput>>>() {
                    @Override
                    public Observable<List<RecommendItemOutput>> call(Pair<MetaBean, List<RecommendItemOutput>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    /**
     * With code "0" the list is emitted as it is, so a successful response without a payload emits
     * a null list rather than an error. Missing metadata gives RxError -1, and any other code
     * gives an RxError carrying that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data.first == null) {
            return Observable.error(RxError.create(-1, "error_unknown"));
        } else if("0".equals(data.first.getCode())) {
            return Observable.just(data.second);
        } else {
            return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
        }
    }

}
