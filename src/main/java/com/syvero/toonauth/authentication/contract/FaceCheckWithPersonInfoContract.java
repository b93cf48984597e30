/*
 * Joins the face check screen with its presenter. getSdkList picks a liveness SDK, and the view
 * launches it either with a given AbstractLivingCheck or a random one. faceCheck then compares the
 * captured image with the person's name and ID. Results come back through compareSucc, the two
 * compareFail forms, or the error and no-data views.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import com.syvero.toonauth.authentication.facecheck.AbstractLivingCheck;

/**
 * 人脸识别并与身份信息比对
 */
public interface FaceCheckWithPersonInfoContract {

    interface View {
        void showLoadingDialog(boolean isShowDisMissIcon);

        void dismissLoadingDialog();

        void compareSucc(String certName, String certNo, String toonNo, String validateId, String cardFlag);

        void faceCheckPersonInfoCompareSucc(String personInfo);

        /**
         * The two overloads let a failure be reported with or without an autoId.
         */
        void compareFail(int times, String autoId);

        void compareFail(int times);

        void showDisableMsg();

        void showErrorMsg(String msg);

        void promptIdCardHighAuthed();

        void showNoDataView(int viewToShow, String noDataTxt, int btnTxt, int iconType);

        void dismissNoDataView();

        void invokeCheckFaceSdkWithLivingCheck(AbstractLivingCheck livingCheck);

        void invokeCheckFaceSdkWithRandom();

        Context getContext();

        void setPresenter(Presenter presenter);
    }

    interface Presenter {
        void faceCheck(String imageId, String name, String certNo, String phone, String authToken, int isChange);

        void getSdkList();

        void onDestroyPresenter();
    }
}
