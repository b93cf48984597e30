/*
 * Turns connection callbacks into actions sent through ActionDispatcher: the login result, logout,
 * connect and disconnect.
 */
package com.garlatro.user;

import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.chat.session.util.ProhibitUtil;
import com.tmail.common.archframework.avs.ActionDispatcher;

/**
 * CDTP连接的消息转给会话页: 登录结果(失败时要检查账号是否待激活或待注册)、登出、连上和断开
 */
public class MQReceiver {

    /**
     * 登录时服务器答复账号已被封禁
     */
    public static final int CODE_PROHIBITED = 451;

    /**
     * On code 451 the prohibition is saved before the status change goes out. Code 0 counts as
     * success, and any other code counts as failure.
     */
    public void onLoginResp(String temail, int code) {
        if (code == CODE_PROHIBITED) {
            ProhibitUtil.saveProhibit(temail);
        }
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.onLoginStatusChange(temail, code == 0, code != 0));
        // Only a successful login also asks the session list to load.
        if (code == 0) {
            ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(true));
        }
    }

    /**
     * The logout action is sent whatever code the server returns.
     */
    public void onLogoutResp(String temail, int code) {
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.logout(temail));
    }

    public void onConnect() {
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.netStatusChange(true));
    }

    /**
     * The code and desc are not passed on; listeners only learn that the connection is down.
     */
    public void onDisconnect(int code, String desc) {
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.netStatusChange(false));
    }
}
