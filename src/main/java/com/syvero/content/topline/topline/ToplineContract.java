/*
 * Declares the topline list's MVP roles. The model returns an Rx Observable of the main list bean
 * for each input. The view extends the shared content-list view with content switching, search
 * visibility, load-layout toggling and scroll-to-top. The presenter adds setup from saved state,
 * starting the data and a title layout.
 */
package com.syvero.content.topline.topline;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

import com.syvero.content.topline.topline.bean.ToplineMainListBean;
import com.welreren.content.business.list.base.IContentList;
import com.welreren.content.business.list.bean.BaseListInputBean;

import rx.Observable;

/**
 * 头条列表
 */
public interface ToplineContract {

    interface Model {
        Observable<ToplineMainListBean> fetchToplineList(BaseListInputBean inputBean);
    }

    interface View extends IContentList.View {
        void showContentView(int contentViewType);

        boolean visiable();

        void setTopLineSearchVisible(boolean visible);

        void setRefreshLoadLayout(boolean is);

        void scrollToTop();
    }

    interface Presenter extends IContentList.Presenter {
        void initPresenter(Bundle savedInstanceState);

        void initData();

        void setContentTitle(@LayoutRes int layout);
    }
}
