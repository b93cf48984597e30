/*
 * Runs a face liveness check and submits its best image, acting as the View that
 * FaceCheckWithPersonInfoPresenter reports back to. The public startLivingCheck picks a random
 * check when offline; online, it shows a progress dialog and asks the presenter for the SDK list.
 * Each check is launched through the private startLivingCheck, which registers mCallBack as the
 * shared static callback. On success the image is Base64-encoded and sent to the presenter's
 * faceCheck with the ids held in fields, and the results come back through compareSucc,
 * compareFail and the other View methods. Failures show a non-cancellable retry dialog whose retry
 * restarts the whole flow.
 */
package com.syvero.toonauth.authentication.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import base.utils.CSTAuthModuleSPUtil;
import base.view.activity.CSTAuthModuleRxBus;

import cn.cloudwalk.libproject.progressHUD.CwProgressHUD;
import cn.cloudwalk.libproject.util.Base64Util;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.FaceCheckWithPersonInfoContract;
import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;
import com.syvero.toonauth.authentication.facecheck.CheckFaceCallBack;
import com.syvero.toonauth.authentication.facecheck.CheckFaceFactor;
import com.syvero.toonauth.authentication.facecheck.CheckFaceTypeUtils;
import com.syvero.toonauth.authentication.presenter.FaceCheckWithPersonInfoPresenter;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.PrimaryAuthenticationActivity;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;

/**
 * 人脸验证业务打通
 */

public class FaceCheckLogic implements FaceCheckWithPersonInfoContract.View {

    private Activity mActivity;
    private FaceCheckWithPersonInfoPresenter mPresenter;
    private CwProgressHUD mProcessDialog;
    /**
     * Set from each launched check and sent with the image, so the presenter knows which SDK
     * produced it.
     */
    private String mCheckFaceSdkCode;
    private String mMobile;
    /**
     * Filled only by the first constructor; faceCheckPersonInfoCompareSucc passes it to the
     * success page.
     */
    private String mToonNo;
    /**
     * Sent with every faceCheck call; compareFail may replace it so that a retry uses the new
     * value.
     */
    private String mAutoId;
    private String mValidateId;
    private String mVerifyToken;
    private String mBase64Face;
    /**
     * A value of 1 sends compareSucc to the full success page even for an authed user; it is also
     * passed unchanged to faceCheck.
     */
    private int mIsChange;
    private boolean mIsAuthed;//是否实名认证过  true 实名认证过，false 没有实名认证过
    private String mIdCardStr;//已认证的身份证号
    private String mCardFlagStr;//用户是否选择身份证认证

    /**
     * Used when only the cached toon number is known: autoId, validateId and verifyToken stay null
     * and mIsChange stays 0 when faceCheck is called.
     */
    public FaceCheckLogic(Activity activity, boolean isAuthed) {
        mActivity = activity;
        mIsAuthed = isAuthed;
        // The cached record may be absent, in which case mToonNo stays null.
        TNPUserNewAuditInfo userNewAuditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        if (userNewAuditInfo != null) {
            mToonNo = userNewAuditInfo.getToonNo();
        }
        // init comes after mActivity is set because the progress dialog is built on it.
        init();
    }

    public FaceCheckLogic(Activity context, boolean isAuthed, String autoId, String validateId,
                          String idCard, int isChange, String cardFlagStr, String verifyToken) {
        mActivity = context;
        mIsAuthed = isAuthed;
        mAutoId = autoId;
        mValidateId = validateId;
        mIsChange = isChange;
        mIdCardStr = idCard;
        mCardFlagStr = cardFlagStr;
        mVerifyToken = verifyToken;
        init();
    }

