/*
 * Fetches the cloud-disk token with a GET to /user/getSCloudToken on TrendsConfig.DOMAIN, sending
 * no parameters. The response body is parsed into SCloudTokenOutput and then handed, together with
 * its PhenixMeta, to ForumModelUtil.toObservable, which produces the stream the caller subscribes
 * to.
 */
package com.syvero.forum.content.lib.content.sycloud;

import android.support.v4.util.Pair;

import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.lib.content.sycloud.bean.SCloudTokenOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

/**
 * 获取云盘的token
 */
public class GetStoken {

    public Observable<SCloudTokenOutput> getSCloudToken() {

        return PhenixRxWrapper.addGetStringRequest(TrendsConfig.DOMAIN, "/user/getSCloudToken",
                null).map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SCloudTokenOutput>>() {
            @Override
            public Pair<PhenixMeta, SCloudTokenOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                // The body is read through toString(), so a null body throws NullPointerException
                // in this map step, and RxJava delivers it to the subscriber as onError.
                SCloudTokenOutput output = JsonConversionUtil.fromJson(metaObjectPair.second.toString(),
                        SCloudTokenOutput.class);
                return new Pair<>(metaObjectPair.first, output);
            }
        }).flatMap(new Func1<Pair<PhenixMeta, SCloudTokenOutput>, Observable<SCloudTokenOutput>>() {
            @Override
            public Observable<SCloudTokenOutput> call(Pair<PhenixMeta, SCloudTokenOutput> metaSCloudTokenOutputPair) {
                return ForumModelUtil.toObservable(metaSCloudTokenOutputPair);
            }
        });
    }

}
