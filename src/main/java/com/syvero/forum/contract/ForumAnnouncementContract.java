/*
 * MVP contract for a forum's announcement list. The Model fetches announcements and removes one,
 * both as RxJava Observables. The Presenter loads data, handles item clicks and long clicks,
 * deletes, and processes activity results. The View shows the list, empty and offline states,
 * toasts and a delete confirmation dialog.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import android.widget.AdapterView;
import com.syvero.forum.bean.ForumAnnouncementBean;
import com.syvero.forum.bean.TNPGetGroupAfficheInputForm;
import com.syvero.forum.bean.TNPGroupAnnouncementOutput;
import com.syvero.forum.bean.TNPRemoveGroupContentInput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumAnnouncementContract {

    interface Model {

        Observable<TNPGroupAnnouncementOutput> getListGroupAnnouncement(TNPGetGroupAfficheInputForm form);

        Observable<Object> removeGroup(TNPRemoveGroupContentInput form);
    }

    /**
     * Like the release contract's View, this one extends IBaseExtraView raw, without the Presenter
     * type argument that most other contracts here pass.
     */
    interface View extends IBaseExtraView {

        void dismissNoDataView();

        void showData(List<ForumAnnouncementBean> detailBeans);

        void showTextViewPrompt(String prompt);

        void showErrorToast(String errorMessage);

        void showOkToast(String message);

        /**
         * Receives the bean and its list position, the same pair that deleteAnnouncement takes.
         */
        void showDeleteDialog(ForumAnnouncementBean data, int position);

        void showNonNetwork();

        void showEmpty(boolean isShow);
    }

    interface Presenter extends IBasePresenter {

        void handleResult();

        void rightButtonClick();

        void loadData();

        /**
         * Uses the fully qualified android.view.View because the nested View interface shadows
         * that name.
         */
        void listItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void deleteAnnouncement(ForumAnnouncementBean bean, int position);

        void dealBackData(int requestCode, int resultCode, Intent data);
    }
}
