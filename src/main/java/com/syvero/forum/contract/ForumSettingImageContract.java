/*
 * MVP contract for setting a forum image. The presenter takes a SettingImageBean, opens the
 * gallery or camera and processes the returned data. The view sets its title from a resource id
 * and shows the resulting URL for a given type.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.syvero.forum.bean.SettingImageBean;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

public interface ForumSettingImageContract {

    interface Model {
    }

    interface View extends IBaseExtraView {

        void setTitle(int titleId);

        void showUrl(int type, String url);
    }

    interface Presenter extends IBasePresenter {

        void dealBackButton();

        void dealData(SettingImageBean bean);

        void openGallery();

        void openCamera();

        void dealBackData(int requestCode, int resultCode, Intent intent);
    }
}
