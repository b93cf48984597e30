/*
 * Requests the online version from the user service and turns the reply into a TNPOnlineVersion
 * stream.
 */
package com.syvero.tuser.common.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.tuser.common.tnp.TNPOnlineVersion;
import com.syvero.tuser.common.tnp.TNPOnlineVersionInputForm;
import com.welreren.tuser.network.ToonService;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;

import rx.Observable;
import rx.functions.Func1;

/**
 * 检查线上版本
 */
public class CheckVersionModel {

    public Observable<TNPOnlineVersion> checkVersion(TNPOnlineVersionInputForm input) {
        return ToonService.getInstance().addGetStringRequest(IPGroupMgr.DOMAIN_USER_NEW, "/user/checkVersion", input)
                .flatMap(new Func1<Pair<MetaBean, Object>, Observable<TNPOnlineVersion>>() {
                    @Override
                    public Observable<TNPOnlineVersion> call(Pair<MetaBean, Object> pair) {
                        // No meta fails with code -1. A meta code other than "0" fails with that
                        // code and its message.
                        if (pair.first == null) {
                            return Observable.error(RxError.create(-1, "-1"));
                        }
                        if (!TextUtils.equals(pair.first.getCode(), "0")) {
                            return Observable.error(RxError.create(1, pair.first.getCode(), pair.first.getMessage()));
                        }
                        // A null payload emits a null item. Otherwise Gson parses the payload's
                        // toString, so that text has to be JSON.
                        return Observable.just(pair.second == null ? null
                                : new Gson().fromJson(pair.second.toString(), TNPOnlineVersion.class));
                    }
                });
    }
}
