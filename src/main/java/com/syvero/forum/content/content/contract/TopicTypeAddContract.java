/*
 * MVP contract for adding one topic category: the Presenter receives feedId and groupFeedId
 * through its setters, addTypeItem sends the typed name through Model.requestAddTypeItem, and the
 * View receives the AddTypeItemOutput in handleAddResult.
 */
package com.syvero.forum.content.content.contract;

import com.syvero.forum.content.content.bean.AddTypeItemInput;
import com.syvero.forum.content.content.bean.AddTypeItemOutput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import rx.Observable;

/**
 * 新增主题分类
 */
public interface TopicTypeAddContract {

    interface Model {

        Observable<AddTypeItemOutput> requestAddTypeItem(AddTypeItemInput data);
    }

    interface View extends IBaseExtraView<Presenter> {

        void handleAddResult(AddTypeItemOutput addTypeItemOutput);
    }

    interface Presenter extends IBasePresenter {

        void setFeedId(String feedId);

        void setGroupFeedId(String groupFeedId);

        void addTypeItem(String typeName);
    }
}
