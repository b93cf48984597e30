/*
 * Handles the UI actions of a business-notice session list. Each @Action method reads its inputs
 * from a LightBundle and calls the native chat, contact or group services. It writes results back
 * under "s_" keys and then resolves or rejects the ActionPromise. Session loading takes one of
 * three sources: explicit session ids, the local list, or an asynchronous server fetch. Every
 * non-null loaded session passes through BusinessNoticeHelper.sessionPreDeal before the action
 * resolves. Login state per temail is cached in the shared NoticeMenuUtils.temailStatus map, and a
 * status-change action is dispatched only when a cached value changes or is first set.
 */
package com.garlatro.chat.session;

import android.text.TextUtils;

import com.garlatro.base.ui.panel.PanelItem;
import com.garlatro.base.utils.NetworkTool;
import com.garlatro.base.utils.SessionUtils;
import com.garlatro.chat.common.dialog.ChatBottomDialogBean;
import com.garlatro.chat.session.helper.HelperDialog;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.chat.session.util.NoticeMenuUtils;
import com.garlatro.chat.session.util.ProhibitUtil;
import com.garlatro.global.async.AsyncCallbackAdapterBusiness;
import com.garlatro.module.TmailInitManager;
import com.garlatro.module.TmailModel;
import com.garlatro.service.chat.ChatDBManager;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpError;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.push.ConnectivityReceiver;
import com.garlatro.service.services.NativeApiServices;
import com.garlatro.service.services.async.AsyncCallbackAdapter;
import com.garlatro.service.services.async.AsyncCallbackManager;
import com.tmail.common.archframework.annotations.Action;
import com.tmail.common.archframework.avs.AbstractViewState;
import com.tmail.common.archframework.avs.ActionDispatcher;
import com.tmail.common.archframework.avs.ActionPromise;
import com.tmail.common.archframework.avs.LightBundle;

import java.util.ArrayList;
import java.util.List;

public class BusinessNoticeViewState extends AbstractViewState {
    /**
     * Monitor used only by tryLogin, so a login check and the state update or login attempt that
     * follows it are not interleaved with another tryLogin. The synchronized methods lock on the
     * instance instead, so they do not exclude tryLogin.
     */
    private final Object checkLoginLock = new Object();
    /**
     * Panel items whose "gone" flag clickMenuItem rewrites; the same list object is handed back in
     * the bundle.
     */
    private List<PanelItem> mPanelList;


    @Action("CLOSE_DRAWER")
    public void closeDrawer(LightBundle lightBundle, ActionPromise promise) {
        promise.resolve(lightBundle);
    }

    @Action("load_session_action")
    public synchronized void onLoadSession(final LightBundle bundle, final ActionPromise promise) {
        // Invoked from loadSession either synchronously (id or local path) or later from the
        // server callback, so the promise may resolve on another thread after onLoadSession has
        // returned.
        final AsyncCallbackAdapterBusiness asyncCallbackAdapter = new AsyncCallbackAdapterBusiness() {
            @Override
            public void onCallBackWithSessionList(List<CTNSession> sessions) {
                super.onCallBackWithSessionList(sessions);
                List<CTNSession> result = dealSessionData(sessions);
                BusinessNoticeHelper.setLastMessage(result);
                bundle.putValue("s_update_session", result);
                promise.resolve("load_session_action", bundle);
            }
        };
        loadAndFilterSession(bundle, asyncCallbackAdapter);
    }

    /**
     * 加载session
     */
    private void loadAndFilterSession(LightBundle bundle, AsyncCallbackAdapterBusiness asyncCallbackAdapter) {
        loadSession(bundle, asyncCallbackAdapter);
    }

    /**
     * Mutates sessions in place and returns the same list object; a null or empty list comes back
     * unchanged, and null elements are skipped but not removed.
     */
    private List<CTNSession> dealSessionData(List<CTNSession> sessionList) {
        if (sessionList != null && !sessionList.isEmpty()) {
            for (CTNSession session : sessionList) {
                if (session == null) {
                    continue;
                }
                BusinessNoticeHelper.sessionPreDeal(session);
            }
        }
        return sessionList;
    }


