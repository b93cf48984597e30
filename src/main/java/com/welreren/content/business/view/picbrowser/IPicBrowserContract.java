/*
 * Separates the hosting page, IPicBrowserView, from the browsing mode, IPicBrowserManager. The
 * mode binds to the page's content view, supplies the pager's tap and page-change listeners, and
 * is released with onDestroy.
 */
package com.welreren.content.business.view.picbrowser;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 图片浏览器: 页面与浏览方式(普通/编辑)之间的接口
 */
public interface IPicBrowserContract {

    interface IPicBrowserView {
        Activity getActivity();

        void finishBrowserView();

        /**
         * 删除当前图片, 返回删除后要展示的下标, 未删除返回-1
         */
        int removeCurrentItem();

        int getDataCount();
    }

    interface IPicBrowserManager {
        void bindViews(View contentView);

        PicBrowserItemConfig.OnTapCallback<IPicBrowserBean> getTapCallback();

        ViewPager.OnPageChangeListener getPageChangeListener();

        void onDestroy();
    }
}
