/*
 * Singleton that builds Retrofit instances with a Gson converter, caches them by base URL and
 * call-adapter choice, and creates service proxies from them.
 */
package com.syvero.customhomepage.commonlib.net.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 按域名创建Retrofit接口(Gson解析)，useRx为true时接口返回rx的Observable
 */
public class ApiFactory {

    private static final ApiFactory INSTANCE = new ApiFactory();

    private final Map<String, Retrofit> mRetrofits = new ConcurrentHashMap<>();

    private ApiFactory() {
    }

    public static ApiFactory getInstance() {
        return INSTANCE;
    }

    public <S> S getService(String baseUrl, Class<S> service, boolean useRx) {
        String url = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        String key = url + useRx;
        Retrofit retrofit = mRetrofits.get(key);
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create());
            if (useRx) {
                builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
            }
            retrofit = builder.build();
            mRetrofits.put(key, retrofit);
        }
        // Only the Retrofit instance is reused; create returns a new proxy on each call.
        return retrofit.create(service);
    }
}
