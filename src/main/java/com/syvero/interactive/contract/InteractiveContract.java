/*
 * Defines the model, view and presenter roles for the interaction home screen. The model returns
 * RxJava 1 Observables for the channel list, the interaction list, and the my and publish button
 * URLs. The presenter loads data, registers for events and requests those URLs. The view receives
 * the results as list updates, loading and no-data states, and the two URL beans.
 */
package com.syvero.interactive.contract;

import android.content.Intent;

import com.syvero.interactive.bean.EventTabBarChange;
import com.syvero.interactive.bean.InteractiveIssueBean;
import com.syvero.interactive.bean.InteractiveListBean;
import com.syvero.interactive.bean.RecommendedChannelBean;
import com.welreren.tuser.common.base.view.IBaseExtraView;
import com.welreren.tuser.common.base.view.IBasePresenter;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 交互-接口契约
 */
public interface InteractiveContract {
    interface Model {

        /**
         * Takes its request parameters as a loose key-value map, so the keys are not checked at
         * compile time.
         */
        Observable<List<RecommendedChannelBean>> getInteractChannelList(HashMap<String,Object> map);

        Observable<InteractiveListBean> getInteractList();
        Observable<InteractiveIssueBean> getMy(HashMap<String, Object> map);

        Observable<InteractiveIssueBean> getIssueURL(HashMap<String, Object> map);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Accepts the same event type that RecommendBeautifulHolder posts on RxBus from its more
         * link.
         */
        void changeSelectTab(EventTabBarChange eventTabBarChange);

        void showLoading(boolean isPullDown);

        void dismissLoadDialog();
        void showLoadDialog();

        void updateList(List<RecommendedChannelBean> list);

        void showNetStatus();
        void setMyUrl(InteractiveIssueBean url);

        void setIssueUrl(InteractiveIssueBean url);

        void showNoDataView(boolean isShow);

    }

    interface Presenter extends IBasePresenter {

        void initData();

        void registerEvent();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void searchWithXunFei();

        void getMy();

        void getIssueURL();


    }
}
