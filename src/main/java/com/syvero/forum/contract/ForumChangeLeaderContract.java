/*
 * MVP contract for handing forum ownership to another member. The Model lists member cards,
 * searches members by keyword and performs the owner exchange. The Presenter loads members,
 * searches with paging, clears the filtered results and handles a member click. The View shows the
 * members, search-empty and offline states, toasts and a text dialog.
 */
package com.syvero.forum.contract;

import android.widget.AdapterView;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.bean.TNPExchangeGroupOwnerInput;
import com.syvero.forum.bean.TNPSearchGroupMemberInput;
import com.syvero.forum.bean.TNPSearchGroupMemberOutput;
import com.syvero.forum.bean.group.TNPGetGroupMemberInputForm;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

import rx.Observable;

public interface ForumChangeLeaderContract {

    interface Model {

        Observable<TNPGroupCardListOutput> getListGroupCard(TNPGetGroupMemberInputForm form);

        Observable<Object> exchangeGroupOwner(TNPExchangeGroupOwnerInput form);

        Observable<List<TNPSearchGroupMemberOutput>> searchGroupMemberByKey(TNPSearchGroupMemberInput form);
    }

    interface View extends IBaseExtraView<Presenter> {

        void onRefreshComplete();

        void setMemberData(List<ParticipantMemberBean> beanLists);

        void showTextViewPrompt(String s);

        void showOkToast(String s);

        /**
         * Takes the dialog text from the caller rather than building it.
         */
        void showHaveSixGroupDialog(String dialogTxt);

        void showDataView();

        void showSearchEmpty();

        void showNoNetView();

        void setNotifyTip(int position);
    }

    interface Presenter extends IBasePresenter {

        void getGroupMemberData();

        void onChangeLeaderClickListener(AdapterView<?> parent, int position);

        void searchMember(String keyWord);

        void clearFilterList();

        /**
         * Advances a page counter used by the paged member search.
         */
        void searchPageNumberPlusOne();

        void onBackPressed();
    }
}
