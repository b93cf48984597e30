/*
 * Binds the primary ID card screen to its presenter. checkCard submits the number, name and photo,
 * while checkCardForFace submits only the number and name ahead of a face check. The view hears
 * back through checkCardSucc, checkCardFaceSucc, checkCardFail, or one of the prompts for IDs that
 * are already authenticated or still under review.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

/**
 * 初级(身份证)认证页
 */
public interface PrimaryAuthenticationContract {

    interface View {
        void checkCardSucc(String isReceived, String isSetPwd, String name, String toonNumber, boolean needFaceCheck,
                           String checkToken, String idCard, String realName, int gender, String toonCode, String authenticationFlag);

        void checkCardFaceSucc(String verifyToken, int authType, String idCard);

        void checkCardFail(String errorCode, int card);

        void showErrorMsg(String errorMsg);

        void promptIdCardPrimaryAuthed(String realName, String idCard, String validTokenKey);

        void promptIdCardHighAuthed(String realName, String idCard, String validTokenKey, String toonNumber);

        void promptIdCardPrimaryAuthing(String realName);

        void showDisableMsg();

        void showLoadingDialog(boolean cancelable);

        void dismissLoadingDialog();

        Context getContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void checkCard(String idCardNumber, String name, String photoIdCard, boolean primary, int isChange);

        /**
         * Takes no photo, matching the three-argument AutoCheckCardInput constructor.
         */
        void checkCardForFace(String idCardNumber, String name, int isChange);

        void onDestroyPresenter();
    }
}
