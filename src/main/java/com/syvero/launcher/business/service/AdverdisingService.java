/*
 * Retrofit declaration whose path is relative to the base url built in Api.
 */
package com.syvero.launcher.business.service;

import com.syvero.launcher.business.bean.AdverdisingRequestBean;
import com.syvero.launcher.business.bean.AdvertisingBean;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import rx.Observable;

public interface AdverdisingService {

    /**
     * 获取广告位的广告
     */
    @POST("api/1.0/getAdInfo")
    Observable<AdvertisingBean> getAdvertising(@Body AdverdisingRequestBean requestBean, @HeaderMap HashMap<String, String> headers);
}
