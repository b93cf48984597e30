/*
 * MVP contract for the hot talk list: the Model maps a HotTalkMoreListInput cursor to an
 * Observable of HotTalkListItemBean rows, and the View and Presenter extend IContentList.
 */
package com.syvero.content.topline.topline.hottalk;

import com.syvero.content.topline.topline.bean.HotTalkMoreListInput;
import com.welreren.content.business.list.base.IContentList;

import java.util.List;

import rx.Observable;

/**
 * 热议列表
 */
public interface HotTalkListContract {

    interface Model {
        Observable<List<HotTalkListItemBean>> fetchToplineHotTalkMoreList(HotTalkMoreListInput input);
    }

    interface View extends IContentList.View {
        void showContentView(int currentState);
    }

    interface Presenter extends IContentList.Presenter {
    }
}
