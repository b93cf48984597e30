/*
 * Contract the presenter uses to drive the affair page: loading and network prompts, ending the
 * pull refresh, toasts, pushing list data and custom services, and the two click flags.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;

import com.syvero.customhomepage.affair.persenter.KunShanAffairPageBannerPresenter;
import com.syvero.customhomepage.base.view.mvp.IView;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;

import java.util.List;

/**
 * 昆山首页普通应用view接口
 */

public interface CustomKunShanAffairPageView extends IView<KunShanAffairPageBannerPresenter> {
    void showLoadingDialogs(boolean clickedAllA);

    void dismissLoadingDialogs();

    void showNetStatus();

    Context getContext();

    void setNavSearchHint(String hintContent);

    void setUserApproveStatus(String status);

    void setFirstPageInfo(HomePageResponse response);

    /**
     * A true value tells the page to skip its reload on the next resume.
     */
    void setNormalClick(boolean clicked);

    void setAllServerClick(boolean clicked);

    void refreshComplete();

    void showToast(String content);

    void setCustomServices(List<FirstPageInfo> data);

    void setItemData(String serverCode, Object object);
}
