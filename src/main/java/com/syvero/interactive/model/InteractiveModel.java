/*
 * Backs the interactive screen with four server calls, each returned as an RxJava Observable that
 * emits one parsed result or an error. Every method uses the same chain. ToonService sends the
 * request to a domain chosen by an InteractiveConfig key, a map step decodes the payload's string
 * form with Gson, and a flatMap step passes the metadata and decoded bean to toObservable. Since
 * toObservable alone decides success, all four calls report failures the same way. getInteractList
 * also reads the current region through AndroidRouter before building its request.
 */
package com.syvero.interactive.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.interactive.bean.InteractiveIssueBean;
import com.syvero.interactive.bean.InteractiveListBean;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.config.InteractiveConfig;
import com.syvero.interactive.contract.InteractiveContract;
import com.solbeto.router.AndroidRouter;
import com.welreren.tuser.network.ToonService;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class InteractiveModel implements InteractiveContract.Model {
    /**
     * Posts the caller's map unchanged as a JSON body to the recommended-headline path, so the
     * caller decides which keys are sent, and emits the decoded channel list.
     */
    @Override
    public Observable<List<RecommendedChannelBean>> getInteractChannelList(HashMap<String, Object> reqParams) {

        return ToonService.getInstance().addPostJsonRequest(
                InteractiveConfig.INTERACTIVE_DOMIN_KEY, "/api/headline/getRecommended",
                reqParams)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<RecommendedChannelBean>>>() {
                    @Override
                    public Pair<MetaBean, List<RecommendedChannelBean>> call(Pair<MetaBean, Object> baseItem) {
                        // Parsing goes through toString, so this only works if the payload's
                        // string form is JSON. A null payload throws here, and map turns that into
                        // onError.
                        String obj = baseItem.second.toString();
                        List<RecommendedChannelBean> workBenchInfos = null;
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // creates RecommendedChannelBean objects instead of maps.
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

    @Override
    public Observable<InteractiveListBean> getInteractList() {
        // The region is read synchronously on every call and cast to String. If the route returns
        // some other type, the cast throws in this method body, before any Observable exists. That
        // exception then reaches the caller directly rather than through onError.
        String cityCode = (String) AndroidRouter.open("toon", "homeProvider", "/getCurrentRegion").getValue();

        Map<String, Object> reqParams = new HashMap<>();
        reqParams.put("region", cityCode);
        // Unlike the other three calls, this one targets the HP_DOMIN_KEY domain, and its only
        // parameter is the region.
        return ToonService.getInstance().addPostJsonRequest(
                InteractiveConfig.HP_DOMIN_KEY, "/headline/tags",
                reqParams)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InteractiveListBean>>() {
                    @Override
                    public Pair<MetaBean, InteractiveListBean> call(Pair<MetaBean, Object> baseItem) {
                        String obj = baseItem.second.toString();
                        InteractiveListBean workBenchInfos = null;
                        // A plain TypeToken is used here too; for a non-generic bean it yields the
                        // same Type as the class itself.
                        Type type = new TypeToken<InteractiveListBean>() {}.getType();
                        Gson gson = new Gson();
                        workBenchInfos = gson.fromJson(obj, type);
                        return new Pair<>(baseItem.first, workBenchInfos);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, InteractiveListBean>, Observable<InteractiveListBean>>() {
                    @Override
                    public Observable<InteractiveListBean> call(Pair<MetaBean, InteractiveListBean> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });

    }

    @Override
    public Observable<InteractiveIssueBean> getIssueURL(HashMap<String, Object> reqParams) {

        // Sent through addGetStringRequest rather than a JSON post, on the INTERACTIVE_APP_KEY
        // domain, with reqParams passed straight through.
        return ToonService.getInstance().addGetStringRequest(
                InteractiveConfig.INTERACTIVE_APP_KEY, "/button/publish",
                reqParams)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InteractiveIssueBean>>() {
                    @Override
                    public Pair<MetaBean, InteractiveIssueBean> call(Pair<MetaBean, Object> baseItem) {
                        String obj = baseItem.second.toString();
                        InteractiveIssueBean workBenchInfos = null;
                        Type type = new TypeToken<InteractiveIssueBean>() {}.getType();
                        Gson gson = new Gson();
                        workBenchInfos = gson.fromJson(obj, type);
                        return new Pair<>(baseItem.first, workBenchInfos);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, InteractiveIssueBean>, Observable<InteractiveIssueBean>>() {
                    @Override
                    public Observable<InteractiveIssueBean> call(Pair<MetaBean, InteractiveIssueBean> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });
    }

    @Override
    public Observable<InteractiveIssueBean> getMy(HashMap<String, Object> reqParams) {

        // Same request style and parsing as getIssueURL, only against the /button/my path; both
        // decode into an InteractiveIssueBean.
        return ToonService.getInstance().addGetStringRequest(
                InteractiveConfig.INTERACTIVE_APP_KEY, "/button/my",
                reqParams)
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, InteractiveIssueBean>>() {
                    @Override
                    public Pair<MetaBean, InteractiveIssueBean> call(Pair<MetaBean, Object> baseItem) {
                        String obj = baseItem.second.toString();
                        InteractiveIssueBean workBenchInfos = null;
                        Type type = new TypeToken<InteractiveIssueBean>() {}.getType();
                        Gson gson = new Gson();
                        workBenchInfos = gson.fromJson(obj, type);
                        return new Pair<>(baseItem.first, workBenchInfos);
                    }
                })
                .flatMap(new Func1<Pair<MetaBean, InteractiveIssueBean>, Observable<InteractiveIssueBean>>() {
                    @Override
                    public Observable<InteractiveIssueBean> call(Pair<MetaBean, InteractiveIssueBean> metaBeanListPair) {
                        return toObservable(metaBeanListPair);
                    }
                });

    }

    /**
     * Null metadata gives RxError -1 with error_unknown. Code "0" emits the decoded bean once and
     * completes. Any other code, for example "401", becomes RxError.create(1, "401", message). The
     * code is compared as a String, so only the exact text "0" counts as success.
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
