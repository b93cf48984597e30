/*
 * Connects the success screen with a presenter that fetches the e-card picture and a note; the
 * view renders the picture from base64 text and shows the note as text.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

/**
 * 认证成功页
 */
public interface AuthSuccessContract {

    interface View {
        void showSuccessNoteText(String info);

        void renderECardImageForBase64(String base64MsgData);

        Context getContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void getEcardPic(String personToken, String toonNo);

        void onDestroyPresenter();
    }
}
