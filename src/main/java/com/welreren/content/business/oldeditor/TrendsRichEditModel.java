/*
 * Implements the rich-edit model by handing the input, the path and the feed id to
 * PhenixRxWrapper.addPostJsonRequestWithUserInfo, then shaping the reply. A null reply becomes a
 * pair with a null meta, which later yields RxError(-1, -1). A null payload becomes an empty
 * string, and any other payload becomes its toString. TrendsModelUtil.toObservable then emits that
 * string on code 0 and an RxError otherwise.
 */
package com.welreren.content.business.oldeditor;

import android.support.v4.util.Pair;

import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import rx.Observable;
import rx.functions.Func1;

public class TrendsRichEditModel implements RichEditContract.Model {

    /**
     * 添加动态
     */
    @Override
    public Observable<String> addTrendsContent(TrendsAddContentInput input, String addContent, String feedId) {
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(addContent, feedId, input)
                .map(phenixResult -> {
                    if (phenixResult == null) {
                        return new Pair<PhenixMeta, String>(null, null);
                    }
                    return new Pair<PhenixMeta, String>(phenixResult.first, phenixResult.second == null ? "" : phenixResult.second.toString());
                })
                .flatMap(new Func1<Pair<PhenixMeta, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<PhenixMeta, String> phenixMetaObjectPair) {
                        return TrendsModelUtil.toObservable(phenixMetaObjectPair);
                    }
                });
    }
}
