package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.OrginazationTaipResponseBean;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 组织(工作台)服务与组织通知的用户绑定服务
 */
public interface OrginazationService {

    /**
     * 用户所在的组织与组织预置应用
     */
    @POST("org/getOrgList")
    Observable<BaseOutput<OrginazationTaipResponseBean>> getOrginazationList(@Body Map<String, Object> params,
                                                                          @Header("toonType") String toonType,
                                                                          @Header("platform") String platform,
                                                                          @Header("version") String version);

    /**
     * 绑定用户的组织与温馨邮地址
     */
    @POST("user/userBind")
    Observable<BaseOutput<Object>> userBind(@Body Map<String, Object> params);
}
