/*
 * Retrofit interface for the certificate detail call: a POST to the path constant in
 * HomepageIPGroupMgr. The person token and app type are sent as headers, and a
 * UserEcardDetailRequest is sent as the body.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.syvero.customhomepage.bean.UserEcardDetailRequest;
import com.syvero.customhomepage.configs.HomepageIPGroupMgr;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 电子证照服务
 */
public interface HomepageEcardService {

    /**
     * Returns an Rx Observable, so the Retrofit behind it needs the Rx call adapter, as ApiFactory
     * adds when useRx is true.
     */
    @POST(HomepageIPGroupMgr.USER_ECARD_DETAIL)
    Observable<BaseOutput<UserEcardDetailBean>> postUserEcardDetail(@Header("personToken") String personToken,
                                                                   @Header("toonType") String toonType,
                                                                   @Body UserEcardDetailRequest request);
}
