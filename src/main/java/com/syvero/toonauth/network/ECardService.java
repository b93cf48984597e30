/*
 * Declares the e-card endpoints, resolved against the e-card domain that Api picks. The card page
 * URL is an interface constant, so its domain is resolved once, when the interface is first
 * initialized, and later routing changes do not alter it.
 */
package com.syvero.toonauth.network;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPQueryECardStatusInput;

import java.util.Map;

import network.output.BaseOutput;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 电子卡服务端接口
 */
public interface ECardService {

    /**
     * 我的卡包H5页面
     */
    String CARD_ENTER_URL = Api.getECardDomain() + "ecard/index.html";

    @POST("ecard/queryECardIcons")
    Observable<BaseOutput<AuthenticationCardBean>> queryECardIcons(@Body TNPQueryECardStatusInput input);

    /**
     * 认证成功后展示的电子卡：picture为base64的卡面图片，note为领卡提示
     */
    @POST("ecard/getECardPic")
    Observable<BaseOutput<Map<String, String>>> getECardPic(@Body Map<String, String> input);
}
