/*
 * MVP contract for a message list screen: the Presenter fetches by an int id, and the View shows a
 * List of MessageListOutput or an empty state.
 */
package com.syvero.business.contact.contract;

import com.syvero.business.contact.bean.MessageListOutput;
import com.welreren.toon.common.base.IBasePresenter;
import com.welreren.toon.common.base.IBaseView;

import java.util.List;

public interface GovernmentGuestBookListContract {
    interface View extends IBaseView<Presenter> {
        void showDataView(List<MessageListOutput> res);

        void showEmptyDataView();
    }

    interface Presenter extends IBasePresenter {
        void getGuestBookList(int guestbookId);
    }
}