    /**
     * Caches the mobile number, builds a non-cancellable spinner with a dimmed background, and
     * binds a new presenter to this view.
     */
    private void init() {
        mMobile = CSTAuthModuleSPUtil.getInstance().getMobile();
        mProcessDialog = CwProgressHUD.create(mActivity)
                .setStyle(CwProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        mPresenter = new FaceCheckWithPersonInfoPresenter(this);
    }

    public void startLivingCheck() {
        // Offline, no SDK list can be fetched, so a random check is chosen locally and no progress
        // dialog is shown.
        if (!CheckNetUtil.getNetStatus(mActivity)) {
            mLiveingCheck = CheckFaceFactor.randomCreateLivingCheck();
            startLivingCheck(mLiveingCheck);
            return;
        }
        // Online, the choice of check is left to the presenter; the invokeCheckFaceSdk methods
        // below are the contract entry points that then launch a check.
        mProcessDialog.show();
        mPresenter.getSdkList();
    }

    private void startLivingCheck(AbstractLivingCheck livingCheck) {
        // A null check is ignored and nothing is launched.
        if (livingCheck == null)
            return;
        mLiveingCheck = livingCheck;
        mCheckFaceSdkCode = CheckFaceTypeUtils.getCheckFaceSdkCode(mLiveingCheck);
        // The callback is a static field shared by every AbstractLivingCheck, so it is set just
        // before launching. Whichever view launches last, this class or FaceCheckLogicForH5,
        // receives the result.
        AbstractLivingCheck.mCallBack = mCallBack;
        livingCheck.startLivingCheck(mActivity);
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
        mCardFlagStr = cardFlag;
        // Chooses the page. When AuthCheckUtil reports the user as unauthed, or mIsChange is 1,
        // the user goes to AuthSuccessActivity with name, ID and card flag. An authed user with
        // mIsChange 0 gets the face-check success page for toonNo.
        if (AuthCheckUtil.checkIsUnAuthed() || mIsChange == 1) {
            AuthSuccessActivity.startActivity(mActivity, mCardFlagStr, certName, certNo, toonNo, mIsChange, validateId);
        } else {
            AuthCheckFaceSuccessActivity.startActivityForToonNumber(mActivity, toonNo, "1", "0");
        }
        // RESULT_OK is set on every success, but the host is finished only when it is a
        // PrimaryAuthenticationActivity; other hosts stay open under the new page.
        mActivity.setResult(Activity.RESULT_OK);
        if (mActivity instanceof PrimaryAuthenticationActivity) {
            mActivity.finish();
        }
    }

    @Override
    public void faceCheckPersonInfoCompareSucc(String personInfo) {
        //调用人脸验证参数，返回信息
        AuthCheckFaceSuccessActivity.startActivityForToonNumber(mActivity, mToonNo, "1", "0");
        // Uses the constructor's mToonNo rather than personInfo, and finishes the host in every
        // case.
        mActivity.finish();
    }

    @Override
    public void compareFail(int times, String autoId) {
        // A null autoId keeps the previous one, so a retry still has an id to send.
        if (autoId != null)
            mAutoId = autoId;
        showFailDialog();
    }

    @Override
    public void compareFail(int times) {
        showFailDialog();
    }

    @Override
    public void showDisableMsg() {
        new AuthErrorDialog.Builder()
                .setContext(mActivity)
                .setTitleStr(mActivity.getResources().getString(R.string.auth_error_disable))
                .build()
                .show();
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 提示已实名
     */
    @Override
    public void promptIdCardHighAuthed() {
        // The stored ID number is formatted into the message. The dialog is non-cancellable, so OK
        // is the way out; it broadcasts refresh_auto_success on the RxBus and then opens the main
        // activity.
        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setContext(mActivity)
                .setTitleStr(String.format(mActivity.getString(R.string.auth_l3authed_tip), mIdCardStr))
                .setBtnStr(mActivity.getString(R.string.authlevel_l3_ok))
                .setTitleTextSizeForDip(17)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                        CSTAuthProvider.openMainActivity(mActivity);
                    }
                })
                .build();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Retry reruns the public startLivingCheck, so when online a fresh SDK list is requested;
     * cancel does nothing more and ends the flow.
     */
    private void showFailDialog() {
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(mActivity,
                false,
                "头像校验失败，请再试一次吧",
                "请确保是您本人在进行操作",
                "重试",
                new AuthenticationResponseDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        startLivingCheck();
                    }

                    @Override
                    public void doCancle() {
                    }
                });
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showNoDataView(int viewToShow, String noDataTxt, int btnTxt, int iconType) {

    }

    @Override
    public void dismissNoDataView() {

    }

    @Override
    public void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck livingCheck) {
        startLivingCheck(livingCheck);
    }

    @Override
    public void invokeCheckFaceSdkWithRandom() {
        startLivingCheck(CheckFaceFactor.randomCreateLivingCheck());
    }

    CheckFaceCallBack mCallBack = new CheckFaceCallBack() {
        @Override
        public void onSuccess(byte[] bestImg) {
            String img = Base64Util.encode(bestImg);
            // The progress dialog covers the upload while the presenter runs faceCheck.
            mProcessDialog.show();
            //头像，autoId，validateId，verifyToken，livingSdkCode，isChange
            mPresenter.faceCheck(img, mAutoId, mValidateId, mVerifyToken, mCheckFaceSdkCode, mIsChange);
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
                            startLivingCheck();
                        }

                        @Override
                        public void doCancle() {
                        }
                    });
            dialog.setCancelable(false);
            dialog.show();
        }
    };
}
