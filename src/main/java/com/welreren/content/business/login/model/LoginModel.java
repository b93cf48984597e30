/*
 * Builds the login request and converts its response into a UserBean stream. phenixLogin sends a
 * GET through PhenixRxWrapper with the token as the loginName argument. It parses the string form
 * of the returned payload as JSON and keeps the PhenixMeta alongside. login then hands that pair
 * to BaseModel.toObservable, so callers see just the bean.
 */
package com.welreren.content.business.login.model;

import android.support.v4.util.Pair;

import com.syvero.tutils.JsonConversionUtil;
import com.welreren.content.business.login.bean.UserBean;
import com.welreren.content.business.login.contract.LoginContract;
import com.welreren.content.business.model.BaseModel;
import com.welreren.content.business.network.PhenixMeta;
import com.welreren.content.business.network.PhenixRxWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

public class LoginModel extends BaseModel implements LoginContract {

    public static final String DOMAIN = "http://api.example";
    public static final String URL_LOGIN = "/login";

    /**
     * Runs the login request and turns the (meta, bean) pair into the bean alone through
     * toObservable. A null meta becomes an error.
     */
    @Override
    public Observable<UserBean> login(String token) {
        Observable<Pair<PhenixMeta, UserBean>> observable = phenixLogin(token);
        return observable.flatMap(new Func1<Pair<PhenixMeta, UserBean>, Observable<UserBean>>() {
            @Override
            public Observable<UserBean> call(Pair<PhenixMeta, UserBean> userBeanPair) {
                return toObservable(userBeanPair);
            }
        });
    }

    public static Observable<Pair<PhenixMeta, UserBean>> phenixLogin(String token) {
        Map<String, String> args = new HashMap<>();
        // Example: token abc yields the single argument loginName=abc; the token is sent under
        // that key, not under a token key.
        args.put("loginName", token);
        return PhenixRxWrapper.addGetStringRequest(DOMAIN, URL_LOGIN, args)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, UserBean>>() {
                    @Override
                    public Pair<PhenixMeta, UserBean> call(
                            Pair<PhenixMeta, Object> returnPair) {
                        // A null payload makes toString throw here; RxJava turns an exception
                        // thrown inside map into onError for the subscriber.
                        UserBean bean = JsonConversionUtil.fromJson(returnPair.second.toString(), UserBean.class);
                        return new Pair<>(returnPair.first, bean);
                    }
                });
    }

}
