/*
 * Wraps the user service's settings calls (logout, account deletion, token check and QR status
 * change) so each emits only its payload. Every response pair goes through flatMap into
 * toObservable, which turns a missing meta or a meta code other than "0" into an RxError.
 */
package com.welreren.tuser.setting.model;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.welreren.tuser.common.TNPUserService;
import com.welreren.tuser.common.tnp.PcToLoginInput;
import com.welreren.tuser.common.tnp.PcToLoginOutput;
import com.welreren.tuser.network.exception.RxError;
import com.welreren.tuser.network.response.MetaBean;

import rx.Observable;
import rx.functions.Func1;

public class SettingModel {

    /**
     * A null meta yields RxError(-1, "-1"), and a meta code of "5" yields RxError(1, "5",
     * message); only the exact string "0" lets bean.second through.
     */
    private <T> Observable<T> toObservable(Pair<MetaBean, T> bean) {
        if (bean.first == null) {
            return Observable.error(RxError.create(-1, "-1"));
        }
        if (!TextUtils.equals(bean.first.getCode(), "0")) {
            return Observable.error(RxError.create(1, bean.first.getCode(), bean.first.getMessage()));
        }
        return Observable.just(bean.second);
    }

    /**
     * This is a generic factory, so each public call picks its payload type with an explicit
     * witness, for example this.<PcToLoginOutput>unwrap().
     */
    private <T> Func1<Pair<MetaBean, T>, Observable<T>> unwrap() {
        return new Func1<Pair<MetaBean, T>, Observable<T>>() {
            @Override
            public Observable<T> call(Pair<MetaBean, T> pair) {
                return toObservable(pair);
            }
        };
    }

    /**
     * 退出登录
     */
    public Observable<Object> userQuit() {
        return TNPUserService.userQuit().flatMap(this.<Object>unwrap());
    }

    /**
     * 注销账号
     */
    public Observable<Object> deleteAccount() {
        return TNPUserService.deleteAccount().flatMap(this.<Object>unwrap());
    }

    /**
     * token 是否仍有效
     */
    public Observable<Object> checkToken() {
        return TNPUserService.checkToken().flatMap(this.<Object>unwrap());
    }

    /**
     * PC 扫码登录：改变二维码的状态
     */
    public Observable<PcToLoginOutput> changeQrCodeKeyStatus(PcToLoginInput input) {
        return TNPUserService.changeQrCodeKeyStatus(input).flatMap(this.<PcToLoginOutput>unwrap());
    }
}
