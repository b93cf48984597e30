/*
 * MVP contract for the list of forums the user created. The model returns RxJava Observables for
 * member counts, adding a group recommendation and removing a group. The presenter refreshes on
 * pull-down and pull-up, reacts to taps and long presses, and deletes a group. The view fills the
 * list, ends the refresh, shows a sized no-data view and short prompts, and asks for a reload.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;
import com.syvero.forum.bean.group.TNPCreateGroupRecommendInputForm;
import com.syvero.forum.bean.group.TNPRemoveGroupInput;
import com.welreren.content.business.dependencies.bean.TNPFeed;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountInput;
import com.welreren.content.business.dependencies.bean.TNPGetGroupMemberCountOutput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface MyCreateForumContract {

    interface Model {

        Observable<TNPGetGroupMemberCountOutput> getGroupMemberCount(TNPGetGroupMemberCountInput form);

        Observable<Object> addGroupRecommendation(TNPCreateGroupRecommendInputForm form);

        Observable<Object> removeGroup(TNPRemoveGroupInput form);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showNoDataView(int drawableId, String tip, int imgWidth, int imgHeight);

        void setData(List<TNPFeed> dataList);

        void showData(List<TNPFeed> dataList);

        void listViewRefreshComplete();

        /**
         * Takes the same position, card id and group id as deleteGroup, so a confirmed dialog can
         * pass them straight on.
         */
        void showDeleteDialog(int position, String cardId, String groupId);

        void showImageViewPromptShort(String prompt);

        void showTextViewPromptShort(String msg);

        void refreshData();
    }

    interface Presenter extends IBasePresenter {

        void updateData();

        void onListViewItemClick(AdapterView<?> parent, android.view.View view, int position, long id);

        void onItemLongClickListener(AdapterView<?> parent, android.view.View view, int position, long id);

        void deleteGroup(int position, String cardId, String groupId);

        void onListViewPullDownToRefresh();

        void onListViewPullUpToRefresh();

        void onBackPressed();
    }
}
