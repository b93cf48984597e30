/*
 * Groups the presenter, model and view interfaces of the interactive screen, with the view typed
 * on the Presenter declared here.
 */
package com.syvero.interact.interactive.contract;

import android.content.Intent;

import com.syvero.interact.interactive.bean.EventTabBarChange;
import com.syvero.interact.interactive.bean.InteractiveBean;
import com.syvero.interact.interactive.bean.InteractiveListBean;
import com.welreren.toon.common.base.IBaseExtraView;
import com.welreren.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface InteractiveContract {
    interface Presenter extends IBasePresenter {
        void initData();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void searchWithXunFei();
    }

    interface Model {
        /**
         * InteractLifeCycle subscribes to an implementation's result on an IO thread and handles
         * it on the main thread.
         */
        Observable<InteractiveListBean> getInteractList();
    }


    interface View extends IBaseExtraView<Presenter> {

        void dismissLoadDialog();

        void showLoadDialog();

        void updateList(List<InteractiveBean> data);

        void showNoDataView(boolean show);

        void isShowConvphoto(boolean isShow);

        void showLoading(boolean show);

        void changeSelectTab(EventTabBarChange changeBean);
    }
}
