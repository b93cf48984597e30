/*
 * Fetches extra recommended channel tags from the server as an RxJava Observable. getMoreData
 * posts the input as a JSON body, and a map step turns the raw payload into a list of
 * RecommendedChannelBean with Gson. A flatMap step then hands the response metadata and the list
 * to toObservable, which emits either the list or an error depending on the metadata code.
 */
package com.syvero.interactive.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.bean.RecommendedChannelBeanInput;
import com.syvero.interactive.config.InteractiveConfig;
import com.syvero.interactive.contract.ChannelManagerContract;
import com.welreren.tuser.network.ToonService;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;

import java.lang.reflect.Type;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ChannelManagerModel implements ChannelManagerContract.Model{

    @Override
    public Observable<List<RecommendedChannelBean>>getMoreData(
            RecommendedChannelBeanInput input) {

        return ToonService.getInstance().addPostJsonRequest(
                InteractiveConfig.INTERACTIVE_DOMIN_KEY, "/api/headline/getExtraTag",
                input)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RecommendedChannelBean>>>() {
                    @Override
                    public Pair<MetaBean, List<RecommendedChannelBean>> call(Pair<MetaBean, Object> baseItem) {
                        // The payload arrives as an untyped Object and is parsed through its
                        // string form, so it only decodes if toString yields JSON text. A null
                        // payload throws here, and RxJava's map forwards that to subscribers as
                        // onError.
                        String obj = baseItem.second.toString();
                        List<RecommendedChannelBean> workBenchInfos = null;
                        // The anonymous TypeToken subclass keeps the List element type at runtime,
                        // so Gson builds RecommendedChannelBean objects rather than generic maps.
                        Type type = new TypeToken<List<RecommendedChannelBean>>() {}.getType();
                        Gson gson = new Gson();
                        workBenchInfos = gson.fromJson(obj, type);
                        return new Pair<>(baseItem.first, workBenchInfos);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, List<RecommendedChannelBean>>, Observable<List<RecommendedChannelBean>>>() {
                    @Override
                    public Observable<List<RecommendedChannelBean>> call(Pair<MetaBean, List<RecommendedChannelBean>> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });

    }

    /**
     * Success is decided from the metadata alone. Null metadata gives RxError -1 with
     * error_unknown, code "0" emits the data once and completes, and any other code, for example
     * "500", becomes RxError.create(1, "500", message) using the server's message.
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
