/*
 * Fetches the remote CA configuration as an RxJava Observable. getGetAppConfigs asks for the
 * CA_KEYS and CA_CONFIG modules and sends the version of the copy stored by NetworkSP, so the
 * server can compare it. The request goes through ToonServiceRxWrapper as a GET string request.
 * The response body is parsed into TNPGetAppConfigsOut with Gson, and toObservable then turns the
 * meta/body pair into one emitted value or an RxError.
 */
package com.syvero.network.api;

import android.support.v4.util.Pair;

import com.google.gson.reflect.TypeToken;
import com.syvero.network.api.entitys.TNPGetAppConfigsIn;
import com.syvero.network.api.entitys.TNPGetAppConfigsOut;
import com.syvero.network.common.ToonServiceRxWrapper;
import com.syvero.network.utils.JsonUtil;
import com.syvero.network.utils.NetworkSP;
import com.syvero.toon.common.exception.RxError;
import com.syvero.toon.common.toontnp.common.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class NetworkModule {
    private static final String domain = "api.caconfig.syvero.com";
    private static final String url_getAppConfigs = "/user/getCAConfigs";

    /**
     * A pair with no meta becomes RxError.create(-1, -1). Code 0 emits the body once. Any other
     * code is passed on with the server's message; for example, code 805 gives RxError.create(1,
     * 805, message).
     */
    private static <T> Observable<T> toObservable(Pair<MetaBean, T> pair) {
        if (pair.first == null) {
            return Observable.error(RxError.create(-1, -1));
        }
        if (pair.first.getCode() == 0) {
            return Observable.just(pair.second);
        } else {
            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
        }
    }


    public static Observable<TNPGetAppConfigsOut> getGetAppConfigs() {
        TNPGetAppConfigsIn input = new TNPGetAppConfigsIn();
        input.setModuleCode("CA_KEYS,CA_CONFIG");
        TNPGetAppConfigsOut outPut = NetworkSP.getCaConfigs();
        // When nothing is cached, "0" is sent as the version.
        input.setVersion(outPut == null ? "0" : outPut.getVersion());
        return ToonServiceRxWrapper.getInstance().addGetStringRequest(domain, url_getAppConfigs, input).map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, TNPGetAppConfigsOut>>() {
            @Override
            public Pair<MetaBean, TNPGetAppConfigsOut> call(Pair<MetaBean, Object> pair) {
                // The body is turned back into text and parsed again, so the wrapper's object must
                // print as valid JSON for Gson to read it.
                TNPGetAppConfigsOut out = JsonUtil.gson().fromJson(pair.second.toString(), new TypeToken<TNPGetAppConfigsOut>() {
                }.getType());
                return new Pair<>(pair.first, out);
            }
        }).flatMap(new Func1<Pair<MetaBean, TNPGetAppConfigsOut>, Observable<TNPGetAppConfigsOut>>() {
            @Override
            public Observable<TNPGetAppConfigsOut> call(Pair<MetaBean, TNPGetAppConfigsOut> pair) {
                return toObservable(pair);
            }
        });
    }
}
