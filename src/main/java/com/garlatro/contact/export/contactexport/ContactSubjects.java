/*
 * On a temail login result, dispatches a contact sync only when code is 0; any other code is
 * ignored.
 */
package com.garlatro.contact.export.contactexport;

import com.garlatro.contact.chatcontact.ChatContactActions;
import com.tmail.common.archframework.avs.ActionDispatcher;

/**
 * temail登录成功后通讯录重新取我的temail和联系人
 */
public class ContactSubjects {

    public void onLoginResp(String temail, int code) {
        if (code == 0) {
            ActionDispatcher.getInstance().dispatch(ChatContactActions.syncContact());
        }
    }
}
