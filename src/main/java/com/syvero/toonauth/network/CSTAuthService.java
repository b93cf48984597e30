/*
 * Declares the authentication endpoints as Retrofit POST calls under the cstauth path, resolved
 * against the base URL that Api picks. Bodies are sent as JSON through Gson, and each reply is
 * wrapped in BaseOutput. Through the RxJava adapter a request starts only when its Observable is
 * subscribed, and each subscription makes its own call. AbsApiSubscriber can split these replies
 * by their meta code.
 */
package com.syvero.toonauth.network;

import com.syvero.toonauth.authentication.bean.AutoCheckCardInput;
import com.syvero.toonauth.authentication.bean.AutoFaceCheckInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoOutput;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.bean.FaceCheckOutput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;

import java.util.List;

import network.output.BaseOutput;
import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 实名认证服务端接口
 */
public interface CSTAuthService {

    @POST("cstauth/queryUserAuditInfo")
    Observable<BaseOutput<TNPUserNewAuditInfo>> newQueryUserAuditInfo(@Body TNPGetAuditInfoInput input);

    @POST("cstauth/checkCard")
    Observable<BaseOutput<CheckCardOutput>> checkCard(@Body AutoCheckCardInput input);

    /**
     * Same input and output types as checkCard, sent to a different path.
     */
    @POST("cstauth/checkCardForFace")
    Observable<BaseOutput<CheckCardOutput>> checkCardForFace(@Body AutoCheckCardInput input);

    @POST("cstauth/faceCheck")
    Observable<BaseOutput<FaceCheckOutput>> faceCheck(@Body AutoFaceCheckInput input);

    @POST("cstauth/getSdkList")
    Observable<BaseOutput<List<String>>> getSdkList();

    @POST("cstauth/checkBankInfo")
    Observable<BaseOutput<CheckBankInfoOutput>> checkBankInfo(@Body CheckBankInfoInput input);

    /**
     * Its reply uses the same output type as submitBankCertInfo.
     */
    @POST("cstauth/sendSmsCodeToBankMobile")
    Observable<BaseOutput<SubmitBankCertInfoOutput>> sendSmsCodeToBankMobile(@Body SendSmsCodeToBankMobileInput input);

    @POST("cstauth/submitBankCertInfo")
    Observable<BaseOutput<SubmitBankCertInfoOutput>> submitBankCertInfo(@Body SubmitBankCertInfoInput input);
}
