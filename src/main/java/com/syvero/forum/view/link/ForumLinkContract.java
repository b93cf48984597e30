/*
 * Pairs a view, which supplies a Context and receives the finished link bean, with a presenter
 * that reads the current link and publishes a title, URL and icon.
 */
package com.syvero.forum.view.link;

import android.content.Context;
import com.syvero.forum.bean.GroupLinkBean;

/**
 * 添加/编辑小组链接
 */
public interface ForumLinkContract {

    interface View {

        Context getContext();

        void finshWithResult(GroupLinkBean bean);
    }

    interface Presenter {

        GroupLinkBean getLinkDetail();

        void publishLink(String linkTitle, String linkUrl, String linkIcon);
    }
}
