package com.welreren.toon.common.base;

/**
 * MVP presenter base.
 */
public interface IBasePresenter {

    /**
     * 页面销毁时释放持有的view和订阅
     */
    void onDestroyPresenter();
}
