/*
 * Wraps splash-screen network calls as RxJava observables that emit only usable results and turn
 * everything else into errors. tokenLogin flattens the user service's token check through
 * toObservable, which maps a response's meta code to either its payload or an RxError.
 * getAdvertising drops empty ad responses and turns a stream left empty into an error. A
 * subscriber therefore gets onError rather than a silent completion when nothing usable arrives.
 */
package com.syvero.launcher.business.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.launcher.business.bean.AdverdisingRequestBean;
import com.syvero.launcher.business.bean.AdvertisingBean;
import com.syvero.launcher.business.service.Api;
import com.syvero.launcher.business.service.Header;
import com.welreren.tuser.common.TNPUserService;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description :开机页数据处理类</br>
 */
public class SplashModel {

    /**
     * Missing meta becomes RxError(-1, "-1"). Code "0" emits the payload, which may itself be
     * null, and any other code becomes an error carrying the server code and message. For example,
     * code "0" with payload X emits X, while code "1001" emits an error with "1001".
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> data) {
        if (data.first == null) {
            return Observable.error(RxError.create(-1, "-1"));
        }
        if (TextUtils.equals(data.first.getCode(), "0")) {
            return Observable.just(data.second);
        }
        return Observable.error(RxError.create(1, data.first.getCode(), data.first.getMessage()));
    }

    public Observable<Object> tokenLogin() {
        return TNPUserService.checkToken().flatMap(new Func1<Pair<MetaBean, Object>, Observable<?>>() {
            @Override
            public Observable<?> call(Pair<MetaBean, Object> loginDataBeanPair) {
                return toObservable(loginDataBeanPair);
            }
        });
    }

    public Observable<AdvertisingBean> getAdvertising(AdverdisingRequestBean adverdisingRequestBean) {
        // switchIfEmpty fires when the filter has dropped every item, so the subscriber sees an
        // error instead of a bare onCompleted.
        return Api.getAdverdisingService().getAdvertising(adverdisingRequestBean, Header.getAdverdisingHeader()).filter(new Func1<AdvertisingBean, Boolean>() {
            @Override
            public Boolean call(AdvertisingBean advertisingBean) {
                // Only non-null responses that carry data or meta get through. Anything else
                // ends as an error below, so the caller still moves on.
                return advertisingBean != null ? advertisingBean.getData() != null ? true : advertisingBean.getMeta() != null ? true : false : false;
            }
        }).map(new Func1<AdvertisingBean, AdvertisingBean>() {
            @Override
            public AdvertisingBean call(AdvertisingBean advertisingBean) {
                // Returns its input unchanged; after the filter the value here is never null.
                return advertisingBean != null ? advertisingBean : null;
            }
        }).switchIfEmpty(Observable.<AdvertisingBean>error(RxError.create(-1, "-1")));
    }
}
