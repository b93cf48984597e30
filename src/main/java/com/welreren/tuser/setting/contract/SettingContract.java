/*
 * Declares the settings screen's presenter and view pair: the presenter supplies the list rows,
 * dials the support phone and starts logout, and the view can disable its clicks.
 */
package com.welreren.tuser.setting.contract;

import com.welreren.tuser.common.base.view.IBaseExtraView;
import com.welreren.tuser.common.base.view.IBasePresenter;
import com.welreren.tuser.common.tnp.TNPUserCommonSettingItem;

import java.util.List;

/**
 * 描述：系统设置
 */
public interface SettingContract {

    interface View extends IBaseExtraView<Presenter> {
        void setViewIsClick(boolean isClick);
    }

    interface Presenter extends IBasePresenter {
        List<TNPUserCommonSettingItem> getListData();

        void openCallPhone();

        void userQuit();
    }
}
