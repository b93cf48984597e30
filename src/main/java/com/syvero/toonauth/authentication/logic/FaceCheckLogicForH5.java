/*
 * Runs a face liveness check for a web page through the JS bridge and hands the outcome back
 * through an ICallBackFunction. The constructor parses the page's JSON into a
 * JiaZhengH5RequestBean. startLivingCheck then launches SingleActionHaiXin when the request asks
 * for it, a random check when offline, or otherwise asks the presenter for the SDK list. mCallBack
 * turns each outcome into a status of "true", "false" or "cancel" and passes it to the presenter's
 * h5OnCallBack, together with str1, the Base64 image, the bridge callback and the SDK code. Of the
 * View methods, only those for the loading dialog, the context and SDK invocation do anything
 * here.
 */
package com.syvero.toonauth.authentication.logic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.cloudwalk.libproject.progressHUD.CwProgressHUD;
import cn.cloudwalk.libproject.util.Base64Util;

import com.google.gson.Gson;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.JiaZhengH5RequestBean;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toonauth.authentication.facecheck.CheckFaceCallBack;
import com.syvero.toonauth.authentication.facecheck.CheckFaceFactor;
import com.syvero.toonauth.authentication.facecheck.CheckFaceTypeUtils;
import com.syvero.toonauth.authentication.facecheck.SingleActionHaiXin;
import com.syvero.toonauth.authentication.presenter.FaceCheckWithPersonInfoPresenter;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

/**
 * 人脸验证业务打通
 */

public class FaceCheckLogicForH5 implements FaceCheckWithPersonInfoContract.View {

    private Activity mActivity;
    private FaceCheckWithPersonInfoPresenter mPresenter;
    private CwProgressHUD mProcessDialog;
    private String mCheckFaceSdkCode;

    /**
     * Passed to the presenter with every result so the page gets its answer.
     */
    private ICallBackFunction function;
    private JiaZhengH5RequestBean requestBean;


    public FaceCheckLogicForH5(Activity activity, String string, ICallBackFunction function) {
        mActivity = activity;
        // Gson gives null for a null or empty string, so requestBean may be null and every use
        // checks it; malformed JSON throws here.
        requestBean = new Gson().fromJson(string, JiaZhengH5RequestBean.class);
        this.function = function;
        init();
    }

    private void init() {
        mProcessDialog = CwProgressHUD.create(mActivity)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        mPresenter = new FaceCheckWithPersonInfoPresenter(this);
    }

    public void startLivingCheck() {
        // TextUtils.equals accepts a null flag; only the exact string "1" selects the
        // single-action check, and that path skips the network test.
        if (requestBean != null && TextUtils.equals(requestBean.getIsSingleAction(), "1")) {
            startLivingCheck(new SingleActionHaiXin());
            return;
        }
        // Offline, a random check is chosen locally.
        if (!CheckNetUtil.getNetStatus(mActivity)) {
            startLivingCheck(CheckFaceFactor.randomCreateLivingCheck());
            return;
        }
        // Unlike FaceCheckLogic, no progress dialog is shown before the request.
        mPresenter.getSdkList();
    }

    private void startLivingCheck(AbstractLivingCheck livingCheck) {
        if (livingCheck == null)
            return;
        mLiveingCheck = livingCheck;
        mCheckFaceSdkCode = CheckFaceTypeUtils.getCheckFaceSdkCode(mLiveingCheck);
        // Set just before launching because the callback field is static and shared; the last view
        // to launch receives the result.
        AbstractLivingCheck.mCallBack = mCallBack;
        livingCheck.startLivingCheck(mActivity);
    }

    @Override
    public void invokeCheckFaceSdkWithRandom() {
        startLivingCheck(CheckFaceFactor.randomCreateLivingCheck());
    }

    @Override
    public void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck livingCheck) {
        startLivingCheck(livingCheck);
    }

    private AbstractLivingCheck mLiveingCheck;

    @Override
    public void setPresenter(FaceCheckWithPersonInfoContract.Presenter presenter) {

    }

    @Override
    public void showLoadingDialog(boolean isShowDisMissIcon) {
        mProcessDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        mProcessDialog.dismiss();
    }

    @Override
    public Context getContext() {

        return mActivity;
    }

    @Override
    public void compareSucc(String certName, String certNo, String toonNo, String validateId, String cardFlag) {

    }

    @Override
    public void faceCheckPersonInfoCompareSucc(String personInfo) {

    }

    @Override
    public void compareFail(int times, String autoId) {


    }

    @Override
    public void compareFail(int times) {


    }

    @Override
    public void showDisableMsg() {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    /**
     * 提示已实名
     */
    @Override
    public void promptIdCardHighAuthed() {

    }

    @Override
    public void showNoDataView(int viewToShow, String noDataTxt, int btnTxt, int iconType) {

    }

    @Override
    public void dismissNoDataView() {

    }

    CheckFaceCallBack mCallBack = new CheckFaceCallBack() {
        @Override
        public void onSuccess(byte[] bestImg) {
            // A null or empty image is reported as "false" with an empty image string; otherwise
            // the status is "true" with the Base64 image. str1 is forwarded as given, or as null
            // when there is no request.
            if (bestImg != null && bestImg.length > 0) {
                String img = Base64Util.encode(bestImg);
                mPresenter.h5OnCallBack("true", requestBean == null ? null : requestBean.getStr1(), img, function, mCheckFaceSdkCode);
            } else {
                mPresenter.h5OnCallBack("false", requestBean == null ? null : requestBean.getStr1(), "", function, mCheckFaceSdkCode);
            }
        }

        @Override
        public void onFail() {
            AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(mActivity,
                    false,
                    mActivity.getResources().getString(R.string.facecheck_scanfail_title),
                    mActivity.getResources().getString(R.string.facecheck_scanfail_content),
                    mActivity.getResources().getString(R.string.facecheck_retry),
                    new AuthenticationResponseDialog.OnDialogClickListener() {
                        @Override
                        public void doOk() {
                            // Dismisses any loading dialog before the retry starts a new check.
                            dismissLoadingDialog();
                            startLivingCheck();
                        }

                        @Override
                        public void doCancle() {
                            dismissLoadingDialog();
                            // Cancel is reported as "cancel" so the page still gets an answer when
                            // the user gives up.
                            mPresenter.h5OnCallBack("cancel", requestBean == null ? null : requestBean.getStr1(), "", function, mCheckFaceSdkCode);
                        }
                    });
            // Back press cannot close it, leaving retry or cancel as the way out.
            dialog.setCancelable(false);
            dialog.show();
        }
    };
}
