/*
 * Turns raw service responses, each a pair of metadata and payload, into Rx streams that emit only
 * the payload on success and an error otherwise. Both public calls delegate to TNPUserService and
 * send every response through the shared toObservable check.
 */
package com.welreren.tuser.third.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.welreren.tuser.common.TNPUserService;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;
import com.welreren.tuser.third.bean.AppQueryInfoInput;
import com.welreren.tuser.third.bean.MiniAppsConfigOutput;
import com.welreren.tuser.third.bean.MiniAppsQueryOutput;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class ThirdModel {


    public ThirdModel() {

    }

    /****************************处理返回数据********************************/

    private <T> Observable<T> toObservable(Pair<MetaBean, T> bean) {

        // Missing metadata becomes an RxError with code -1; any metadata code other than the
        // string "0" becomes an RxError of type 1 carrying the server code and message.
        if (bean.first == null) {
            return Observable.error(RxError.create(-1, "-1"));
        }

        if (!TextUtils.equals(bean.first.getCode(), "0")) {
            return Observable.error(RxError.create(1, bean.first.getCode(), bean.first.getMessage()));
        } else {
            T data = bean.second;
            // The payload is emitted as is, so a "0" response with a null second value still
            // succeeds and emits null.
            return Observable.just(data);
        }
    }

    public Observable<List<MiniAppsConfigOutput>> getLoginConfigList() {
        return TNPUserService.getLoginTypeList()
                .flatMap(new Func1<Pair<MetaBean,List<MiniAppsConfigOutput>>, Observable<List<MiniAppsConfigOutput>>>() {
                    @Override
                    public Observable<List<MiniAppsConfigOutput>> call(Pair<MetaBean, List<MiniAppsConfigOutput>> listRespondBean) {
                        return toObservable(listRespondBean);
                    }
                });
    }

    public Observable<MiniAppsQueryOutput> loginUsingToken(AppQueryInfoInput input) {
        return TNPUserService.loginUsingToken(input)
                .flatMap(new Func1<Pair<MetaBean,MiniAppsQueryOutput>, Observable<MiniAppsQueryOutput>>() {
                    @Override
                    public Observable<MiniAppsQueryOutput> call(Pair<MetaBean, MiniAppsQueryOutput> userRespondBean) {
                        return toObservable(userRespondBean);
                    }
                });
    }
}
