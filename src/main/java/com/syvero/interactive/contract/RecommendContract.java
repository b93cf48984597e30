/*
 * Defines the model, view and presenter roles for the recommendation list. For a RecommendInput,
 * the model returns RxJava 1 Observables of recommendation groups and of app items. The presenter
 * loads the list, pulls it down and handles activity results. The view shows the list, ends the
 * refresh, toggles a no-data view and hands out its Activity.
 */
package com.syvero.interactive.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.interactive.bean.RecommendInput;
import com.syvero.interactive.bean.RecommendItemOutput;
import com.syvero.interactive.bean.RecommendOutput;
import com.welreren.tuser.common.base.view.IBaseExtraView;
import com.welreren.tuser.common.base.view.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * desc:  推荐-接口契约
 */
public interface RecommendContract {
    interface Model {

        Observable<List<RecommendOutput>> getRecommendList(RecommendInput recommendInput);

        Observable<List<RecommendItemOutput>> getAppList(RecommendInput recommendInput);

    }

    interface View extends IBaseExtraView<Presenter> {

        void updateList(List<RecommendOutput> list);

        Activity getCurrentActivity();

        void refreshComplete();

        void showNoDataView(int errorType, String emptyViewTip, int emptyDrawable, int tryAgainVisibility);

        void dismissNoDataView();
    }

    interface Presenter extends IBasePresenter {

        void pullDownList();

        void initData();

        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
