/*
 * Drives the recharge screen: it shows the balance, builds the amount choices, and runs the signed
 * pay-order flow. recharge calls getAuthCode. If the reply carries a platform auth code, the
 * presenter hands it to the view's createPayOrder; otherwise it sends the whole reply to
 * gotoGetAuthCode. createPayOrder signs its request with a key derived from the stored vcard
 * number. It then checks the response against a signature rebuilt with the same key before passing
 * the order to the view. Every request is added to the base composite, so onDestroyPresenter
 * cancels all of them.
 */
package com.syvero.transportation.presenter;

import android.text.TextUtils;

import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.bean.LocalToonProtocolDataBean;
import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.contract.RechargeContract;
import com.syvero.transportation.qrcodescan.utils.GenerateSign;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.qrcodescan.utils.MD5Encrypt;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RechargePresenter extends BaseMuWalletPresenter implements RechargeContract.Presenter {

    private RechargeContract.View mView;
    private String TAG = RechargePresenter.class.getSimpleName();

    public RechargePresenter(RechargeContract.View view) {
        mView = view;
    }

    @Override
    public void checkBalance() {
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.getAccountInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuGetAccountInfoOutput result) {
                        processNext(mView);
                        // A null result leaves the view unchanged. Otherwise the account info is
                        // cached before the balance is shown.
                        if (result != null) {
                            JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(result);
                            String balance = result.getAvaBalance();
                            // The available balance must be an integer string. countShowAmount
                            // turns it into the displayed text, and the raw int is passed
                            // alongside.
                            int intBalance = Integer.parseInt(balance);
                            // The first argument is false when the balance plus 1000 exceeds
                            // MAX_BALANCE. For example, with MAX_BALANCE equal to M, a balance of
                            // exactly M minus 1000 gives M, which is not greater, so true is
                            // passed. One unit more passes false.
                            if ((intBalance + 1000) > MuWalletConfig.MAX_BALANCE) {
                                mView.initBalance(false, MuWalletUtils.countShowAmount(balance), intBalance);
                            } else {
                                mView.initBalance(true, MuWalletUtils.countShowAmount(balance), intBalance);
                            }
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        onlyDissmissLoading(mView, error.getException());
                        showNoNet(mView);
                    }

                    @Override
                    protected void onServerError(String result, int code) {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void recharge() {
        // A recharge always begins with the auth-code request; the order is created later from
        // getAuthCode's result.
        getAuthCode();
    }

    @Override
    public void createPayOrder(String userPlatAuthCode, String amount) {
        // The same seven values go into the request object and into the signing map below.
        // Changing one without the other makes the signature cover different data from what is
        // sent.
        MuCreatePayOrderInput input = new MuCreatePayOrderInput();
        input.setAmount(amount);
        input.setOrderBrief("充值");
        input.setOrderDesc("充值");
        input.setOrderTemplate("充值");
        input.setOrderTitle("充值");
        input.setUserPlatAuthCode(userPlatAuthCode);
        input.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
        // A TreeMap keeps the keys sorted, so GenerateSign always receives the parameters in the
        // same order.
        TreeMap<String, Object> data = new TreeMap<>();
        data.put("amount", amount);
        data.put("orderBrief", "充值");
        data.put("orderDesc", "充值");
        data.put("orderTemplate", "充值");
        data.put("orderTitle", "充值");
        data.put("userPlatAuthCode", userPlatAuthCode);
        data.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        // The signing key is the first eight characters of MD5Encrypt.sign over the vcard number.
        // The resulting signature is lowercased before it is set on the request.
        String sysSign = GenerateSign.generateAuthSignFromParams(data,
                MD5Encrypt.sign(JTCXSharedPreferencesUtil.getInstance().getToonNo(), "").substring(0, 8)).toLowerCase();
        input.setSysSign(sysSign);
        mView.showLoadingDialog(true);
        Subscription subscription = mModel.createPayOrder(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuCreatePayOrderOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuCreatePayOrderOutput result) {
                        // The response is used only if its signature matches. On a mismatch,
                        // processNext and the view call are skipped and only a prompt is shown.
                        boolean checkSign = checksign(result);
                        if (checkSign) {
                            processNext(mView);
                            mView.gotoGetAuthCodeWithOrderInfo(result);
                        } else {
                            ToastUtil.showTextViewPrompt("验签失败");
                        }
                    }

                    // Rebuilds a sorted map from seven response fields and signs it with the same
                    // eight-character key used for the request. The result is then compared,
                    // ignoring case, with the sysSign the server returned. An empty computed
                    // signature counts as a failure.
                    private boolean checksign(MuCreatePayOrderOutput result) {
                        String server_sign = result.getSysSign();
                        TreeMap<String, Object> client_data = new TreeMap<>();
                        client_data.put("sign", result.getSign());
                        client_data.put("timestamp", result.getTimestamp());
                        client_data.put("developerId", result.getDeveloperId());
                        client_data.put("data", result.getData());
                        client_data.put("method", result.getMethod());
                        client_data.put("url", result.getUrl());
                        client_data.put("version", result.getVersion());
                        String client_sys_sign = GenerateSign.generateAuthSignFromParams(client_data,
                                MD5Encrypt.sign(JTCXSharedPreferencesUtil.getInstance().getToonNo(), "").substring(0, 8));
                        return (!TextUtils.isEmpty(client_sys_sign) &&
                                server_sign.equalsIgnoreCase(client_sys_sign));
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        // Closes the dialog, then applies the base token-expiry redirect or shows
                        // the error code.
                        processError(mView, error.getException());
                    }

                    @Override
                    protected void onServerError(String result, int code) {

                    }
                });
        mSubscription.add(subscription);
    }

    @Override
    public void initToonProtocolData(LocalToonProtocolDataBean localToonProtocolDataBean) {
        // The protocol data is only stored in MuWalletSPUtil; nothing else in this presenter reads
        // it back.
        MuWalletSPUtil.getInstance().putToonProtocolData(localToonProtocolDataBean);
    }

    @Override
    public void getProducts() {
        // The amounts come from local configuration, so no request or loading dialog is involved.
        List<LocalRechargeProductBean> data = mockData();
        mView.updateProducts(data);
    }

    /**
     * Builds one bean per configured amount and checks only the first. For example, three
     * configured amounts give three beans with only index 0 checked; a null array gives an empty
     * list.
     */
    private List<LocalRechargeProductBean> mockData() {
        List<LocalRechargeProductBean> rechargeProductBeans = new ArrayList<>();
        if (null != MuWalletConfig.rechargeMoney) {
            int length = MuWalletConfig.rechargeMoney.length;
            for (int i = 0; i < length; i++) {
                LocalRechargeProductBean rechargeProductBean = new LocalRechargeProductBean();
                if (i == 0) {
                    rechargeProductBean.setCheck(true);
                } else {
                    rechargeProductBean.setCheck(false);
                }
                rechargeProductBean.setRechargeValue(MuWalletConfig.rechargeMoney[i]);
                rechargeProductBeans.add(rechargeProductBean);
            }
        }
        return rechargeProductBeans;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        super.onDestroyPresenter();
    }

    public void getAuthCode() {
        mView.showLoadingDialog(true);
        Map<String, String> input = new HashMap<>();
        // Both values are read from preferences at call time, so they reflect whatever vcard
        // number and auth token are currently stored.
        input.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        input.put("userAuthToken", JTCXSharedPreferencesUtil.getInstance().getUserAuthToken());
        Subscription subscription = mModel.getAuthCode(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<MuGetAuthCodeOutput>() {
                    @Override
                    public void onCompleted() {
                        processComplete(mView);
                    }

                    @Override
                    protected void onSuccess(MuGetAuthCodeOutput result) {
                        processNext(mView);

                        // A null result ends the flow after the dialog closes.
                        if (result != null) {
                            String userPlatAuthCode = result.getUserPlatAuthCode();
                            // A non-empty auth code goes straight to order creation through the
                            // view. An empty one sends the whole result to gotoGetAuthCode.
                            if (!TextUtils.isEmpty(userPlatAuthCode)) {
                                mView.createPayOrder(result.getUserPlatAuthCode());
                            } else {
                                mView.gotoGetAuthCode(result);
                            }
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        processError(mView, error.getException());
                    }

                    @Override
                    protected void onServerError(String result, int code) {

                    }
                });
        mSubscription.add(subscription);
    }
}
