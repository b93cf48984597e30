/*
 * Declares the calls AffairPageBannerPresenter makes on the affair home page view. These push the
 * search hint, approval status, page groups, custom services and per-path item data, and set the
 * two click flags. They also show loading, network, toast and refresh-complete feedback.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;

import com.syvero.customhomepage.affair.persenter.AffairPageBannerPresenter;
import com.syvero.customhomepage.base.view.mvp.IView;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.HomePageResponse;

import java.util.List;

public interface CustomAffairPageView extends IView<AffairPageBannerPresenter> {

    void setNavSearchHint(String hint);

    void setUserApproveStatus(String approveStatus);

    void setFirstPageInfo(HomePageResponse homePageResponse);

    void setNormalClick(boolean mIsNormalClick);

    void setAllServerClick(boolean mIsAllServerClick);

    void setCustomServices(List<FirstPageInfo> array);

    void setItemData(String path, Object data);

    Context getContext();

    void showLoadingDialogs(boolean isSetNav);

    void dismissLoadingDialogs();

    void showNetStatus();

    void refreshComplete();

    void showToast(String msgStr);
}
