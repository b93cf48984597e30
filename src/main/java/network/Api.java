/*
 * Builds the transit service client against a base address resolved through HttpDns, with a fixed
 * default as fallback. The wallet page root is derived from the same address.
 */
package network;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 交通出行的接口与H5页面。域名从路由表取
 */
public class Api {
    private static final String TRANSPORTATION_DOMAIN_KEY = "api.transit.example";
    private static final String TRANSPORTATION_DOMAIN_DEFAULT = "http://api.transit.example/";

    /**
     * 市民卡钱包H5页面的根地址
     */
    public static String WALLET_DOMAIN = getDomain(TRANSPORTATION_DOMAIN_KEY, TRANSPORTATION_DOMAIN_DEFAULT) + "wallet";

    /**
     * The domain is resolved and a new Retrofit instance is built on every call, unlike
     * WALLET_DOMAIN, which is fixed when the class loads.
     */
    public static TransportationService getTransportationService() {
        return new Retrofit.Builder()
                .baseUrl(getDomain(TRANSPORTATION_DOMAIN_KEY, TRANSPORTATION_DOMAIN_DEFAULT))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(TransportationService.class);
    }

    private static String getDomain(String key, String defaultDomain) {
        String ip = HttpDns.firstIp(key);
        if (TextUtils.isEmpty(ip)) {
            return defaultDomain;
        }
        // Retrofit requires a base URL that ends in a slash, so one is added: a lookup result of h
        // becomes h/, and the wallet root becomes h/wallet.
        return ip.endsWith("/") ? ip : ip + "/";
    }
}
