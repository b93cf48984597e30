/*
 * Declares the calls AffairPersonalPagePresenter makes on the personal affair page view. These set
 * the approval status and the two click flags, fetch a context through getConText, and show
 * loading, network, refresh-complete and toast feedback.
 */
package com.syvero.customhomepage.affair.view;

import android.content.Context;

import com.syvero.customhomepage.affair.persenter.AffairPersonalPagePresenter;
import com.syvero.customhomepage.base.view.mvp.IView;

public interface CustomAffairPersonalPageBaseView extends IView<AffairPersonalPagePresenter> {
    void setUserApproveStatus(String approveStatus);

    void setNormalClick(boolean mIsNormalClick);

    void setAllServerClick(boolean mIsAllServerClick);

    Context getConText();

    void showLoadingDialogs(boolean isSetNav);

    void dismissLoadingDialogs();

    void showNetStatus();

    void refreshComplete();

    void showToast(String msgStr);
}
