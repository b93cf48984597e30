/*
 * Each static method builds one request through ToonService against a single domain key and
 * returns its Observable of a (MetaBean, data) pair. Calls whose reply has a typed body map it by
 * turning the raw data into a string and parsing it with Gson. DataMapper does this for single
 * objects, and getLoginTypeList uses a TypeToken for a list. The remaining calls leave the data as
 * Object.
 */
package com.welreren.tuser.common;

import android.support.v4.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.network.common.IPGroupMgr;
import com.welreren.tuser.common.tnp.LoginInput;
import com.welreren.tuser.common.tnp.PcToLoginInput;
import com.welreren.tuser.common.tnp.PcToLoginOutput;
import com.welreren.tuser.common.tnp.RegisterOutput;
import com.welreren.tuser.network.ToonService;
import com.welreren.tuser.network.response.MetaBean;
import com.welreren.tuser.third.bean.AppQueryInfoInput;
import com.welreren.tuser.third.bean.MiniAppsConfigOutput;
import com.welreren.tuser.third.bean.MiniAppsQueryOutput;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 用户服务的接口(域名 key：用户服务)
 */
public class TNPUserService {

    private static final String DOMAIN = IPGroupMgr.DOMAIN_USER_NEW;

    public static Observable<Pair<MetaBean, RegisterOutput>> loginByPwd(LoginInput input) {
        // The input object is posted as the JSON body; the reply data becomes a RegisterOutput.
        return ToonService.getInstance().addPostJsonRequest(DOMAIN, "/user/login", input)
                .map(new DataMapper<>(RegisterOutput.class));
    }

    public static Observable<Pair<MetaBean, Object>> checkToken() {
        // An empty map stands for a request with no parameters.
        return ToonService.getInstance().addGetStringRequest(DOMAIN, "/user/checkToken", new HashMap<String, Object>());
    }

    public static Observable<Pair<MetaBean, Object>> userQuit() {
        return ToonService.getInstance().addPostJsonRequest(DOMAIN, "/user/quit", new HashMap<String, Object>());
    }

    public static Observable<Pair<MetaBean, Object>> deleteAccount() {
        return ToonService.getInstance().addPostJsonRequest(DOMAIN, "/user/deleteAccount", new HashMap<String, Object>());
    }

    public static Observable<Pair<MetaBean, PcToLoginOutput>> changeQrCodeKeyStatus(PcToLoginInput input) {
        return ToonService.getInstance().addPostJsonRequest(DOMAIN, "/user/changeQrCodeKeyStatus", input)
                .map(new DataMapper<>(PcToLoginOutput.class));
    }

    /**
     * 信任登录(小程序)的方式列表
     */
    public static Observable<Pair<MetaBean, List<MiniAppsConfigOutput>>> getLoginTypeList() {
        // A plain class cannot express List of MiniAppsConfigOutput, so this map uses a TypeToken
        // instead of DataMapper.
        return ToonService.getInstance().addGetStringRequest(DOMAIN, "/user/getLoginTypeList", new HashMap<String, Object>())
                .map(new Func1<Pair<MetaBean, Object>, Pair<MetaBean, List<MiniAppsConfigOutput>>>() {
                    @Override
                    public Pair<MetaBean, List<MiniAppsConfigOutput>> call(Pair<MetaBean, Object> pair) {
                        // The data part must give JSON text through toString. A null data part
                        // yields a null list, and the MetaBean is kept either way.
                        List<MiniAppsConfigOutput> list = pair.second == null ? null : new Gson().<List<MiniAppsConfigOutput>>fromJson(
                                pair.second.toString(), new TypeToken<List<MiniAppsConfigOutput>>() {
                                }.getType());
                        return new Pair<>(pair.first, list);
                    }
                });
    }

    /**
     * 用小程序返回的 token 登录，得到加密串
     */
    public static Observable<Pair<MetaBean, MiniAppsQueryOutput>> loginUsingToken(AppQueryInfoInput input) {
        return ToonService.getInstance().addPostJsonRequest(DOMAIN, "/user/loginUsingToken", input)
                .map(new DataMapper<>(MiniAppsQueryOutput.class));
    }

    /**
     * 把返回的 data 转成对应的类
     */
    private static class DataMapper<T> implements Func1<Pair<MetaBean, Object>, Pair<MetaBean, T>> {
        private final Class<T> cls;

        DataMapper(Class<T> cls) {
            this.cls = cls;
        }

        @Override
        public Pair<MetaBean, T> call(Pair<MetaBean, Object> pair) {
            // The MetaBean passes through untouched. A null data part stays null, and otherwise
            // its string form is parsed as cls, creating a new Gson on each call.
            T data = pair.second == null ? null : new Gson().fromJson(pair.second.toString(), cls);
            return new Pair<>(pair.first, data);
        }
    }
}
