/*
 * Builds Retrofit clients for the real-name authentication and e-card services. Each base URL
 * comes from getDomain, which asks HttpDns for the first address under a key and falls back to a
 * fixed default when none is found. Every call to a getter builds a new OkHttpClient and Retrofit.
 * The interceptor reads the user id and token at request time, so a changed login applies to the
 * next request.
 */
package com.syvero.toonauth.network;

import android.text.TextUtils;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.network.common.IPGroupMgr;
import com.syvero.tdns.HttpDns;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 实名认证与电子卡的接口，请求头带当前用户。域名从路由表取
 */
public class Api {
    private static final String ECARD_DOMAIN_KEY = "api.ecard.syvero.com";
    private static final String AUTH_DOMAIN_DEFAULT = "http://api.authen.example/";
    private static final String ECARD_DOMAIN_DEFAULT = "http://api.ecard.example/";

    public static CSTAuthService getCSTAuthService() {
        return retrofit(getDomain(IPGroupMgr.DOMAIN_AUTH, AUTH_DOMAIN_DEFAULT)).create(CSTAuthService.class);
    }

    public static ECardService getECardService() {
        return retrofit(getECardDomain()).create(ECardService.class);
    }

    /**
     * Package-visible so ECardService can build its page URL from the same resolved domain.
     */
    static String getECardDomain() {
        return getDomain(ECARD_DOMAIN_KEY, ECARD_DOMAIN_DEFAULT);
    }

    private static Retrofit retrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Headers are set, not added, so a header of the same name already on the request
                // is replaced.
                Request request = chain.request().newBuilder()
                        .header("X-Toon-User-ID", CSTAuthModuleSPUtil.getInstance().getUserId())
                        .header("X-Toon-User-Token", CSTAuthModuleSPUtil.getInstance().getUserToken())
                        .header("X-Platform", "android")
                        .build();
                return chain.proceed(request);
            }
        }).build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    private static String getDomain(String key, String defaultDomain) {
        String ip = HttpDns.firstIp(key);
        if (TextUtils.isEmpty(ip)) {
            return defaultDomain;
        }
        return ip.endsWith("/") ? ip : ip + "/";
    }
}
