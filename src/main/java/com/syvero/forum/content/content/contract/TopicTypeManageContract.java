/*
 * MVP contract for the category management screen, which lists, deletes, adds and reorders a
 * group's topic categories. initPresenter reads the start arguments from the Intent,
 * obtainTypeList feeds View.updateTypeList, and delTypeItem pairs with View.delOneItem.
 * onActivityResult receives the results of screens the Presenter opens, such as the add screen.
 * Drag moves are reported through moveItemPosition, and the Model's updateTypeList takes the
 * UpdateTypeListInput that carries the new order.
 */
package com.syvero.forum.content.content.contract;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.content.content.bean.DelTypeItemInput;
import com.syvero.forum.content.content.bean.DelTypeItemOutput;
import com.syvero.forum.content.content.bean.ObtainTypeListInput;
import com.syvero.forum.content.content.bean.ObtainTypeListOutput;
import com.syvero.forum.content.content.bean.TopicTypeListBean;
import com.syvero.forum.content.content.bean.UpdateTypeListInput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

/**
 * 主题分类管理：列表、删除、新增、排序
 */
public interface TopicTypeManageContract {

    interface Model {

        Observable<ObtainTypeListOutput> requestObtainTypeList(ObtainTypeListInput input);

        /**
         * Returns a raw Observable, so subscribers get untyped items and must cast them.
         */
        Observable updateTypeList(UpdateTypeListInput updateTypeListInput);

        Observable<DelTypeItemOutput> requestDelTypeItem(DelTypeItemInput data);
    }

    interface View extends IBaseExtraView<Presenter> {

        void contentShowMode(int modeMode);

        void contentShowEmpty(int errorCode, String errorMsg);

        void updateTypeList(List<TopicTypeListBean> items);

        void delOneItem(DelTypeItemOutput delType);

        void addOneItem(TopicTypeListBean addType);

        Activity getCurrentActivity();
    }

    interface Presenter extends IBasePresenter {

        void initPresenter(Intent intent);

        void obtainTypeList();

        void delTypeItem(TopicTypeListBean bean);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        /**
         * from and to have the same shape as CallbackItemTouch.itemTouchOnMove, so a drag callback
         * can be forwarded to this method unchanged.
         */
        void moveItemPosition(int from, int to);

        void openTopicTypeAddActivity();

        void openForumTypeActivity(TopicTypeListBean bean);

        void openSelf();

        boolean isSort();

        boolean isForumCreator();

        void updateTypeSort();
    }
}
