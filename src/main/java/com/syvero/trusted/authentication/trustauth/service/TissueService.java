/*
 * Declares two Retrofit POST endpoints that take the same platform and app-version headers and a
 * TissueInput body. Each emits, through an RxJava Observable, a BaseOutput wrapping a list of
 * TissueBean. Api binds this interface to two separate domains.
 */
package com.syvero.trusted.authentication.trustauth.service;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.trusted.authentication.trustauth.bean.tissue.TissueBean;
import com.syvero.trusted.authentication.trustauth.bean.tissue.TissueInput;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface TissueService {
    @POST("taip/miyou/getMemberKeyInfo")
    Observable<BaseOutput<List<TissueBean>>> getOriginTissue(@Header("X-Platform") String platform,
                                       @Header("X-App-Version") String appver,
                                       @Body TissueInput tissueInput);

    /**
     * Uses the same headers, body and response type as getOriginTissue; only the relative path
     * differs.
     */
    @POST("member/account/registerGarlatro")
    Observable<BaseOutput<List<TissueBean>>> getPersonalTissue(@Header("X-Platform") String platform,
                                       @Header("X-App-Version") String appver,
                                       @Body TissueInput tissueInput);
}
