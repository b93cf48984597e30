/*
 * Checks the entered bank card information with the server and then moves the user on to phone
 * verification. onNext starts the check: it shows a loading dialog, calls checkBankInfo on an IO
 * thread and handles the result on the main thread. On success it passes the returned verify token
 * to AuthenticationAssist.openVerifyPhone, and the isOcupancy flag chooses source 0 or 1. Server
 * error codes are mapped to different dialogs or to a toast. All requests share one
 * CompositeSubscription, which onDestroyPresenter cancels and sets to null, so no check may be
 * started after destroy.
 */
package com.syvero.toonauth.authentication.presenter;

import android.app.Activity;
import android.content.Intent;

import base.utils.CSTAuthModuleAppContextUtils;
import base.view.activity.CSTAuthModuleRxBus;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoOutput;
import com.syvero.toonauth.authentication.contract.AuthenticationBankCardContract;
import com.syvero.toonauth.authentication.mutual.AuthenticationAssist;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.network.Api;
import com.syvero.toonauth.network.common.AbsApiSubscriber;
import com.syvero.toonauth.network.common.NetError;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 设置银行卡Presenter
 */
public class AuthenticationBankCardPresenter implements AuthenticationBankCardContract.Presenter {

    /**
     * Set once in the constructor and never cleared, so callbacks that arrive after destroy still
     * reach this view.
     */
    private AuthenticationBankCardContract.View mView;
    private CompositeSubscription mSubscriptions;
    /**
     * Helper that opens the phone verification screen. It is created once per presenter.
     */
    private AuthenticationAssist authenticationAssist;

    public AuthenticationBankCardPresenter(AuthenticationBankCardContract.View view) {
        this.mView = view;
        mSubscriptions = new CompositeSubscription();
        authenticationAssist = new AuthenticationAssist();
    }

    @Override
    public void onDestroyPresenter() {
        if (mSubscriptions != null) {
            mSubscriptions.unsubscribe();
        }
        // After this line mSubscriptions is null, so isOccupancy must not run after destroy
        // because its final add would dereference null.
        mSubscriptions = null;
    }

    @Override
    public void onNext(CheckBankInfoInput checkBankInfoInput, String bankNumber, String isOcupancy) {
        isOccupancy(checkBankInfoInput, bankNumber, isOcupancy);
    }

    @Override
    public void openVerifyPhone(final Activity activity,String authToken, String toonNo, String bankNumber, int source, String certNo) {
        // Forwards to the helper and inserts an empty string as the second argument ahead of the
        // token.
        authenticationAssist.openVerifyPhone(activity, "", authToken, toonNo, bankNumber,
                source, certNo);
    }

    private void isOccupancy(final CheckBankInfoInput checkBankInfoInput,final String bankNumber, final String isOcupancy){
        // The view is used without a null check here, so this must run while the view is attached.
        AuthenticationBankCardContract.View view = mView;
        view.showLoadingDialog(true);
        Subscription subscription = Api.getCSTAuthService().checkBankInfo(checkBankInfoInput).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbsApiSubscriber<CheckBankInfoOutput>() {
                    @Override
                    public void onCompleted() {
                        if(mView != null) {
                            mView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected void onSuccess(CheckBankInfoOutput result) {
                        AuthenticationBankCardContract.View v = mView;
                        if(v != null){
                            v.dismissLoadingDialog();
                        }
                        // The flag selects the source argument: "0" gives source 0 and any other
                        // value gives 1. For example, "1" or "2" both give source 1. A null flag
                        // would throw on equals.
                        if(isOcupancy.equals("0")){
                            // The server's verify token is passed as the authToken parameter, and
                            // "0" is passed as toonNo.
                            openVerifyPhone((Activity) mView.getContext(), result.getVerifyToken(), "0", bankNumber, 0, checkBankInfoInput.getCertNo());
                        }else{
                            openVerifyPhone((Activity) mView.getContext(), result.getVerifyToken(), "0", bankNumber, 1, checkBankInfoInput.getCertNo());
                        }
                    }

                    @Override
                    protected void onServerError(String errCode, final int errCodeInt) {
                        // This generic title is used only by the final toast branch. The 3000003
                        // branch replaces it with a more specific message.
                        String content = mView.getContext().getString(R.string.card_verify_fail_title);
                        if(errCodeInt == 3000003){
                            content = mView.getContext().getString(R.string.card_verify_fail);
                            mView.showOneButtonNoticeDialog(content, mView.getContext().getString(R.string.authlevel_l3_ok), new AuthErrorDialog.OnDialogClickListener() {
                                @Override
                                public void doOk() {
                                }
                            });
                        }else if(errCodeInt == 3000004
                                || errCodeInt == 3000005){
                            // Both 3000004 and 3000005 show the same two-button dialog, with "1"
                            // as its argument.
                            mView.showTwoButtonNoticeDialog("1");
                        }else if(errCodeInt == 3000006){
                            // For 3000006 the message template is filled with the certificate
                            // number from the request, for example "%s" becomes that ID.
                            mView.showOneButtonNoticeDialog(String.format(CSTAuthModuleAppContextUtils.getAppContext().getResources().getString(R.string.auth_l3authed_tip), checkBankInfoInput.getCertNo()), mView.getContext().getString(R.string.authlevel_l3_ok), new AuthErrorDialog.OnDialogClickListener() {
                                @Override
                                public void doOk() {
                                    // The refresh broadcast is sent before the main screen opens,
                                    // so listeners on the bus can update their state first.
                                    CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                                    CSTAuthProvider.openMainActivity((Activity) mView.getContext());
                                }
                            });
                        }
                        else {
                            mView.showToast(content);
                        }
                    }

                    @Override
                    protected void onNetworkError(NetError e) {
                        // A network failure only closes the loading dialog and shows no message to
                        // the user.
                        AuthenticationBankCardContract.View v = mView;
                        if(v != null){
                            v.dismissLoadingDialog();
                        }
                    }
                });
        mSubscriptions.add(subscription);
    }

}
