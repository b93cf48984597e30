/*
 * Wraps the transportation wallet's remote requests behind one lazily created shared instance, and
 * also computes request signatures. Nearly every method passes its input bean or parameter map
 * straight to Api.getTransportationService() and returns that Observable unchanged. The class
 * keeps no state of its own beyond the instance. getAccountInfo builds its own parameters from the
 * user id and card number in JTCXSharedPreferencesUtil, and sign also reads the stored user id.
 * Both therefore depend on those values having been stored first, as
 * MuWalletProvider.openAuthorizedbybus does.
 */
package com.syvero.transportation.model;

import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuCreateSubwayQrCodeOutput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.bean.MuGetOAuthParamInput;
import com.syvero.transportation.bean.MuGetOAuthParamOutput;
import com.syvero.transportation.bean.MuGetPlatformSignIutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.bean.MuOpenAccountInput;
import com.syvero.transportation.bean.MuOpenAccountOutput;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;
import com.syvero.transportation.bean.OpenAccountInput;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.Api;
import network.output.BaseOutput;

import rx.Observable;

public class MunicipalWalletModel {
    private static final String TAG = "MunicipalWalletModel";
    /**
     * Volatile so that a thread seeing a non-null reference also sees the fully constructed
     * object; without it the double-checked locking in getInstance could publish a half-built
     * instance.
     */
    private volatile static MunicipalWalletModel mInstance;

    /**
     * Double-checked locking: the unsynchronized first read keeps later calls lock-free, and the
     * second read inside the lock stops two threads that both saw null from each creating an
     * instance. Copying into the local inst means the volatile field is read only once on the
     * common path.
     */
    public static MunicipalWalletModel getInstance() {
        MunicipalWalletModel inst = mInstance;
        if (inst == null) {
            synchronized (MunicipalWalletModel.class) {
                inst = mInstance;
                if (inst == null) {
                    inst = new MunicipalWalletModel();
                    mInstance = inst;
                }
            }
        }
        return inst;
    }


    /**
     * 1 获取账户信息
     */
    public Observable<BaseOutput<MuGetAccountInfoOutput>> getAccountInfo() {
        // Both values come from local preferences rather than from parameters, so this request
        // carries whatever user is currently stored there.
        String userId = JTCXSharedPreferencesUtil.getInstance().getUserId();

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());

        return Api.getTransportationService().getAccountInfo(params);
    }


    /**
     * 2 创建支付交易
     *
     * @param createPayOrderInput
     */
    public Observable<BaseOutput<MuCreatePayOrderOutput>> createPayOrder(MuCreatePayOrderInput createPayOrderInput) {

        // The caller's bean is passed through untouched; no field is added or signed here, the
        // same as in the other bean-taking request methods.
        return Api.getTransportationService().createPayOrder(createPayOrderInput);
    }

    /**
     * 3 开户
     *
     * @param openAccountInput
     */
    public Observable<BaseOutput<MuOpenAccountOutput>> openAccount(MuOpenAccountInput openAccountInput) {
        return Api.getTransportationService().openAccount(openAccountInput);
    }


    /**
     * 4 获取平台标识
     *
     * @param getPlatformSignIutput
     */
    public Observable<BaseOutput<MuGetPlatformSignOutput>> getPlatformSign(MuGetPlatformSignIutput getPlatformSignIutput) {
        return Api.getTransportationService().getPlatformSign(getPlatformSignIutput);
    }


    /**
     * 5 获取交易流水列表
     *
     * @param params
     */
    public Observable<BaseOutput<List<MuGetListTransactRecordOutput>>> getListTransactRecord(Map<String, String> params) {
        // The map is sent exactly as given, so every query key must already be in it; the same
        // holds for getTransactInfo, getListInvoiceRecord, getAuthCode and getSubwayQrCode.
        return Api.getTransportationService().getListTransactRecord(params);
    }

    /**
     * 6 获取交易详情
     */
    public Observable<BaseOutput<MuGetTransactInfoOutput>> getTransactInfo(Map<String, String> params) {
        return Api.getTransportationService().getTransactInfo(params);
    }

    /**
     * 7 开票申请
     *
     * @return MuDrawInvoiceApplyOutput
     */
    public Observable<BaseOutput<MuDrawInvoiceApplyOutput>> drawInvoiceApply(MuDrawInvoiceApplyInput input) {
        return Api.getTransportationService().drawInvoiceApply(input);
    }


    /**
     * 8 获取开票流水列表
     */
    public Observable<BaseOutput<List<MuGetListInvoiceRecordOutput>>> getListInvoiceRecord(Map<String, String> params) {
        return Api.getTransportationService().getListInvoiceRecord(params);
    }

    /**
     * 9 oAuth开始
     */
    public Observable<BaseOutput<MuGetOAuthParamOutput>> getRedirecturl(MuGetOAuthParamInput muGetOAuthParamInput) {
        return Api.getTransportationService().getRedirecturl(muGetOAuthParamInput);
    }


    /**
     * 11获取开票记录
     *
     * @param muGetListInvoiceInputInput
     */
    public Observable<BaseOutput<List<MuGetListInvoiceOutput>>> getListInvoice(MuGetListInvoiceInput muGetListInvoiceInputInput) {
        return Api.getTransportationService().getListInvoice(muGetListInvoiceInputInput);
    }

    /**
     * 12 申请报销
     *
     * @param input
     */
    public Observable<BaseOutput<String>> sendInvoiceToMail(MuSendInvoiceToMailInput input) {
        return Api.getTransportationService().sendInvoiceToMail(input);
    }


    /**
     * 13 获取风险控制接口
     */
    public Observable<BaseOutput<List<MuGetQureyRiskRegulateOutput>>> qureyRiskRegulate() {
        // Takes no input, unlike the other request methods; the service call alone decides what is
        // sent.
        return Api.getTransportationService().qureyRiskRegulate();
    }


    /**
     * 14 判断是否是内部白名单
     *
     * @param checkInnerWhiteInput
     */
    public Observable<BaseOutput<MuCheckInnerWhiteOutput>> checkInnerWhite(MuCheckInnerWhiteInput checkInnerWhiteInput) {
        return Api.getTransportationService().checkInnerWhite(checkInnerWhiteInput);
    }


    /**
     * Builds a signature for any bean: the bean is flattened to a map, turned into a sign string,
     * suffixed with "&key=" plus the stored user id, and MD5 hashed. Because the key is the user
     * id, the same bean signs differently for each user, and putUserId must have run first.
     */
    public String sign(Object msg) {

        String signStr = "";
        try {
            // Flattening and string building both sit inside the try, so a failure in either one,
            // or in hashing, falls to the catch below.
            signStr = MuWalletUtils.getSignString(MuWalletUtils.javaBean2Map(msg));
            String key = JTCXSharedPreferencesUtil.getInstance().getUserId();
            signStr = signStr + "&key=" + key;

            //生成签名
            String signature = MuWalletUtils.getMD5Sign(signStr);
            return signature;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception yields an empty string instead of propagating, so callers must treat
            // "" as a failed signature.
            return "";
        }
    }


    public Observable<BaseOutput<MuGetAuthCodeOutput>> getAuthCode(Map<String, String> params) {
        return Api.getTransportationService().getAuthCode(params);
    }


    public Observable<BaseOutput<MuCreateSubwayQrCodeOutput>> getSubwayQrCode(Map<String, String> params) {
        return Api.getTransportationService().getSubwayQrCode(params);
    }


    public Observable<BaseOutput<String>> gotoOpenAccount(OpenAccountInput input) {
        return Api.getTransportationService().gotoOpenAccount(input);
    }
}
