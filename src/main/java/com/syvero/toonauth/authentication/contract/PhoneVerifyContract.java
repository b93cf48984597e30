/*
 * Describes the SMS verification screen. The presenter sends codes, either to a mobile or through
 * the bank token, validates them alone or together with an ID card, or submits bank info. The view
 * updates the get-code button and shows errors, loading state and notice dialogs.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import com.solbeto.router.operators.CPromise;

/**
 * 银行预留手机号的短信验证
 */
public interface PhoneVerifyContract {

    interface View {
        /**
         * 单按钮提示框，按钮点击后promise得到结果
         */
        CPromise showOneButtonNoticeDialog(Context context, String title, String content, String btnText);

        void updateGetCodeButton(String text, boolean enable, int colorRes);

        void showErrorMsg(String msg);

        void promptIdCardHighAuthed();

        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();

        Context getContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void sendSmsCode(String mobile);

        void validSmsCode(String smsCode, String verifyToken);

        void validSmsCodeAndIdCard(String smsCode, String verifyToken, String idCard);

        void sendSmsToBankCode(String bankToken);

        void submitBankInfo(String smsCode, String verifyToken, int isChange);

        void onDestroyPresenter();
    }
}
