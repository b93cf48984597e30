/*
 * Adds related news to the shared detail contract: the model fetches it from its own path, and the
 * presenter, as model callback, receives either the item list or an error.
 */
package com.syvero.content.topline.detail;

import com.welreren.content.business.detail.IContentDetailItem;
import com.welreren.content.business.detail.IContentDetailModel;

import java.util.List;

/**
 * 头条详情: 正文之后加载相关资讯
 */
public interface ToplineDetailContract {

    interface Model extends IContentDetailModel {
        void requestRelatedNews();

        String getRelatedNewsPath();
    }

    interface Presenter extends IContentDetailModel.IContentDetailModelCallback {
        void onRequestRelatedNewsSuccess(List<IContentDetailItem> result);

        void onRequestRelatedNewsError();
    }
}
