/*
 * Footer like and favorite presenter exposing only teardown through onDestroy.
 */
package com.welreren.content.business.list.base.manager.footerlike;

/**
 * footer中赞、收藏等的业务层
 */
public interface IFooterLikePresenter {

    void onDestroy();
}
