/*
 * Router-exposed entry points behind the toon scheme host qrcodeScannerProvider. They open the QR
 * scanner, or the authorization web app when the cached auth token is too old or missing. They
 * also refresh, in the background, cached data such as risk rules, account info, the platform
 * signature, the redirect URL and the whitelist flag into JTCXSharedPreferencesUtil. Most requests
 * run on the io scheduler without a main-thread hop; only the redirect refetch in authorization
 * observes on the main thread. The activity field is set by openQrcodeScannerActivity and
 * getAccountInfo and is read by the scanner, authorization and signature code, so one of those
 * must run first.
 */
package com.syvero.transportation.qrcodescan.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetOAuthParamInput;
import com.syvero.transportation.bean.MuGetOAuthParamOutput;
import com.syvero.transportation.bean.MuGetPlatformSignIutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.ByteUtils;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.transportation.qrcodescan.utils.FormatUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.NetWorkUtils;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.transportation.qrcodescan.utils.PlatformSignUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.cytavio.sdk.ApiV1;

import java.util.HashMap;
import java.util.List;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterModule(host = "qrcodeScannerProvider", scheme = "toon")
public class QrcodeScannerProvider implements IQrcodeScannerProvider {
    /**
     * Set only by openQrcodeScannerActivity and getAccountInfo; authorization,
     * startQrCodeScannerActivity and getOnlinePlatformSign need it set.
     */
    private Activity activity;
    @RouterPath("/openQrcodeScannerActivity")
    @Override
    public void openQrcodeScannerActivity(Context context) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        activity = (Activity) context;
        String apiCode = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken();

