/*
 * Fetches the special-topic list. A GET string request with the input bean goes to the path on the
 * host from getDomin. The response body is parsed from JSON into a SpecialListBean kept with its
 * meta, and the pair is handed to the base toObservable, which yields the observable the caller
 * receives.
 */
package com.syvero.content.topline.topline.special;

import android.support.v4.util.Pair;

import com.syvero.content.topline.topline.bean.SpecialInputBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.list.base.AContentListModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

public class SpecialModel extends AContentListModel implements SpecialContract.Model {


    @Override
    public Observable<SpecialListBean> fetchSpecialList(SpecialInputBean specialInputBean) {
        return PhenixRxWrapper.addGetStringRequest(getDomin(), "/user/querySpecialNews", specialInputBean).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SpecialListBean>>() {
            @Override
            public Pair<PhenixMeta, SpecialListBean> call(Pair<PhenixMeta, Object> metaObjectPair) {
                // The body arrives as an Object and is turned into text with toString before
                // parsing.
                SpecialListBean bean = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), SpecialListBean.class);
                return new Pair<PhenixMeta, SpecialListBean>(metaObjectPair.first, bean);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, SpecialListBean>, Observable<SpecialListBean>>() {
            @Override
            public Observable<SpecialListBean> call(Pair<PhenixMeta, SpecialListBean> metaOutputPair) {
                return toObservable(metaOutputPair);
            }
        });
    }

    private String getDomin() {
       // The host name is resolved through HttpDns, and its first result is used as the request
       // domain.
       return HttpDns.firstIp("api.headline.example");
    }
}
