/*
 * Network model for loading and deleting a content detail. Implementations expose a domain and a
 * path for each request, and report outcomes through IContentDetailModelCallback, which has one
 * success and one error method per request.
 */
package com.welreren.content.business.detail;

import com.welreren.content.business.util.ErrorUtil;

import java.util.List;

/**
 * 详情网络模型
 */
public interface IContentDetailModel {

    String getDetailDeletePath();

    <I extends IContentDetailInput> void requestDetailDelete();

    <I extends IContentDetailInput> void requestDetail();

    String getDetailPath();

    String getDomain();

    interface IContentDetailModelCallback {
        void onRequestDetailError(ErrorUtil.NetWorkErrorResult result);

        void onRequestDetailSuccess(List<IContentDetailItem> datas, boolean isServer);

        void onRequestDetailDeleteError(ErrorUtil.NetWorkErrorResult result);

        void onRequestDetailDeleteSuccess();
    }
}
