/*
 * Groups two roles of a nested list. The presenter exposes the inner ContentAdapter and a destroy
 * hook, and the responder receives int payload change notices.
 */
package com.welreren.content.business.binder.nested;

import com.welreren.content.business.adapter.ContentAdapter;

/**
 * 嵌套列表的manager与其presenter
 */
public interface INestedManagerContract {

    interface INestedManagerPresenter {
        ContentAdapter getAdapter();

        void onDestroy();
    }

    interface INestedManagerResponder {
        void notifyNestedManagerChange(int payload);
    }
}
