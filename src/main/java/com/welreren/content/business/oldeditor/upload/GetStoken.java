/*
 * Fetches the cloud upload URL and token with a GET to /user/getSCloudToken on UD_DOMAIN. The body
 * is parsed into SCloudTokenOutput, and the response meta then decides whether the stream emits
 * that value or an error.
 */
package com.welreren.content.business.oldeditor.upload;

import android.support.v4.util.Pair;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.oldeditor.TrendsConfig;
import com.welreren.content.business.tnetwork.exception.RxError;

import rx.Observable;
import rx.functions.Func1;

public class GetStoken {

    public Observable<SCloudTokenOutput> getSCloudToken() {
        return PhenixRxWrapper.addGetStringRequest(TrendsConfig.UD_DOMAIN, "/user/getSCloudToken", null)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, SCloudTokenOutput>>() {
                    @Override
                    public Pair<PhenixMeta, SCloudTokenOutput> call(Pair<PhenixMeta, Object> input) {
                        // The body is parsed from its string form as JSON.
                        SCloudTokenOutput o = JsonConversionUtil.fromJson(input.second.toString(), SCloudTokenOutput.class);
                        return new Pair<PhenixMeta, SCloudTokenOutput>(input.first, o);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, SCloudTokenOutput>, Observable<SCloudTokenOutput>>() {
                    @Override
                    public Observable<SCloudTokenOutput> call(Pair<PhenixMeta, SCloudTokenOutput> phenixMetaTPair) {
                        return toObservable(phenixMetaTPair);
                    }
                });
    }

    /**
     * A null meta gives RxError.create(-1, -1). Code 0 emits the parsed value, and any other code
     * gives an error that carries that code and the server message.
     */
    private <T> Observable<T> toObservable(Pair<PhenixMeta, T> phenixMetaTPair) {
        if (phenixMetaTPair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        } else {
            if (phenixMetaTPair.first.getCode() == 0) {
                return Observable.just(phenixMetaTPair.second);
            } else {
                return Observable.error(RxError.create(1, phenixMetaTPair.first.getCode(), phenixMetaTPair.first.getMessage()));
            }
        }
    }
}
