/*
 * Links the bank card entry screen with its presenter. onNext submits the card details, and the
 * view reports progress through loading dialogs, toasts and one- or two-button notice dialogs.
 * openVerifyPhone then moves on to the SMS check on the bank's reserved phone.
 */
package com.syvero.toonauth.authentication.contract;

import android.app.Activity;
import android.content.Context;

import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;

/**
 * 银行卡认证：填写银行卡信息
 */
public interface AuthenticationBankCardContract {

    interface View {
        void showOneButtonNoticeDialog(String content, String btnText, AuthErrorDialog.OnDialogClickListener listener);

        void showTwoButtonNoticeDialog(String isOcupancy);

        void showToast(String msg);

        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();

        Context getContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void onNext(CheckBankInfoInput checkBankInfoInput, String bankNumber, String isOcupancy);

        void openVerifyPhone(Activity activity, String authToken, String toonNo, String bankNumber, int source, String certNo);

        void onDestroyPresenter();
    }
}