    /**
     * 点击menu
     */
    @Action("click_menu_action")
    public synchronized void clickMenu(LightBundle lightBundle, ActionPromise promise) {
        promise.resolve(lightBundle);
        // Resolving first lets the UI get its answer before the login-state sweep, which may
        // dispatch further status-change actions.
        checkAllTemailState();
    }

    @Action("click_menu_item_action")
    public synchronized void clickMenuItem(LightBundle lightBundle, ActionPromise promise) {
        PanelItem item = (PanelItem) lightBundle.getValue("a_panel_item");
        if (item == null || mPanelList == null || mPanelList.isEmpty()) {
            promise.reject("click_menu_item_action", -1, "panel data is empty");
            return;
        }
        // An empty arg id makes every item visible. Otherwise the matching item and the item just
        // before it are hidden, while a match at index 0 stays visible. Example: items [A, B, C]
        // and a click on C: i=1 sets B visible, then i=2 hides C and re-hides B, leaving only A
        // visible. This works because the previous item's flag is written after its own iteration.
        if (TextUtils.isEmpty(item.getArgId())) {
            for (int i = 0; i < mPanelList.size(); i++) {
                mPanelList.get(i).putValue("gone", false);
            }
        } else {
            for (int i = 0; i < mPanelList.size(); i++) {
                PanelItem panelItem = mPanelList.get(i);
                if (TextUtils.equals(item.getArgId(), mPanelList.get(i).getArgId())) {
                    if (i > 0) {
                        panelItem.putValue("gone", true);
                        mPanelList.get(i - 1).putValue("gone", true);
                    } else {
                        panelItem.putValue("gone", false);
                    }
                } else {
                    panelItem.putValue("gone", false);
                }
            }
        }
        lightBundle.putValue("s_panel_menu_data", mPanelList);
        promise.resolve("click_menu_item_action", lightBundle);
    }


    /**
     * 检测登录
     */
    @Action("connection_status_change")
    public void onLoginStatusChange(LightBundle lightBundle, ActionPromise promise) {
        // The activation status is fetched only when a_check_break is true and the temail has no
        // prohibition; otherwise s_check_activity_status is not written.
        boolean checkBreak = lightBundle.getBoolean("a_check_break", false);
        String temail = (String) lightBundle.getValue("a_temail");
        if (checkBreak && !ProhibitUtil.hasProhibit(temail)) {
            lightBundle.putValue("s_check_activity_status", NativeApiServices.ContactServer.checkActivationStatus(temail));
        }
        promise.resolve(lightBundle);
    }

    /**
     * CDTP连接状态改变
     */
    @Action("net_status_change")
    public void onCDTPConnectStatusChange(LightBundle lightBundle, ActionPromise promise) {
        promise.resolve("net_status_change", lightBundle);
        checkAllTemailState();
    }

    /**
     * 检测登录
     */
    private void checkAllTemailState() {
        // Pushes each temail's current link login state into the cache; a null or empty list does
        // nothing.
        List<String> temailList = new TmailInitManager().getTemails();
        if (temailList != null && temailList.size() > 0) {
            for (String temail : temailList) {
                changeTemailState(temail, NativeApiServices.linkIsLoggedIn(temail));
            }
        }
    }

    @Action("try_login")
    public void tryLogin(LightBundle lightBundle, ActionPromise promise) {
        synchronized (checkLoginLock) {
            String temail = (String) lightBundle.getValue("a_temail");
            // The login started through ConnectivityReceiver is not awaited: the cache is set to
            // false first and the promise resolves right away.
            if (NativeApiServices.linkIsLoggedIn(temail)) {
                changeTemailState(temail, true);
            } else {
                changeTemailState(temail, false);
                ConnectivityReceiver.tryLogin(temail);
            }
            promise.resolve("try_login", lightBundle);
        }
    }

