/*
 * Defines the topic detail screen's MVP roles on top of the shared content detail contracts. The
 * view adds two title-bar styles. The presenter, as the model's callback, receives the loaded
 * topic subject, a network error result and share requests.
 */
package com.syvero.content.topline.detail;

import com.syvero.content.topline.detail.bean.HotTalkDetailSubjectBean;
import com.welreren.content.business.detail.IContentDetailModel;
import com.welreren.content.business.detail.IContentDetailView;
import com.welreren.content.business.util.ErrorUtil;

/**
 * 话题详情
 */
public interface HotTalkDetailContract {

    interface Model extends IContentDetailModel {
    }

    interface View extends IContentDetailView {
        /**
         * 标题栏透明, 叠在话题图上
         */
        void setTopicStyle();

        /**
         * 标题栏为导航栏样式
         */
        void setToonSystemStyle();
    }

    /**
     * Because Presenter extends the model callback type, one presenter instance can be handed to
     * the model to receive its results.
     */
    interface Presenter extends IContentDetailModel.IContentDetailModelCallback {
        void onRequestTalkDetailSuccess(HotTalkDetailSubjectBean subjectBean);

        void onRequestDetailError(ErrorUtil.NetWorkErrorResult errorResult);

        void onShare();
    }
}
