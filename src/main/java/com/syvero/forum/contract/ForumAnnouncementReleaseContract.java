/*
 * Contract for publishing an announcement. The Model creates it as an Observable, the Presenter
 * submits the title and content and records a selected post, and the View adds nothing to its
 * base.
 */
package com.syvero.forum.contract;

import com.syvero.forum.bean.TNPGroupAnnouncementInput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import rx.Observable;

public interface ForumAnnouncementReleaseContract {

    interface Model {

        Observable<Object> createGroupAnnouncement(TNPGroupAnnouncementInput form);
    }

    interface View extends IBaseExtraView {
    }

    interface Presenter extends IBasePresenter {

        void rightButtonClick(String title, String content);

        void setSelectPost(String postId, String postTitle);
    }
}
