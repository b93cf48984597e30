/*
 * Pairs the auth level screen with its presenter. The presenter queries card status and pushes
 * either card icons or an error message to the view, and the view receives its presenter through
 * setPresenter.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.List;

/**
 * 认证等级页
 */
public interface AuthLevelContract {

    interface View {
        void showErrorMsg(String msg);

        void refreshCardIcon(List<AuthenticationCardBean.EcardIconsInfoListBean> list);

        Context getContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void queryEcardStatus(String authToken, String cardNo, String certNo);

        void onDestroyPresenter();
    }
}
