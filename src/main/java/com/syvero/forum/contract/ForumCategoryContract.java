/*
 * MVP contract for picking a forum category, with an empty Model. The View exposes its Activity,
 * takes the category list and reports the selection, and the Presenter initialises the data and
 * handles next.
 */
package com.syvero.forum.contract;

import android.app.Activity;
import com.syvero.forum.bean.group.TNPSubscribeCategory;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface ForumCategoryContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        Activity getActivity();

        void setDataList(List<TNPSubscribeCategory> list);

        String getSelectedCategory();
    }

    interface Presenter extends IBasePresenter {

        void initData();

        void onNextPressed();
    }
}
