/*
 * Loads forum discovery data as RxJava observables. Each public method calls a private helper. The
 * helper sends a GET through PhenixRxWrapper for a host and a path, parses the raw body with Gson
 * into a typed response, and pairs that response with the request's PhenixMeta. The public method
 * then flatMaps the pair through ForumModelUtil.toObservable to get the observable it returns. The
 * category and category-detail requests use an address that HttpDns resolves for a fixed host
 * name. The banner request uses ForumConfigs.DOMIN_DISCOVERY_API as its host.
 */
package com.syvero.forum.model;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ClassifyOfDataRequest;
import com.syvero.forum.bean.ForumDiscoveryClassifyDetailsResponse;
import com.syvero.forum.bean.ForumDiscoveryClassifyResponse;
import com.syvero.forum.configs.ForumConfigs;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ForumDiscoveryModel implements ForumDiscoveryContract.Model {

    /**
     * Each path is relative and is passed separately from the host, which is chosen per request.
     */
    private String getclassify_url = "/user/getBbsCategory";
    private String getclassifyofdata_url = "/user/getGroupByCategory";
    private String banner_url="/user/v2/getListGroupFoundBanner";

    @Override
    public Observable<ForumDiscoveryClassifyResponse> getClassifyData() {

        // The helper emits metadata plus the parsed body; ForumModelUtil.toObservable decides what
        // the returned observable emits from that pair.
        return getClassifyDatas()
                .flatMap(new Func1<Pair<PhenixMeta, ForumDiscoveryClassifyResponse>, Observable<ForumDiscoveryClassifyResponse>>() {
                    @Override
                    public Observable<ForumDiscoveryClassifyResponse> call(Pair<PhenixMeta, ForumDiscoveryClassifyResponse> metaResult) {
                        return ForumModelUtil.toObservable(metaResult);
                    }
                });
    }

    private Observable<Pair<PhenixMeta, ForumDiscoveryClassifyResponse>> getClassifyDatas() {


        // Resolved when the observable is built, not when it is subscribed, so a resubscription
        // reuses this address.
        String url = getGroupDomin();

        // No request object is given here, while getClassifyOfDatas passes its request in the same
        // position.
        return PhenixRxWrapper.addGetStringRequest(
                url, getclassify_url, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumDiscoveryClassifyResponse>>() {
                    @Override
                    public Pair<PhenixMeta, ForumDiscoveryClassifyResponse> call(Pair<PhenixMeta, Object> objectPair) {
                        // The JSON text comes from toString on the untyped second element, and a
                        // new Gson instance is made for each emission.
                        ForumDiscoveryClassifyResponse classifyResponse = new Gson().fromJson(
                                objectPair.second.toString(), new TypeToken<ForumDiscoveryClassifyResponse>() {
                                }.getType());
                        // Keeps the wrapper's metadata next to the parsed body so the flatMap in
                        // getClassifyData gets both.
                        return new Pair<>(objectPair.first, classifyResponse);
                    }
                });
    }


    @Override
    public Observable<ForumDiscoveryClassifyDetailsResponse> getClassifyOfData(final ClassifyOfDataRequest request) {

        return getClassifyOfDatas(request)
                .flatMap(new Func1<Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse>, Observable<ForumDiscoveryClassifyDetailsResponse>>() {
                    @Override
                    public Observable<ForumDiscoveryClassifyDetailsResponse> call(Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse> metaResult) {
                        return ForumModelUtil.toObservable(metaResult);
                    }
                });
    }

    private Observable<Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse>> getClassifyOfDatas(ClassifyOfDataRequest request) {


        String url = getGroupDomin();


        // The caller's request is the third argument, the one that is null in the other two
        // helpers.
        return PhenixRxWrapper.addGetStringRequest(
                url, getclassifyofdata_url, request)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse>>() {
                    @Override
                    public Pair<PhenixMeta, ForumDiscoveryClassifyDetailsResponse> call(Pair<PhenixMeta, Object> objectPair) {
                        ForumDiscoveryClassifyDetailsResponse classifyResponse = new Gson().fromJson(
                                objectPair.second.toString(), new TypeToken<ForumDiscoveryClassifyDetailsResponse>() {
                                }.getType());
                        return new Pair<>(objectPair.first, classifyResponse);
                    }
                });

    }

    @Override
    public Observable<List<BannerBean>> getBannerList() {
        return getBannerLists().flatMap(new Func1<Pair<PhenixMeta, List<BannerBean>>, Observable<List<BannerBean>>>() {
            @Override
            public Observable<List<BannerBean>> call(Pair<PhenixMeta, List<BannerBean>> listPair) {
                return ForumModelUtil.toObservable(listPair);
            }
        });
    }


    private Observable<Pair<PhenixMeta, List<BannerBean>>> getBannerLists() {
        // The host comes from a config constant and skips the HttpDns lookup used by the other two
        // requests.
        String url = ForumConfigs.DOMIN_DISCOVERY_API;
        return PhenixRxWrapper.addGetStringRequest(url, banner_url, null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<BannerBean>>>() {
                    @Override
                    public Pair<PhenixMeta, List<BannerBean>> call(Pair<PhenixMeta, Object> objectPair) {
                        // Parsed as a JSON array instead of an object, and the anonymous TypeToken
                        // keeps the BannerBean element type that erasure would otherwise lose.
                        List<BannerBean> list = new Gson().fromJson(objectPair.second.toString(), new TypeToken<List<BannerBean>>() {
                        }.getType());
                        return new Pair<>(objectPair.first, list);
                    }
                });
    }

    /**
     * Returns only the first address HttpDns gives for a fixed host name, with no scheme or port
     * added, and the wrapper uses it as the request base.
     */
    private String getGroupDomin(){
        String host = "api.forum.example";
        String ip = HttpDns.firstIp(host);
        return ip;
    }




}
