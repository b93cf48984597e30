/*
 * Fetches the share content for a request object and delivers it as an Rx Observable of
 * TNBShareContentItem. The request goes through PhenixRxWrapper as a GET string request built from
 * the input's domain and path. The first map parses the second element of the response pair as
 * JSON, and the second map drops the PhenixMeta half.
 */
package com.welreren.content.business.router.share;

import android.support.v4.util.Pair;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;
import com.welreren.content.business.router.share.bean.TNBShareContentItem;
import com.welreren.content.business.router.share.params.IGetShareInfoInput;

import rx.Observable;
import rx.functions.Func1;

public class ShareModel {
    public static Observable<TNBShareContentItem> getShareInfo(IGetShareInfoInput getShareInfoInput) {
        // A null input emits a single null item and makes no request.
        if (getShareInfoInput == null) {
            return Observable.just(null);
        }
        return PhenixRxWrapper.addGetStringRequest(getShareInfoInput.getDomain(), getShareInfoInput.getPath(), getShareInfoInput)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TNBShareContentItem>>() {
                    @Override
                    public Pair<PhenixMeta, TNBShareContentItem> call(Pair<PhenixMeta, Object> resultPair) {
                        // A missing pair or a missing body maps to null rather than raising an
                        // error.
                        if (resultPair == null || resultPair.second == null) {
                            return null;
                        }
                        TNBShareContentItem shareContentItem = JsonConversionUtil.fromJson(resultPair.second.toString(), TNBShareContentItem.class);
                        return new Pair<>(resultPair.first, shareContentItem);
                    }
                })
                .map(new Func1<Pair<PhenixMeta, TNBShareContentItem>, TNBShareContentItem>() {
                    @Override
                    public TNBShareContentItem call(Pair<PhenixMeta, TNBShareContentItem> pair) {
                        return pair.second;
                    }
                });
    }
}
