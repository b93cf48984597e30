/*
 * Builds the advertising Retrofit client afresh on each call, so a route table that loads after
 * startup is picked up.
 */
package com.syvero.launcher.business.service;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 启动模块的接口。域名每次从路由表取，路由表在启动时才加载完成
 */
public class Api {
    private static final String ADVERDISING_DOMAIN_KEY = "admanage.syvero.com";
    private static final String ADVERDISING_DOMAIN_DEFAULT = "http://advertising.example/";

    public static AdverdisingService getAdverdisingService() {
        return new Retrofit.Builder()
                .baseUrl(getDomain(ADVERDISING_DOMAIN_KEY, ADVERDISING_DOMAIN_DEFAULT))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(AdverdisingService.class);
    }

    private static String getDomain(String key, String defaultDomain) {
        // Falls back to the default when no route is known yet; a trailing slash is added because
        // Retrofit rejects base urls without one, so host becomes host/.
        String ip = HttpDns.firstIp(key);
        if (TextUtils.isEmpty(ip)) {
            return defaultDomain;
        }
        return ip.endsWith("/") ? ip : ip + "/";
    }
}
