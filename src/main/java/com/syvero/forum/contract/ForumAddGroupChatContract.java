/*
 * MVP contract for attaching group chats to a forum, with an empty Model. The Presenter starts
 * from a card id, group id and name, loads the chats, and reports whether the chat limit is
 * reached and what the operate type is. It also opens chat creation. The View shows the chat list,
 * the my-group label and the button states.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.syvero.forum.bean.TNPFeedGroupChat;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface ForumAddGroupChatContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void showData(List<TNPFeedGroupChat> data);

        void showMyGroupText();

        void hideMyGroupText();

        void setButtonEnable();

        void setRightBtnEnable(boolean enable);
    }

    interface Presenter extends IBasePresenter {

        void initData(String cardId, String groupId, String groupName);

        void loadData();

        void onRightButtonPressed();

        boolean isGroupChatMax();

        void openCreateGroupChat();

        int getOperateType();

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
