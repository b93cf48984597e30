/*
 * Declares MVP roles for a join-mode screen. The presenter holds the join mode string and reacts
 * to the next button, and the view shows that mode and toast text.
 */
package com.syvero.forum.contract;

import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

public interface ForumJoinModeContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void showJoinMode(String enrollType);

        void showToast(String content);
    }

    interface Presenter extends IBasePresenter {

        String getJoinMode();

        void setJoinMode(String joinMode);

        void onNextPressed();
    }
}
