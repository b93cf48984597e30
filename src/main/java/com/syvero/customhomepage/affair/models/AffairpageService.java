package com.syvero.customhomepage.affair.models;

import com.syvero.customhomepage.affair.bean.SearchServiceResponse;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.NoticeItem;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 首页服务类
 */
public interface AffairpageService {


    /**
     * 获取首页数据
     */
    @FormUrlEncoded
    @POST("homepage/info")
    Observable<BaseOutput<HomePageResponse>> getAffairPageData(@FieldMap Map<String, String> params);


    /**
     * 公告内容
     */
    @FormUrlEncoded
    @POST("notice/list")
    Observable<BaseOutput<List<NoticeItem>>> postLoadNoticeItems(@FieldMap Map<String, String> paramsMap);


    /**
     * 背景图
     */
    @FormUrlEncoded
    @POST("settings/info")
    Observable<BaseOutput<BackgroundBean>> getAffairBackgroudImg(@FieldMap Map<String, String> paramsMap);


    /**
     * 搜索
     */
    @FormUrlEncoded
    @POST("app/searchAll")
    Observable<BaseOutput<SearchServiceResponse>> openSearch(@FieldMap Map<String, String> paramsMap);
}
