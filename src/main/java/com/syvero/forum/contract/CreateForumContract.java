/*
 * MVP contract for creating a forum, with an empty Model. The Presenter owns the form data as an
 * untyped Object, reacts to photo, card, category and join-mode choices, and validates input
 * through checkRequiredFields. The View reads the name and subtitle, shows the avatar, background,
 * mode and categories, and toggles the right button.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface CreateForumContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void showForumAvatar(String url);

        void showForumBackground(String url);

        void showToast(String string);

        String getForumName();

        String getForumSubtitle();

        void showForumMode(String name);

        void selectForumCategory(String categoryId);

        void showForumCategory(List<String> list);

        void setViewData(Object obj);

        void setRightBtnEnable(boolean isEnable);
    }

    interface Presenter extends IBasePresenter {

        Object getData();

        void setData(Object o);

        void getCategoryData();

        void onTakePhoto(String forumLogo);

        void onChoosePhoto(String forumLogo);

        void onBackPressed();

        void onRightButtonClick();

        void checkRequiredFields();

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onSelectCard();

        /**
         * Returns a display name for a join-mode value, the kind of string that showForumMode
         * takes.
         */
        String getJoinModeName(String mode);

        void onSelectCategory(String category);

        void onJoinMode();
    }
}
