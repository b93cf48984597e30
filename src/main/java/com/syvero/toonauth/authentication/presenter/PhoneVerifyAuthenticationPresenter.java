/*
 * Sends an SMS code to the bank-registered mobile and then submits that code to finish bank-card
 * verification, using the presenter as the go-between for a PhoneVerifyContract view.
 * sendSmsToBankCode posts the bank token and then starts a 60-second countdown that relabels the
 * view's get-code button once per second, whatever the server replies. submitBankInfo posts the
 * code and token, and on success it refreshes audit data, opens a success screen and finishes the
 * hosting activity. Both requests run on the RxJava io scheduler, deliver on the Android main
 * thread and are collected in one CompositeSubscription.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.utils.AuthCheckUtil;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.authentication.view.activity.AuthCheckFaceSuccessActivity;
import com.syvero.toonauth.authentication.view.activity.AuthSuccessActivity;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;
import com.solbeto.router.Resolve;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class PhoneVerifyAuthenticationPresenter implements PhoneVerifyContract.Presenter {

    /**
     * Countdown length in milliseconds; with the 1000 ms interval set in the constructor this
     * gives a roughly 60-step countdown on the button.
     */
    public static final int VERIFY_TIMER_MAX = 60000;
    private CompositeSubscription mSubscription;
    private PhoneVerifyContract.View mView;
    /**
     * One timer serves every send; calling start() on an Android CountDownTimer restarts it from
     * the full length, so a second send resets the countdown instead of adding a second one.
     */
    private CodeCountDownTimer mCountDownTimer;

    /**
     * Set to true only in the 6000010 branch of sendSmsToBankCode and then sent back to the
     * calling activity as an extra; nothing sets it back to false.
     */
    private boolean isTokenEffect = false;

    public PhoneVerifyAuthenticationPresenter(PhoneVerifyContract.View view) {
        mView = view;
        mCountDownTimer = new CodeCountDownTimer(VERIFY_TIMER_MAX, 1000);
        this.mSubscription = new CompositeSubscription();
    }

    /**
     * Only clears the view, timer and subscription set; every network callback and the timer check
     * mView first, so events arriving after this call do nothing visible.
     */
    @Override
    public void onDestroyPresenter() {
        if (mSubscription != null) {
            mSubscription = null;
        }
        if (mCountDownTimer != null) {
            mCountDownTimer = null;
        }
        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void sendSmsCode(String mobile) {

    }

    @Override
    public void validSmsCode(final String smsCode, String verifyToken) {

    }

    @Override
    public void validSmsCodeAndIdCard(String smsCode, String verifyToken, String idCard) {

    }

    /**
     * The bank token goes out as the request's verify token and is also captured for the result
     * intent built when the token is rejected.
     */
    @Override
    public void sendSmsToBankCode(final String bankToken) {
        SendSmsCodeToBankMobileInput sendSmsCodeToBankMobileInput = new SendSmsCodeToBankMobileInput();
        sendSmsCodeToBankMobileInput.setVerifyToken(bankToken);

        Subscription sendSms = Api.getCSTAuthService().sendSmsCodeToBankMobile(sendSmsCodeToBankMobileInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<SubmitBankCertInfoOutput>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    // The countdown starts on success, on network failure and on any server error,
                    // so each attempt locks the button for the full interval.
                    @Override
                    protected void onSuccess(SubmitBankCertInfoOutput output) {
                        if (mView != null) {
                            mCountDownTimer.start();
                        }

                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView != null) {
                            mCountDownTimer.start();
                        }
                    }

                    @Override
                    protected void onServerError(String message, int code) {
                        // The timer starts before the code switch, so even the branch that
                        // finishes the screen has begun the countdown.
                        if (mView != null) {
                            mCountDownTimer.start();
                            switch (code) {
                                // authentication token expired
                                case 6000010:
                                    // Set before the dialog is shown so that the intent built in
                                    // the button callback carries true.
                                    isTokenEffect = true;
                                    //弹出框，点击后返回上一页
                                    mView.showOneButtonNoticeDialog(mView.getContext(), "提示", "认证信息失效，请重新认证 ", "确定")
                                            .call(new Resolve<Integer>() {
                                                @Override
                                                public void call(Integer param) {
                                                    // Runs when the dialog button is pressed: the
                                                    // hosting activity ends with RESULT_CANCELED plus
                                                    // the flag and the original bank token; the cast
                                                    // requires mView.getContext() to be an Activity,
                                                    // otherwise a ClassCastException is thrown.
                                                    Intent data = new Intent();
                                                    data.putExtra("isTokenEffect", isTokenEffect);
                                                    data.putExtra("bank_token", bankToken);
                                                    ((Activity) mView.getContext()).setResult(Activity.RESULT_CANCELED, data);
                                                    ((Activity) mView.getContext()).finish();
                                                }
                                            });
                                    break;
                                // code requested too often
                                case 6000007:
                                    mView.showErrorMsg("验证码发送过于频繁，请明天再试");
                                    break;
                                default:
                                    mView.showErrorMsg("验证码发送失败");
                                    break;
                            }
                        }
                    }
                });
        mSubscription.add(sendSms);
    }

    /**
     * mView is used here without a null check, so this must be called before onDestroyPresenter;
     * isChange == 1 marks a change flow, which affects both the audit refresh code and the success
     * screen that opens.
     */
    @Override
    public void submitBankInfo(String smsCode, String verifyToken, final int isChange) {
        mView.showLoadingDialog(true);
        SubmitBankCertInfoInput submitBankCertInfoInput = new SubmitBankCertInfoInput();
        submitBankCertInfoInput.setVerifyToken(verifyToken);
        submitBankCertInfoInput.setSmsCode(smsCode);
        Subscription subscribe = Api.getCSTAuthService().submitBankCertInfo(submitBankCertInfoInput)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<SubmitBankCertInfoOutput>() {

                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(SubmitBankCertInfoOutput output) {
                        if (mView == null) {
                            return;
                        }
                        // Dismissed here as well as in onCompleted, so the dialog is closed before
                        // the activity is finished further down.
                        mView.dismissLoadingDialog();

                        // The refresh code is chosen from the stored real-name info. Stored info
                        // with isChange 1 gives 6; otherwise level "L3" makes no call, "L2" gives
                        // 5 and any other level gives 3; no stored info gives 3. For example,
                        // stored level "L2" with isChange 0 leads to getUserAuditInfo(5).
                        TNPUserNewAuditInfo auditInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
                        if (auditInfo != null) {
                            if (isChange == 1) {
                                CertificationPresenter.getUserAuditInfo(6);
                            } else {
                                if (!auditInfo.getCertLevel().equals("L3")) {
                                    if (auditInfo.getCertLevel().equals("L2")) {
                                        CertificationPresenter.getUserAuditInfo(5);
                                    } else {
                                        CertificationPresenter.getUserAuditInfo(3);
                                    }
                                }
                            }

                        } else {
                            CertificationPresenter.getUserAuditInfo(3);
                        }
                        // Audit status is refreshed on every successful submission, whichever
                        // branch ran above.
                        CertificationPresenter.getUserAuditStatus();
                        // AuthSuccessActivity opens when AuthCheckUtil reports the user as
                        // unauthenticated or in a change flow, with the card, password, name,
                        // number and card fields from the response; otherwise the face-success
                        // screen opens with only the toon number.
                        if (AuthCheckUtil.checkIsUnAuthed() || isChange == 1) {
                            AuthSuccessActivity.startActivity((Activity) mView.getContext(), output.getCardFlag(),
                                    output.getPasswordFlag(), output.getCertName(),
                                    output.getToonNo(), isChange, output.getToonCard());
                        } else {
                            AuthCheckFaceSuccessActivity.startActivityForToonNumber((Activity) mView.getContext(), output.getToonNo(), "1", "1");
                        }

                        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK);
                        ((Activity) mView.getContext()).finish();

                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        mView.showErrorMsg(mView.getContext().getString(R.string.msg_verify_fail));
                    }

                    @Override
                    protected void onServerError(String message, int code) {
                        if (mView == null) {
                            return;
                        }
                        mView.dismissLoadingDialog();
                        // Resolved up front but used only by the default branch; the server's own
                        // message text is never shown.
                        String errorMsg = mView.getContext().getString(R.string.msg_verify_fail);

                        switch (code) {
                            // code checked too often
                            case 6000009:
                                mView.showErrorMsg("验证码校验过于频繁，请稍后再试");
                                break;
                            // wrong code
                            case 2000002:
                                mView.showErrorMsg("验证码有误，请重新输入");
                                break;
                            // code or token expired
                            case 2000008:
                            // Here 6000010 shares the expired-code message with 2000008, while the
                            // same code in sendSmsToBankCode ends the screen with a dialog.
                            case 6000010:
                                mView.showErrorMsg("您的验证码已过期，请重新获取");
                                break;
                            // identity card already authenticated at a higher level
                            case 3000006:
                                // This case is handed to the view's dedicated prompt instead of a
                                // text message.
                                mView.promptIdCardHighAuthed();
                                break;
                            default:
                                mView.showErrorMsg(errorMsg);
                                break;
                        }
                    }
                });
        mSubscription.add(subscribe);
    }

    /**
     * Inner (non-static) class, so it reads the presenter's current mView and stops updating the
     * button once onDestroyPresenter clears it.
     */
    private class CodeCountDownTimer extends CountDownTimer {

        CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, e.g. 59,400 ms shows as 59; the
            // boolean argument is false and the colour is c10 for the whole countdown.
            if (mView != null) {
                mView.updateGetCodeButton(mView.getContext().getString(R.string.repeat_to_get) +
                        "(" + millisUntilFinished / 1000 + ")", false, R.color.c10);
            }
        }

        @Override
        public void onFinish() {
            // At the end, the button label returns to the get-code string, the boolean argument
            // becomes true and the colour changes to c12.
            if (mView != null) {
                mView.updateGetCodeButton(mView.getContext().getString(R.string.get_code),
                        true, R.color.c12);
            }
        }
    }
}
