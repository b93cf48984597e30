/*
 * MVP contract for a special's page: the Model fetches a SpecialListBean for a SpecialInputBean,
 * the View extends the topline view with showLoading and dissMissLoading, and the Presenter adds
 * onShare.
 */
package com.syvero.content.topline.topline.special;

import com.syvero.content.topline.topline.ToplineContract;
import com.syvero.content.topline.topline.bean.SpecialInputBean;
import com.syvero.content.topline.topline.bean.SpecialListBean;
import com.welreren.content.business.list.base.IContentList;

import rx.Observable;

/**
 * 专题列表
 */
public interface SpecialContract {

    interface Model {
        Observable<SpecialListBean> fetchSpecialList(SpecialInputBean specialInputBean);
    }

    interface View extends ToplineContract.View {
        void showLoading();

        void dissMissLoading();
    }

    interface Presenter extends IContentList.Presenter {
        void onShare();
    }
}
