/*
 * Declares the home page backend endpoints as annotated methods returning Observables, most of
 * them wrapping the payload in BaseOutput. Form-encoded calls send string maps as fields, JSON
 * calls send a Body map or bean, and several GETs use query parameters. Api builds this interface
 * against three domains, so the getter chosen decides which host receives a given path.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.AdverdisingRequestHomeBean;
import com.syvero.customhomepage.bean.AdvertisingHomeBean;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.ContrastCustomResponse;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GetStringResponse;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.MoreServiceResponse;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.OrginazationListResponseBean;
import com.syvero.customhomepage.bean.PopupInfo;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.affair.bean.SearchServiceResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HomepageService {

    @FormUrlEncoded
    @POST("homepage/info")
    Observable<BaseOutput<HomePageResponse>> getHomePageData(
            @FieldMap Map<String, String> params
    );

    // 获取服务器设置的背景图
    @FormUrlEncoded
    @POST("settings/info")
    Observable<BaseOutput<BackgroundBean>> getBackgroudImg(
            @FieldMap Map<String, String> params
    );

    //    拉取生活应用
    @GET("juhe/info")
    Observable<BaseOutput<LifeBean>> getLifeInfo(
    );

    @FormUrlEncoded
    @POST("secondpage/info")
    Observable<BaseOutput<MoreServiceResponse>> getMoreService(
            @FieldMap Map<String, String> params
    );

    @FormUrlEncoded
    @POST("notice/list")
    Observable<BaseOutput<List<NoticeItem>>> postLoadNoticeItems(
            @FieldMap Map<String, String> params
    );

    //    获取服务端全局配置信息
    @POST("global/settings")
    Observable<BaseOutput<GlobalSettingsBean>> getGlobalSettings(
    );

    //    获取弹框信息
    @GET("popup/info")
    Observable<BaseOutput<PopupInfo>> getPopupInfo(
    );

    @FormUrlEncoded
    @POST("keywordSearch")
    Observable<BaseOutput<FirstPageInfo>> getKeyWordSearch(
            @FieldMap Map<String, String> params
    );

    //    打开搜索页
    @FormUrlEncoded
    @POST("app/search")
    Observable<BaseOutput<SearchServiceResponse>> openSearch(
            @FieldMap Map<String, String> params
    );

    //    精选接口
    @POST("app/filter")
    Observable<BaseOutput<ContrastCustomResponse>> getContrastCustomServices(
            @Body Map<String, Object> params
    );

    //    应用点击数上传
    @GET("server/clickApp")
    Observable<BaseOutput<GetStringResponse>> postClickApp(
            @Query("id") String id
    );


    /**
     * Every map entry becomes a URL query parameter on this GET.
     */
    @GET("server/selfMenu")
    Observable<BaseOutput<GetStringResponse>> postUserSelfMenu(
            @QueryMap Map<String, String> params
    );

    /**
     * Unlike the other calls, the reply is a bare AdvertisingHomeBean with no BaseOutput wrapper,
     * and the map supplies per-call request headers; Api exposes it on the advertising domain
     * through getAdverdisingService.
     */
    @POST("api/1.0/getAdInfo")
    Observable<AdvertisingHomeBean> getAdvertising(@Body AdverdisingRequestHomeBean requestBean, @HeaderMap HashMap<String, String> params);

    // 查询所有组织列表
    @POST("role/list")
    Observable<BaseOutput<OrginazationListResponseBean
            >> getRoleList(
            @Body Map<String, Object> params
    );

    //    应用访问记录
    @POST("userVisitRecord/addVisitingRecord")
    Observable<BaseOutput<Object>> addVisitingRecord(
            @Body Map<String, Object> params
    );

    /**
     * POST with neither body nor fields, so the request carries no payload.
     */
    @POST("region/list")
    Observable<BaseOutput<RegionResponse>> getRegionList();

    /**
     * Query map entries become URL parameters, and the result is a plain String inside BaseOutput.
     */
    @GET("user/generateCypherTextForBJToon")
    Observable<BaseOutput<String>> generateCypherTextForBJToon(@QueryMap Map<String, String> params);

}