        int currentTimeSeconds = ByteUtils.getCreateTime1970(FormatUtils.getNowDateTime());
        // The stored token creation time is divided by 1000 and narrowed to int before it is
        // subtracted from the current time value.
        int timeLengthMinus = Long.valueOf(JTCXSharedPreferencesUtil.getInstance().getUserAuthTokenCreateTime() / 1000).intValue();
        int cacheTimeLength = Long.valueOf(JTCXSharedPreferencesUtil.getInstance().getCacheTimeLength()).intValue();
        Log.d("跳转二维码界面获取缓存token失效时间", timeLengthMinus +":" + cacheTimeLength);
        MuGetAccountInfoOutput muGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        // The token age is the current time minus the creation time. With a creation value of
        // 1000, a current value of 1600 and a cache length of 3600, the age is 600, which does not
        // pass the first test.
        int timeLength = currentTimeSeconds - timeLengthMinus;
        // An age over the cache length always goes to authorization, whatever account data is
        // cached.
        if (timeLength > cacheTimeLength){
            authorization();
        }else if (muGetAccountInfoOutput != null && !TextUtils.isEmpty(muGetAccountInfoOutput.getUserIdNo()) && !TextUtils.isEmpty(apiCode)){
            startQrCodeScannerActivity();
        }else if (!TextUtils.isEmpty(apiCode)){
            if (timeLength > cacheTimeLength) {
                authorization();
            }else {
                startQrCodeScannerActivity();
            }
        }else if (NetWorkUtils.isNetworkAvailable(activity)){
            authorization();
        }
    }

    @RouterPath("/getRiskControl")
    @Override
    public void getRiskControl(Context context) {
        // There is no observeOn here, so the callbacks run on the io thread.
        MunicipalWalletModel.getInstance().qureyRiskRegulate()
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<List<MuGetQureyRiskRegulateOutput>>() {
                    @Override
                    protected void onSuccess(List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputList) {
                        Log.d("首页获取风控信息", muGetQureyRiskRegulateOutputList.toString());
                        // Only a non-empty list replaces the stored risk rules, so an empty reply
                        // keeps the earlier cache.
                        if (muGetQureyRiskRegulateOutputList != null && muGetQureyRiskRegulateOutputList.size() > 0) {
                            JTCXSharedPreferencesUtil.getInstance().setMuGetQureyRiskRegulateOutput(muGetQureyRiskRegulateOutputList);
                        }
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.d("首页获取风控信息", error.getException().toString());
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    @RouterPath("/saveToonNo")
    @Override
    public void saveToonNo(Context context, String toonNo) {
        // Stores the given toon number through MuWalletSPUtil as the vcard number; the context is
        // not used.
        MuWalletSPUtil.getInstance().putVcardNo(toonNo);
    }

    @RouterPath("/getAccountInfo")
    @Override
    public void getAccountInfo(Context context) {
        // Sets the shared activity before the request so that getPlatformSign, called from the
        // success callback, can reach its application context.
        activity = (Activity) context;
        // 首页获取用户账户信息
        if (!TextUtils.isEmpty(JTCXSharedPreferencesUtil.getInstance().getUserAuthToken())) {

            MunicipalWalletModel.getInstance().getAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                        @Override
                        protected void onSuccess(MuGetAccountInfoOutput muGetGetAccountInfoOutput) {
                            Log.d("jtcx", muGetGetAccountInfoOutput.toString());
                            if (muGetGetAccountInfoOutput != null) {
                                JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetGetAccountInfoOutput);
                                // The platform signature is refreshed only after fresh account
                                // info has been cached, because getOnlinePlatformSign reads the
                                // user ID from that cache.
                                getPlatformSign();
                            }
                        }

                        @Override
                        protected void onServerError(String errorMsg, int errorCode) {

                        }

                        @Override
                        protected void onNetworkError(NetError error) {
                            Log.e("jtcx", error.getException().toString());
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }
    @Override
    public void getPlatformSign() {
        // A new signature is fetched only when checkPlatformSignTimeHalf returns false.
        if (!PlatformSignUtils.checkPlatformSignTimeHalf()){
            getOnlinePlatformSign();
        }

    }

    /**
     * Reads the user ID from cached account info and returns early without it. It then clears the
     * SM2 key stored for that ID and reads the public key for the same ID. The request goes out
     * with that key and the toon number.
     */
    public void getOnlinePlatformSign() {
        MuGetAccountInfoOutput muGetGetAccountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        String userIdNo = null;
        if (muGetGetAccountInfoOutput != null && !TextUtils.isEmpty(muGetGetAccountInfoOutput.getUserIdNo())) {
            userIdNo = muGetGetAccountInfoOutput.getUserIdNo();
        }
        if (TextUtils.isEmpty(userIdNo)){
            return;
        }
        MuGetPlatformSignIutput muGetPlatformSignIutput = new MuGetPlatformSignIutput();
        // 清空之前存储的公钥
        ApiV1.clearUserSm2Key(activity.getApplicationContext(), userIdNo);
        // The public key read here is stored on success under putEfuzhouPublicKey, so the stored
        // key and the signature come from the same request.
        String publicKey = ApiV1.getUserSm2PublicKey(activity.getApplicationContext(), userIdNo);
        muGetPlatformSignIutput.setPublicKey(publicKey);
        muGetPlatformSignIutput.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
        MunicipalWalletModel.getInstance().getPlatformSign(muGetPlatformSignIutput)
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<MuGetPlatformSignOutput>() {
                    @Override
                    protected void onSuccess(MuGetPlatformSignOutput muGetPlatformSignOutput) {
                        Log.e("jtcx","首页获取证书信息" +muGetPlatformSignOutput.toString());
                        if (muGetPlatformSignOutput != null) {
                            JTCXSharedPreferencesUtil.getInstance().setMuGetPlatformSignOutput(muGetPlatformSignOutput);
                            JTCXSharedPreferencesUtil.getInstance().putEfuzhouPublicKey(publicKey);
                            int currentTimeSeconds = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
                            // The offset is the reply's end time minus the current time minus 1.
                            // An end time of 5000 against a current value of 4000 stores 999.
                            int timeLength = Integer.valueOf(muGetPlatformSignOutput.getEndTime()) - currentTimeSeconds - 1;
                            JTCXSharedPreferencesUtil.getInstance().putTimeOffset(timeLength);

                        }
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });

    }

    @RouterPath("/loadRedirecturl")
    public void loadRedirecturl(Context context){
        MuGetOAuthParamInput params = new MuGetOAuthParamInput();
        // The state value "3" and the stored person token are the same request parameters that
        // authorization uses for its refetch.
        params.setState("3");
        params.setPersonToken(JTCXSharedPreferencesUtil.getInstance().getPersonToken());
        MunicipalWalletModel.getInstance().getRedirecturl(params).subscribeOn(Schedulers.io()).subscribe(new AbsApiSubscriber<MuGetOAuthParamOutput>() {
            @Override
            protected void onSuccess(MuGetOAuthParamOutput muGetOAuthParamOutput) {
                Log.d("首页获取获取授权url",muGetOAuthParamOutput.toString());
                // A non-null reply's reqInfo becomes the cached redirect URL that authorization
                // reads first.
                if (muGetOAuthParamOutput != null) {
                    // 报存地址
                    JTCXSharedPreferencesUtil.getInstance().putRedirecturl(muGetOAuthParamOutput.getReqInfo());
                }
            }

            @Override
            protected void onServerError(String errorMsg, int errorCode) {

            }

            @Override
            protected void onNetworkError(NetError error) {
                Log.e("jtcx loadRedirecturl : ", error.getException().toString());
            }

            @Override
            public void onCompleted() {

            }
        });

    }

    private void authorization(){
        // The cached URL is tried first. Only an empty cache triggers a network request.
        String redirecturl = JTCXSharedPreferencesUtil.getInstance().getRedirecturl();
        if (!TextUtils.isEmpty(redirecturl)) {
            // With a cached URL and no network, nothing opens.
            if (CheckNetUtil.getNetStatus(activity)) {
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("activity", activity);
                params.put("appUrl", redirecturl);
                // Opens the route toon/tnwebappui/openapp, passing the shared activity and the URL
                // as parameters.
                AndroidRouter.open("toon", "tnwebappui", "/openapp", params).call();
            }
        }else {
            MuGetOAuthParamInput params = new MuGetOAuthParamInput();
            params.setState("3");
            params.setPersonToken(JTCXSharedPreferencesUtil.getInstance().getPersonToken());
            // This request observes on the main thread because its success callback opens a route
            // with the activity.
            MunicipalWalletModel.getInstance().getRedirecturl(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<MuGetOAuthParamOutput>() {
                        @Override
                        protected void onSuccess(MuGetOAuthParamOutput muGetOAuthParamOutput) {
                            Log.d("首页获取授权url失败再次获取",muGetOAuthParamOutput.toString());
                            // The fetched reqInfo is used right away and is not written to the
                            // redirect cache; only loadRedirecturl stores it.
                            String reqInfo = muGetOAuthParamOutput.getReqInfo();
                            HashMap<String, Object> params1 = new HashMap<>();
                            params1.put("activity", activity);
                            params1.put("appUrl", reqInfo);
                            AndroidRouter.open("toon", "tnwebappui", "/openapp", params1).call();

                        }

                        @Override
                        protected void onServerError(String errorMsg, int errorCode) {

                        }

                        @Override
                        protected void onNetworkError(NetError error) {
                            Log.e("jtcx authorization : ", error.getException().toString());
                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }

    }

    @RouterPath("/checkInnerWhite")
    @Override
    public void checkInnerWhite() {
        // 首页获取白名单，告知android
        MuCheckInnerWhiteInput muCheckInnerWhiteInput = new MuCheckInnerWhiteInput();
        muCheckInnerWhiteInput.setMobile(JTCXSharedPreferencesUtil.getInstance().getMobile());
        // The sign is computed after the mobile is set, so the object passed to sign already
        // carries the mobile number.
        muCheckInnerWhiteInput.setSign(MunicipalWalletModel.getInstance().sign(muCheckInnerWhiteInput));
        MunicipalWalletModel.getInstance()
                .checkInnerWhite(muCheckInnerWhiteInput)
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<MuCheckInnerWhiteOutput>() {
                    @Override
                    protected void onSuccess(MuCheckInnerWhiteOutput muCheckInnerWhiteOutput) {
                        Log.d("首页获取白名单信息:" , muCheckInnerWhiteOutput.toString());
                        // The whitelist flag is stored from the reply; callbacks run on the io
                        // thread since there is no observeOn.
                        JTCXSharedPreferencesUtil.getInstance().putWhitePerson(muCheckInnerWhiteOutput.isFlagWhite());
                    }

                    @Override
                    protected void onServerError(String errorMsg, int errorCode) {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {

                    }

                    @Override
                    public void onCompleted() {

                    }
                });



    }
    @Override
    @RouterPath("/clearPlatformSignCache")
    public void clearPlatformSignCache() {
        // The cached platform signature is cleared only when checkPlatformSignTime returns false.
        if (!PlatformSignUtils.checkPlatformSignTime()){
            Log.e("jtcx", "clearPlatformSignCache" +
                    JTCXSharedPreferencesUtil.getInstance().clearMuGetPlatformSignOutput());
            JTCXSharedPreferencesUtil.getInstance().clearMuGetPlatformSignOutput();
        }
    }


    private void startQrCodeScannerActivity() {
        // An explicit intent for QrCodeScannerActivity started from the shared activity, which
        // must already be set.
        Intent intent = new Intent(activity,QrCodeScannerActivity.class);
        activity.startActivity(intent);
    }
}
