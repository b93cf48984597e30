/*
 * Drives password login for its view. loginWithPwd builds a LoginInput, runs the model's
 * loginByPwd on an IO thread and handles the result on the main thread. On failure it shows error
 * dialogs or toasts. On success it hands off to LoginUtils to save the session, then closes the
 * screen and opens the main screen through the router. The isCanClick flag blocks a second request
 * while one is pending; dealBackData and openRegister share request code 10000 for the register
 * round trip, and onDestroyPresenter drops the view and unsubscribes pending requests.
 */
package com.welreren.tuser.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.welreren.tuser.R;
import com.welreren.tuser.common.base.view.IBaseView;
import com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.welreren.tuser.common.base.view.UserDialogUtils;
import com.welreren.tuser.common.tnp.LoginInput;
import com.welreren.tuser.common.tnp.RegisterOutput;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.welreren.tuser.login.contract.UserLoginByPwdContract;
import com.welreren.tuser.login.model.LoginModel;
import com.welreren.tuser.login.mutual.OpenLoginAssist;
import com.welreren.tuser.login.util.LoginUtils;
import com.welreren.tuser.login.view.UserLoginByPwdActivity;
import com.welreren.tuser.network.exception.RxError;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 描述：密码登录 Presenter
 */
public class UserLoginByPwdPresenter implements UserLoginByPwdContract.Presenter {

    private UserLoginByPwdContract.Model mModel;
    protected UserLoginByPwdContract.View mView;
    private CompositeSubscription mSubscription;
    private LoginUtils loginUtils;
    /**
     * Guard against repeated taps: false from the moment a request starts until onError or onNext
     * sets it back to true.
     */
    private boolean isCanClick = true;

    public UserLoginByPwdPresenter(IBaseView baseView) {
        // The view passed in must implement UserLoginByPwdContract.View, or this cast throws
        // ClassCastException.
        mView = (UserLoginByPwdContract.View) baseView;
        mModel = new LoginModel();
        mSubscription = new CompositeSubscription();
        // Obtained from SpecialStartActivitiesUtil rather than constructed here, then cast to
        // LoginUtils; onDestroyPresenter sets it to null.
        loginUtils = (LoginUtils) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LoginUtils.class);
    }

    /**
     * 登录
     */
    @Override
    public void loginWithPwd(String countryCode, final String mobile, final String pwd) {
        // After onDestroyPresenter the view is null, so a late call does nothing.
        if (mView == null) {
            return;
        }
        if (!isCanClick) {
            return;
        }
        // Cleared before the request is built, so a second tap while this one is in flight returns
        // at the check above.
        isCanClick = false;
        mView.showLoadingDialog(true);
        LoginInput input = new LoginInput();
        input.setMobile(mobile);
        // selectTeleCode turns the '+' form into the '00' form, e.g. "+44" becomes "0044"; a code
        // without '+' becomes an empty string.
        input.setCountryCode(loginUtils.selectTeleCode(countryCode));
        input.setPwd(pwd);
        // The network call runs on an IO thread and the observer callbacks run on the Android main
        // thread.
        Subscription subscription = mModel.loginByPwd(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RegisterOutput>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof RxError) {
                            RxError rxError = (RxError) e;
                            // Any of these four codes gets the same one-button dialog with an
                            // empty title and the error_logining string.
                            if (TextUtils.equals(rxError.errorCode, "10601005") || TextUtils.equals(rxError.errorCode, "10601024") || TextUtils.equals(rxError.errorCode, "10601003") || TextUtils.equals(rxError.errorCode, "10601006")) {
                                new UserDialogUtils().showDialogOneBtn(mView.getContext(), "", mView.getContext().getResources().getString(R.string.error_logining));
                            } else if (TextUtils.equals(rxError.errorCode, "10601022")) {
                                ((Activity) mView.getContext()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A fresh LoginUtils is used here, not the loginUtils
                                        // field, to show the account-closed call dialog.
                                        new LoginUtils().dealAccountClose(mView.getContext());
                                    }
                                });
                            } else {
                                // Other codes show the message ErrorCodeUtil maps for the code and
                                // clear the password field, which needs the view to be a
                                // UserLoginByPwdActivity.
                                ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                                ((UserLoginByPwdActivity) mView).clearPwd();
                            }
                        }
                        // Runs for every error, RxError or not, so the loading dialog closes and a
                        // new login can be tried.
                        mView.dismissLoadingDialog();
                        isCanClick = true;
                    }

                    @Override
                    public void onNext(RegisterOutput output) {
                        // A null result ends the request without logging in and re-enables the
                        // button.
                        if (output == null) {
                            if (mView != null) {
                                mView.dismissLoadingDialog();
                            }
                            isCanClick = true;
                            return;
                        }
                        if (mView != null) {
                            // Re-enabled before the hand-off, so the flag is already true when the
                            // callback below runs.
                            isCanClick = true;
                            loginUtils.dealAfterLoginSuccess(false, mobile, (Activity) mView.getContext(), output, new LoginUtils.LoginCallBack() {
                                @Override
                                public void LoginCallBack() {
                                    // The callback runs only after dealAfterLoginSuccess has saved
                                    // the session, and the view may have been released by then.
                                    if (mView == null) {
                                        return;
                                    }
                                    // The password is stored only after a successful login, and
                                    // before the screen is finished.
                                    UserSharedPreferenceUtils.getInstance().putUserNewPwd(pwd);
                                    mView.dismissLoadingDialog();
                                    ((Activity) mView.getContext()).finish();
                                    HashMap<String, Object> params = new HashMap<>();
                                    params.put("activity", mView.getContext());
                                    AndroidRouter.open("toon", "LauncherProvider", "/jumpMainActivity", params).call();
                                    // The promise, when present, is resolved with 1 after the main
                                    // screen is requested.
                                    if (mView.getPromise() != null) {
                                        mView.getPromise().resolve(1);
                                    }
                                }
                            });
                        }
                    }
                });

        // Kept so that onDestroyPresenter can unsubscribe a request still in flight.
        mSubscription.add(subscription);
    }

    /**
     * 处理注册页返回数据
     */
    @Override
    public void dealBackData(int requestCode, int resultCode, Intent data) {
        // 10000 is the request code openRegister puts in its bundle; only a successful result from
        // that screen is handled, and its data is passed unchanged to this activity's caller.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK) {
            ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, data);
            ((Activity) mView.getContext()).finish();
            // Only when a promise is attached does it also open the main screen and resolve the
            // promise with 1.
            if (mView.getPromise() != null) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("activity", mView.getContext());
                AndroidRouter.open("toon", "LauncherProvider", "/jumpMainActivity", params).call();
                mView.getPromise().resolve(1);
            }
        }
    }

    /**
     * 页面跳转
     */
    @Override
    public void openRegister(String mobile) {
        Bundle bundle = new Bundle();
        bundle.putString("phone_num", mobile);
        // dealBackData reads this request code back to recognise the register screen's result.
        bundle.putInt("request_code", 10000);
        new OpenLoginAssist().openRegisterActivity((Activity) mView.getContext(), bundle);
    }

    @Override
    public void onDestroyPresenter() {
        // Releases the helper, the subscriptions and the view; later callbacks see a null mView,
        // and loginWithPwd returns early from then on.
        if (loginUtils != null) {
            loginUtils = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        if (mView != null) {
            mView = null;
        }
    }
}
