package com.syvero.interactive.contract;

import android.content.Intent;

import com.syvero.interactive.bean.RecommendedChannelBean;
import com.syvero.interactive.bean.RecommendedChannelBeanInput;
import com.syvero.interactive.bean.RecommendedChannelBeanOutput;
import com.welreren.toon.common.base.IBaseExtraView;
import com.welreren.toon.common.base.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 交互-频道管理-接口契约
 */
public interface ChannelManagerContract {
    /**
     * Fetches the extra channels that can be added in channel management.
     */
    interface Model {

        /**
         * The input bean carries the request parameters. The result arrives asynchronously as an
         * rx Observable.
         */
        Observable<List<RecommendedChannelBean>> getMoreData(RecommendedChannelBeanInput recommendedChannelBeanInput);

    }

    /**
     * This base view comes from com.welreren.toon, not the tuser package used by the other
     * contracts, so a presenter cannot be shared across them.
     */
    interface View extends IBaseExtraView<Presenter> {

        /**
         * Receives the output wrapper rather than the bare list.
         */
        void setMoreList(RecommendedChannelBeanOutput recommendedChannelBeanOutput);

    }

    interface Presenter extends IBasePresenter {

        void initData();

        /**
         * Same signature as Activity.onActivityResult, so the view forwards the callback
         * unchanged.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);

    }
}
