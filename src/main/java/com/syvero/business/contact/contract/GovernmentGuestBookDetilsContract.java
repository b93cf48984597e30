/*
 * MVP contract for a message detail screen: the Presenter fetches by an int id, and the View shows
 * one MessageListOutput or an empty state.
 */
package com.syvero.business.contact.contract;

import com.syvero.business.contact.bean.MessageListOutput;
import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;

public interface GovernmentGuestBookDetilsContract {
    interface View extends IBaseView<Presenter> {
        void showDataView(MessageListOutput output);

        void showEmptyDataView();
    }

    interface Presenter extends IBasePresenter {
        void getGuestBookList(int guestbookId);
    }
}
