/*
 * MVP contract for a search screen over TNPFeed results. The Presenter receives typed text and
 * item selections, and the View shows matches together with the keyword that produced them, or an
 * empty state.
 */
package com.syvero.business.contact.contract;

import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;
import com.welreren.toon.router.provider.feed.TNPFeed;

import java.util.List;

/**
 * 政企名录搜索页面
 */
public interface GovernmentListSearchContract {
    interface View extends IBaseView<Presenter> {

        /**
         * 获取提示列表
         * @param res
         * @param keyword
         */
        void showDataView(List<TNPFeed> res, String keyword);

        /**
         * 显示空布局
         */
        void showEmptyDataView();
    }

    interface Presenter extends IBasePresenter {

        /**
         * 设置点击监听
         * @param tnpFeed
         */
        void setSelectedListItem(TNPFeed tnpFeed);

        /**
         * Takes the query as a plain String rather than an Editable, which keeps the Presenter
         * free of view types.
         */
        void setAddTextChangedListener(String s);


    }
}
