/*
 * MVP contract for editing an existing forum. It mirrors the create contract but drops the
 * join-mode members and adds isChange. The View shows the avatar, background and categories, reads
 * the name and subtitle, and toggles the right button. The Presenter holds the data as an Object
 * and handles photos, card, category, back and submit.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface EditForumContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void setRightBtnEnable(boolean enable);

        void showForumBackground(String url);

        void showForumAvatar(String url);

        void showToast(String message);

        String getForumName();

        String getForumSubtitle();

        void selectForumCategory(String item);

        void showForumCategory(List<String> data);

        void setViewData(Object obj);
    }

    interface Presenter extends IBasePresenter {

        Object getData();

        void setData(Object data);

        void getCategoryData();

        void onTakePhoto(String layoutType);

        void onChoosePhoto(String layoutType);

        void onBackPressed();

        void onRightButtonClick();

        void checkRequiredFields();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onSelectCard();

        void onSelectCategory(String categoryName);

        /**
         * Returns a boxed Boolean, so a null return would throw on unboxing.
         */
        Boolean isChange();
    }
}