    /**
     * Change detection against the cached value. Example: cached true, then connected=false, so
     * the map becomes false and one action is dispatched; a second call with false dispatches
     * nothing.
     */
    private void changeTemailState(String temail, boolean connected) {
        Boolean b = NoticeMenuUtils.temailStatus.get(temail);
        NoticeMenuUtils.temailStatus.put(temail, connected);
        // The null check short-circuits before b is unboxed in the comparison.
        if (b == null || b != connected) {
            ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.onLoginStatusChange(temail, connected, false));
        }
    }

    @Action("delete_session_by_talker_temail")
    public void deleteSessionByTalkerTemail(LightBundle lightBundle, ActionPromise promise) {
        promise.resolve("delete_session_by_talker_temail", lightBundle);
    }

    /**
     * 检测网络连接
     */
    @Action("connectivity_action")
    public void connectivityAction(LightBundle bundle, ActionPromise promise) {
        // Network reachability is decided by pinging a fixed public host, not by the device's
        // connection state; the result is always written as a boolean.
        if (NetworkTool.isAvailableByPing("www.baidu.com")) {
            bundle.putValue("s_connection", true);
        } else {
            bundle.putValue("s_connection", false);
        }
        promise.resolve("connectivity_action", bundle);
    }

    @Action("refresh_empty_action")
    public void refreshEmptyAction(LightBundle bundle, ActionPromise promise) {
        promise.resolve("refresh_empty_action", bundle);
    }

    @Action("fill_title_avatar")
    public void fillTitleAvatar(LightBundle lightBundle, ActionPromise promise) {
    }


    /**
     * Source priority: a non-empty a_session_id_list wins and the other keys are ignored. Next, no
     * own temails gives an empty list. Otherwise a_from_db=true reads the local session list
     * synchronously and a_from_db=false fetches from the server. The local and server paths both
     * insert the assistant session.
     */
    private synchronized void loadSession(final LightBundle bundle, final AsyncCallbackAdapterBusiness asyncCallbackAdapter) {
        final ArrayList<CTNSession> ctnSessionArrayList = new ArrayList<>();
        List<String> sessionIdList = (List<String>) bundle.getValue("a_session_id_list");
        if (sessionIdList != null && !sessionIdList.isEmpty()) {
            asyncCallbackAdapter.onCallBackWithSessionList(loadSessionByIds(bundle));
            return;
        }
        List<String> temails = ContactManager.getInstance().getMyTemailList();
        if (temails == null || temails.size() == 0) {
            asyncCallbackAdapter.onCallBackWithSessionList(ctnSessionArrayList);
            return;
        }
        boolean fromDb = bundle.getBoolean("a_from_db", false);
        if (fromDb) {
            asyncCallbackAdapter.onCallBackWithSessionList(BusinessNoticeHelper.insertAssistant(NativeApiServices.ChatServer.getSessionList(temails, -1)));
        } else {
            NativeApiServices.ChatServer.getSessionListAsyncFromServer(temails, -1, new AsyncCallbackAdapter() {
                @Override
                public void onCallBackWithSessionList(CdtpError cdtpError, ArrayList<CTNSession> ctnConversions) {
                    super.onCallBackWithSessionList(cdtpError, ctnConversions);
                    List<CTNSession> resultList = BusinessNoticeHelper.insertAssistant(ctnConversions);
                    asyncCallbackAdapter.onCallBackWithSessionList(resultList);
                    // Unregisters the callback entry keyed by the error's id once its results have
                    // been delivered.
                    AsyncCallbackManager.getInstance().remove(cdtpError.getId());
                }
            });
        }
    }


    /**
     * Builds sessions from explicit ids. The assistant id is served by AssistantUtils; any other
     * id is read from the local store with type 0 and optionally triggers a group-info fetch.
     * Missing sessions and those with status 0 or 4096 go to s_remove_session_list instead of the
     * result.
     */
    private List<CTNSession> loadSessionByIds(LightBundle bundle) {
        boolean getInfoFromServer = bundle.getBoolean("load_group_info_from_server", false);
        List<String> sessionIdList = (List<String>) bundle.getValue("a_session_id_list");
        List<CTNSession> sessionList = new ArrayList<>();
        if (sessionIdList == null || sessionIdList.isEmpty()) {
            return sessionList;
        }
        List<String> removeSessionList = new ArrayList<>();
        for (String sessionId : sessionIdList) {
            CTNSession session = null;
            if (TextUtils.equals(AssistantUtils.getAssistantSessionId(), sessionId)) {
                session = AssistantUtils.getAssistant();
            } else {
                String tmail = SessionUtils.getMyTmail(sessionId);
                // Ids whose own tmail is not landed are dropped from both the result and the
                // removal list.
                if (!SessionUtils.landed(tmail)) {
                    continue;
                }
                session = NativeApiServices.ChatServer.getSession(0, sessionId, false, 1);
                if (getInfoFromServer) {
                    // Only the side effect of the server request is used; its return value is
                    // discarded.
                    NativeApiServices.GroupServer.getGroupInfoFromServer(SessionUtils.getMyTmail(sessionId), SessionUtils.getTalkerTmail(sessionId), 0, 0, true);
                }
            }
            if (session == null) {
                removeSessionList.add(sessionId);
            } else if (session.getStatus() == 0 || session.getStatus() == 4096) {
                // sessions with status 0 or 4096 are reported for removal
                removeSessionList.add(sessionId);
            } else {
                sessionList.add(session);
            }
        }
        // Written even when empty, so the caller can always read the removal list after a by-id
        // load.
        bundle.putValue("s_remove_session_list", removeSessionList);
        return sessionList;
    }


    @Action("business_notice_archive_action")
    public void sessionArchive(LightBundle bundle, ActionPromise promise) {
        String sessionId = (String) bundle.getValue("a_session_id");
        Boolean isArchive = (Boolean) bundle.getValue("a_is_archive");
        CdtpError cdtpError = NativeApiServices.ChatServer.setSessionArchiveStatus(sessionId, isArchive);
        // A null result counts as failure, as does any error code other than ERROR_NO_ERROR, which
        // is passed on with its description.
        if (cdtpError == null) {
            promise.reject("business_notice_archive_action", -1, "cdtpError is null");
            return;
        }
        if (cdtpError.getErrorCode() != CdtpError.ErrorCode.ERROR_NO_ERROR) {
            promise.reject("business_notice_archive_action", cdtpError.getErrorCode(), cdtpError.getDescription());
            return;
        }
        promise.resolve("business_notice_archive_action", bundle);
    }

    @Action("business_notice_top_state_action")
    public void setTopState(LightBundle bundle, ActionPromise promise) {
        String sessionId = bundle.getString("a_session_id", "");
        if (TextUtils.isEmpty(sessionId)) {
            promise.reject(-1, "sessionId is empty");
            return;
        }
        boolean state = bundle.getBoolean("a_is_top", false);
        int type = bundle.getInt("a_chat_type", 0);
        if (TextUtils.isEmpty(sessionId)) {
            promise.reject(-1, "sessionId is null");
            return;
        }
        // Chat types other than 0 and 4 use the group top-status call, whose outcome is not
        // checked. Types 0 and 4 split the session id into own and talker tmail and reject on a
        // null or failing CdtpError.
        if (type != 0 && type != 4) {
            TmailModel.getInstance().setGroupTopStatus(sessionId, state);
        } else {
            String myTmail = SessionUtils.getMyTmail(sessionId);
            String talkerTmail = SessionUtils.getTalkerTmail(sessionId);
            CdtpError cdtpError = TmailModel.getInstance().setSingleTopStatus(myTmail, talkerTmail, state);
            if (cdtpError == null) {
                promise.reject(-1, "cdtp error is null");
                return;
            }
            if (cdtpError.getErrorCode() != CdtpError.ErrorCode.ERROR_NO_ERROR) {
                promise.reject(cdtpError.getErrorCode(), cdtpError.getDescription());
                return;
            }

        }
        // Re-reads the session with the same type so the resolved bundle carries the
        // pre-processed, updated session under s_update_session.
        CTNSession session = NativeApiServices.ChatServer.getSession(type, sessionId);
        BusinessNoticeHelper.sessionPreDeal(session);
        bundle.putValue("s_update_session", session);

        promise.resolve("business_notice_top_state_action", bundle);
    }


    @Action("business_notice_delete_item_action")
    public void deleteItem(LightBundle bundle, ActionPromise promise) {
        String sessionId = bundle.getString("a_session_id", "");
        if (TextUtils.isEmpty(sessionId)) {
            promise.reject(-1, "sessionId is empty");
            return;
        }
        // The assistant session is never deleted from the database; only its unread count is
        // cleared before resolving.
        if (TextUtils.equals(AssistantUtils.getAssistantSessionId(), sessionId)) {
            AssistantUtils.cleanAssistantUnread(true);
            promise.resolve("business_notice_delete_item_action", bundle);
            return;
        }
        CdtpError cdtpError = ChatDBManager.deleteSession(sessionId);
        if (cdtpError == null) {
            promise.reject(-1, "cdtpError is null");
            return;
        }
        if (cdtpError.getErrorCode() == CdtpError.ErrorCode.ERROR_NO_ERROR) {
            promise.resolve("business_notice_delete_item_action", bundle);
        } else {
            promise.reject("business_notice_delete_item_action", cdtpError.getErrorCode(), cdtpError.getDescription());
        }
    }

    @Action("business_notice_logout_action")
    public void logout(LightBundle bundle, ActionPromise promise) {
        promise.resolve("business_notice_logout_action", bundle);
    }


    @Action("helper_dialog_get_data")
    public void getHelperData(LightBundle bundle, ActionPromise promise) {
        // The list is stored in the bundle before the emptiness check, so the key is set even when
        // the action rejects.
        List<ChatBottomDialogBean> list = HelperDialog.getHelperData();
        bundle.putValue("s_helper_data", list);
        if (list == null || list.isEmpty()) {
            promise.reject("helper_dialog_get_data", -1, "");
            return;
        }
        promise.resolve("helper_dialog_get_data", bundle);
    }

    @Action("business_notice_avatar_change")
    public void noticeAvatarChange(LightBundle bundle, ActionPromise promise) {
        promise.resolve("business_notice_avatar_change", bundle);
    }


    @Action("business_notice_refresh")
    public void refreshByTalker(LightBundle bundle, ActionPromise promise) {
        promise.resolve("business_notice_refresh", bundle);
    }

    @Action("business_load_temail_detail")
    public void fetchDetailFromServer(LightBundle bundle, ActionPromise promise) {
        CTNSession session = (CTNSession) bundle.getValue("a_session");
        // Only the talker tmail is used; a null detail from the server rejects the action.
        if (NativeApiServices.ContactServer.jGetTmailDetailFromServer(session.getTalkerTmail()) == null) {
            promise.reject("business_load_temail_detail", -1, "");
            return;
        }
        promise.resolve("business_load_temail_detail", bundle);
    }

    @Action("business_notice_check_unfamiliar_tip")
    public void checkUnfamiliarTip(LightBundle bundle, ActionPromise promise) {
        String sessionId = bundle.getString("a_session_id", "");
        // Looks the session up with type 0 and resolves only if it exists and is marked new; in
        // any other case no outcome is sent.
        CTNSession session = NativeApiServices.ChatServer.getSession(0, sessionId);
        if (session == null) return;
        boolean isNew = session.isNew();
        if (isNew) promise.resolve("business_notice_check_unfamiliar_tip", bundle);
    }

    @Action("business_notice_refresh_show_data")
    public void refreshShowData(LightBundle bundle, ActionPromise promise) {
        // Resolves without an action name, as closeDrawer does.
        promise.resolve(bundle);
    }
}
