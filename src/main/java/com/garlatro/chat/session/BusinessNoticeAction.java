/*
 * Static factories for session-list actions. Each builds a LightBundle whose "a_"-prefixed keys
 * carry its arguments and wraps it with a type string. The handler tells actions apart by that
 * string and reads values by those exact keys, so both must stay in step with it. The
 * load_session_action family shares one type and differs by keys: whether to read the local store,
 * a list of session ids, a timestamp and an optional group-info flag.
 */
package com.garlatro.chat.session;

import android.content.Context;

import com.garlatro.base.ui.panel.PanelItem;
import com.garlatro.service.message.CTNSession;
import com.tmail.common.archframework.avs.AbstractAction;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会话列表页的action, 由BusinessNoticeViewState处理
 */
public class BusinessNoticeAction extends AbstractAction {

    public BusinessNoticeAction(String type, LightBundle payload) {
        super(type, payload);
    }

    /**
     * Stamps the bundle with the current time in milliseconds when it is built.
     */
    private static LightBundle loadBundle() {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_session_update_time", System.currentTimeMillis());
        return bundle;
    }

    /**
     * 重新加载全部会话: fromServer为false时读本地库.
     * 服务器的会话可能晚于其后发出的单个会话刷新才回来, 所以不带请求时的时间, 页面以收到的时间为准
     */
    public static BusinessNoticeAction loadSessionAction(boolean fromServer) {
        // Example: fromServer true gives only a_from_db=false; false gives a timestamp plus
        // a_from_db=true.
        LightBundle bundle = fromServer ? new LightBundle() : loadBundle();
        bundle.putValue("a_from_db", !fromServer);
        return new BusinessNoticeAction("load_session_action", bundle);
    }

    public static BusinessNoticeAction loadSessionAction(String sessionId) {
        // A single id goes through the list form inside a mutable one-element list.
        return loadSessionAction(new ArrayList<>(Collections.singletonList(sessionId)));
    }

    public static BusinessNoticeAction loadSessionAction(List<String> sessionIds) {
        LightBundle bundle = loadBundle();
        bundle.putValue("a_session_id_list", sessionIds);
        return new BusinessNoticeAction("load_session_action", bundle);
    }

    public static BusinessNoticeAction loadSessionAction(String sessionId, boolean loadGroupInfoFromServer) {
        BusinessNoticeAction action = loadSessionAction(sessionId);
        // Adds the flag to the payload after construction, so the action carries both the id list
        // and this flag.
        action.getPayload().putValue("load_group_info_from_server", loadGroupInfoFromServer);
        return action;
    }

    public static BusinessNoticeAction connectivityChanged(Context context) {
        return new BusinessNoticeAction("connectivity_action", new LightBundle());
    }

    /**
     * tryLogin, register and onLoginStatusChange all name the account under a_temail.
     */
    public static BusinessNoticeAction tryLogin(String temail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_temail", temail);
        return new BusinessNoticeAction("try_login", bundle);
    }

    public static BusinessNoticeAction onLoginStatusChange(String temail, boolean connected, boolean checkBreak) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_temail", temail);
        bundle.putValue("a_connection_status", connected);
        bundle.putValue("a_check_break", checkBreak);
        return new BusinessNoticeAction("connection_status_change", bundle);
    }

    /**
     * Network state only, with no address, unlike connection_status_change.
     */
    public static BusinessNoticeAction netStatusChange(boolean connected) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_net_status_change", connected);
        return new BusinessNoticeAction("net_status_change", bundle);
    }

    public static BusinessNoticeAction clickMenuAction(Context context) {
        return new BusinessNoticeAction("click_menu_action", new LightBundle());
    }

    /**
     * Carries the tapped menu entry.
     */
    public static BusinessNoticeAction clickMenuItemAction(PanelItem item) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_panel_item", item);
        return new BusinessNoticeAction("click_menu_item_action", bundle);
    }

    public static BusinessNoticeAction register(Context context, String temail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_temail", temail);
        return new BusinessNoticeAction("business_notice_register", bundle);
    }

    /**
     * Passes the whole session object, not just its id.
     */
    public static BusinessNoticeAction fetchDetailFromServer(CTNSession session) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_session", session);
        return new BusinessNoticeAction("business_load_temail_detail", bundle);
    }

    /**
     * Deletes by session id under a_session_id, the same key that archive, setTopState and
     * checkUnfamiliarTip use.
     */
    public static BusinessNoticeAction deleteItem(String sessionId) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_session_id", sessionId);
        return new BusinessNoticeAction("business_notice_delete_item_action", bundle);
    }

    /**
     * Archive and unarchive share one type; a_is_archive tells them apart.
     */
    public static BusinessNoticeAction archive(String sessionId, boolean archive) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_session_id", sessionId);
        bundle.putValue("a_is_archive", archive);
        return new BusinessNoticeAction("business_notice_archive_action", bundle);
    }

    /**
     * Carries the chat type along with the session id and the top flag.
     */
    public static BusinessNoticeAction setTopState(String sessionId, boolean top, int chatType) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_session_id", sessionId);
        bundle.putValue("a_is_top", top);
        bundle.putValue("a_chat_type", chatType);
        return new BusinessNoticeAction("business_notice_top_state_action", bundle);
    }

    /**
     * Logout uses a_logout_temail rather than a_temail.
     */
    public static BusinessNoticeAction logout(String temail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_logout_temail", temail);
        return new BusinessNoticeAction("business_notice_logout_action", bundle);
    }

    /**
     * avatarChange, refreshByTalker and deleteSessionByTalker address sessions by the talker's
     * address under a_talker_temail instead of by a session id.
     */
    public static BusinessNoticeAction avatarChange(String talkerTemail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_talker_temail", talkerTemail);
        return new BusinessNoticeAction("business_notice_avatar_change", bundle);
    }

    public static BusinessNoticeAction refreshByTalker(String talkerTemail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_talker_temail", talkerTemail);
        return new BusinessNoticeAction("business_notice_refresh", bundle);
    }

    public static BusinessNoticeAction deleteSessionByTalker(String talkerTemail) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_talker_temail", talkerTemail);
        return new BusinessNoticeAction("delete_session_by_talker_temail", bundle);
    }

    /**
     * Empty payload; the type string alone asks for the helper dialog's rows.
     */
    public static BusinessNoticeAction getHelperData() {
        return new BusinessNoticeAction("helper_dialog_get_data", new LightBundle());
    }

    /**
     * Takes the session id of the side to check; ChatFragment passes the talker's session.
     */
    public static BusinessNoticeAction checkUnfamiliarTip(String sessionId) {
        LightBundle bundle = new LightBundle();
        bundle.putValue("a_session_id", sessionId);
        return new BusinessNoticeAction("business_notice_check_unfamiliar_tip", bundle);
    }

    /**
     * Empty payload, like getHelperData.
     */
    public static BusinessNoticeAction refreshShowData() {
        return new BusinessNoticeAction("business_notice_refresh_show_data", new LightBundle());
    }
}
