/*
 * MVP contract for a forum's group chat list, with an empty Model. The Presenter reads its
 * arguments from an Intent, exposes the permission type, and loads apps and links. It also opens,
 * deletes or creates chat groups. The View shows the list and toasts.
 */
package com.syvero.forum.contract;

import android.content.Intent;
import com.syvero.forum.bean.GroupChatListBean;
import com.welreren.content.business.dependencies.interfaces.IBaseExtraView;
import com.welreren.content.business.dependencies.interfaces.IBasePresenter;

import java.util.List;

public interface ForumChatGroupContract {

    interface Model {
    }

    interface View extends IBaseExtraView<Presenter> {

        void showToast(String hint);

        void showDataView(List<GroupChatListBean> groupChatList);
    }

    interface Presenter extends IBasePresenter {

        void getIntent(Intent intent);

        String getPermisstionType();

        void onGroupChat();

        void getAppAndLink();

        void delChatGroup(GroupChatListBean groupChat);

        void toChatGroup(GroupChatListBean chatGroupBean);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
