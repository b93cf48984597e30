package com.garlatro.chat.session;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.email.t.message.R;
import com.garlatro.base.ui.panel.PanelItem;
import com.garlatro.chat.session.aggregation.AggregationSessionHelper;
import com.garlatro.chat.session.util.AssistantUtils;
import com.garlatro.chat.session.util.NoticeMenuUtils;
import com.garlatro.module.MessageModel;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.chat.ChatDBManager;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;
import com.garlatro.user.setting.TmailSettingFragment;
import com.prinoren.annotation.mq.Topic;
import com.prinoren.mq.LegoTopicProviders;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Resolve;
import com.syvero.tutils.SPUtils;
import com.tmail.common.archframework.avs.ActionDispatcher;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 会话页的数据: 缓存的会话、按菜单(flag)筛选、未读数、菜单项和会话的点击与长按
 */
public class BusinessNoticeHelper {

    /**
     * 已加载的会话, 聚合会话页也从这里筛选
     */
    public static final List<CTNSession> mSessionCache = new ArrayList<>();

    public interface OnUnreadMessageChangeTopic {
        @Topic(value = "OnUnreadMessageChangeTopic.onTmailChange", args = "tmail")
        void onTmailChange(String tmail);
    }

    /**
     * 当前看的temail变了(空为全部), 订阅者据此刷新未读数
     */
    public static final OnUnreadMessageChangeTopic onUnreadMessageChangeTopic = LegoTopicProviders.get(OnUnreadMessageChangeTopic.class);

    private IBusinessNotice mNotice;

    private final List<PanelItem> mPanelItems = new ArrayList<>();

    private PanelItem mSettingItem;

    public BusinessNoticeHelper(IBusinessNotice notice) {
        mNotice = notice;
    }

    /**
     * 菜单: 收件箱、每个temail、陌生人、可疑消息、设置
     */
    public void initPanelData(Context context) {
        mPanelItems.clear();
        mPanelItems.add(panelItem("", 4096, NoticeMenuUtils.getMenuTitle(context, 4096), true));
        for (String temail : new TmailInitManager().getTemails()) {
            mPanelItems.add(panelItem(temail, 4112, temail, true));
        }
        mPanelItems.add(panelItem("", 4118, NoticeMenuUtils.getMenuTitle(context, 4118), false));
        mPanelItems.add(panelItem("", 4119, NoticeMenuUtils.getMenuTitle(context, 4119), false));
        mSettingItem = panelItem("", 4101, NoticeMenuUtils.getMenuTitle(context, 4101), false);
        mPanelItems.add(mSettingItem);
    }

    private static PanelItem panelItem(String temail, int flag, String title, boolean showTitle) {
        PanelItem item = new PanelItem(temail);
        item.putValue(BusinessNoticeFragment.SESSION_FLAG_KEY, flag);
        item.putValue("title", title);
        item.putValue("show_title", showTitle);
        return item;
    }

    public List<PanelItem> getPanelItems() {
        return mPanelItems;
    }

    public PanelItem getSettingItem(Context context) {
        if (mSettingItem == null) {
            initPanelData(context);
        }
        return mSettingItem;
    }

    /**
     * 选了菜单: 设置和聚合会话打开各自的页面, 其余按新的筛选显示
     */
    public void handleCardSelected(Activity activity, PanelItem item) {
        int flag = item.getIntValue(BusinessNoticeFragment.SESSION_FLAG_KEY);
        if (flag == 4101) {
            MessageModel.getInstance().openSingleFragment(activity, "", new Bundle(), TmailSettingFragment.class);
        } else if (flag == 4118 || flag == 4119) {
            AggregationSessionHelper.openAggregationSession(activity, flag);
        } else if (mNotice != null) {
            mNotice.showData(true);
        }
    }

    /**
     * 按住"+": 说出要找的内容, 打开搜索
     */
    public void openVoiceAssistant(final Activity activity) {
        Map<String, Object> params = new HashMap<>();
        params.put("activity", activity);
        AndroidRouter.open("toon://convertvoice/voiceToTextWithDialog", params).call(new Resolve<String>() {
            @Override
            public void call(String words) {
                if (!TextUtils.isEmpty(words)) {
                    AssistantUtils.openSearch(activity, 1);
                }
            }
        });
    }

    /**
     * 列表里显示的会话(flag 4096 全部, 4112 某个temail的)
     */
    public static boolean isShowDataCurrent(int flag) {
        return flag == 4096 || flag == 4112;
    }

    /**
     * flag 4096 全部, 4112 tmail的, 4118 陌生人, 4119 可疑; 归档的不在列表里.
     * 关掉"陌生人消息"开关后, 陌生人会话只在陌生人里
     */
    public List<CTNSession> filter(int flag, String tmail) {
        boolean showUnfamiliar = SPUtils.getInstance().getBoolean("unfamiliar_contact_message_switch", true);
        List<CTNSession> result = new ArrayList<>();
        for (CTNSession session : mSessionCache) {
            if (session == null || session.isArchive()) {
                continue;
            }
            boolean keep;
            switch (flag) {
                case 4112:
                    keep = TextUtils.equals(session.getMyTmail(), tmail) && !session.isSuspicious() && (showUnfamiliar || !session.isNew());
                    break;
                case 4118:
                    keep = session.isNew();
                    break;
                case 4119:
                    keep = session.isSuspicious();
                    break;
                default:
                    keep = !session.isSuspicious() && (showUnfamiliar || !session.isNew());
                    break;
            }
            if (keep) {
                result.add(session);
            }
        }
        return result;
    }

    public void filterAndShow(int flag, String tmail, boolean scrollToTop) {
        if (mNotice != null) {
            mNotice.showData(scrollToTop);
        }
    }

    public void setSessionCache(List<CTNSession> sessions) {
        mSessionCache.clear();
        if (sessions != null) {
            mSessionCache.addAll(sessions);
        }
    }

    /**
     * 替换同id的会话, 再按置顶的在前、最新消息在前排好
     */
    public void updateSessionCatche(List<CTNSession> sessions) {
        if (sessions == null) {
            return;
        }
        for (CTNSession session : sessions) {
            boolean replaced = false;
            for (int i = 0; i < mSessionCache.size(); i++) {
                if (TextUtils.equals(mSessionCache.get(i).getSessionId(), session.getSessionId())) {
                    mSessionCache.set(i, session);
                    replaced = true;
                    break;
                }
            }
            if (!replaced) {
                mSessionCache.add(0, session);
            }
        }
        Collections.sort(mSessionCache, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(b.getLastMsgTime(), a.getLastMsgTime()));
    }

    public void removeSessionCache(String sessionId) {
        Iterator<CTNSession> iterator = mSessionCache.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getSessionId(), sessionId)) {
                iterator.remove();
            }
        }
    }

    public void removeSessionCache(List<String> sessionIds) {
        if (sessionIds != null) {
            for (String sessionId : sessionIds) {
                removeSessionCache(sessionId);
            }
        }
    }

    public void removeSessionCacheByTmail(String tmail) {
        Iterator<CTNSession> iterator = mSessionCache.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getMyTmail(), tmail)) {
                iterator.remove();
            }
        }
    }

    public void removeSessionCacheByTalkerTmail(String talkerTmail) {
        Iterator<CTNSession> iterator = mSessionCache.iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getTalkerTmail(), talkerTmail)) {
                iterator.remove();
            }
        }
    }

    public List<String> getSessionIdListByTalker(String talkerTmail) {
        List<String> ids = new ArrayList<>();
        for (CTNSession session : mSessionCache) {
            if (TextUtils.equals(session.getTalkerTmail(), talkerTmail)) {
                ids.add(session.getSessionId());
            }
        }
        return ids;
    }

    /**
     * 打开会话: 对方的temail信息还没取到时先去取
     */
    public void clickToSessionDetail(Activity activity, CTNSession session) {
        if (session == null || activity == null) {
            return;
        }
        if (session.getContactType() == -1 && mNotice != null) {
            mNotice.fetchTemailDetail(session);
            return;
        }
        MessageModel.getInstance().openChatFragment(activity, session.getTitle(), session.getMyTmail(),
                session.getTalkerTmail(), session.getType(), 1);
    }

    /**
     * 长按会话: 置顶或取消置顶、归档、删除
     */
    public void onItemLongClick(final Activity activity, final CTNSession session, String curTmail) {
        if (activity == null || session == null) {
            return;
        }
        final List<String> operates = new ArrayList<>();
        operates.add(activity.getString(session.isTop() ? R.string.chat_session_untop : R.string.chat_session_top));
        operates.add(activity.getString(R.string.chat_session_archive));
        operates.add(activity.getString(R.string.delete));
        MessageModel.getInstance().showOperateDialog(activity, operates, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer which) {
                if (which == null) {
                    return;
                }
                if (which == 0) {
                    ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.setTopState(session.getSessionId(), !session.isTop(), session.getType()));
                } else if (which == 1) {
                    ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.archive(session.getSessionId(), true));
                } else if (which == 2) {
                    ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.deleteItem(session.getSessionId()));
                }
            }
        });
    }

    /**
     * 长按通知卡片: 可以删除这张卡片
     */
    public void onCustomItemLongClick(Context context, final TNNoticeCustomView customView) {
        if (!(context instanceof Activity) || !(customView.getTag() instanceof TNNoticeCustomCell)) {
            return;
        }
        final List<String> operates = new ArrayList<>();
        operates.add(context.getString(R.string.delete));
        MessageModel.getInstance().showOperateDialog((Activity) context, operates, null, 0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer which) {
                if (which != null && which == 0) {
                    ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.deleteItem(((TNNoticeCustomCell) customView.getTag()).getSessionId()));
                }
            }
        });
    }

    public static String getUnReadKey(int flag, String tmail) {
        return flag + "_" + (tmail == null ? "" : tmail);
    }

    /**
     * 各菜单的未读数(免打扰的会话不计)
     */
    public void updateUnReadCount() {
        Map<String, Integer> counts = new HashMap<>();
        for (PanelItem item : mPanelItems) {
            int flag = item.getIntValue(BusinessNoticeFragment.SESSION_FLAG_KEY);
            int count = 0;
            for (CTNSession session : filter(flag, item.getArgId())) {
                if (!session.isNoDisturb()) {
                    count += session.getUnreadCount();
                }
            }
            counts.put(getUnReadKey(flag, item.getArgId()), count);
        }
        NoticeMenuUtils.hasUnreadMaps.putAll(counts);
    }

    /**
     * 各菜单的会话数
     */
    public void updateSessionCount() {
        for (PanelItem item : mPanelItems) {
            item.putValue("count", filter(item.getIntValue(BusinessNoticeFragment.SESSION_FLAG_KEY), item.getArgId()).size());
        }
    }

    /**
     * 菜单项的未读数和连接状态
     */
    public void updateMenuData(Context context) {
        for (PanelItem item : mPanelItems) {
            int flag = item.getIntValue(BusinessNoticeFragment.SESSION_FLAG_KEY);
            item.putValue("unread", NoticeMenuUtils.hasUnreadMaps.get(getUnReadKey(flag, item.getArgId())));
            if (!TextUtils.isEmpty(item.getArgId())) {
                item.putValue("connected", Boolean.TRUE.equals(NoticeMenuUtils.temailStatus.get(item.getArgId())));
            }
        }
    }

    public String getUnreadText(Integer count) {
        return count == null || count <= 0 ? "" : "(" + (count > 99 ? "99+" : String.valueOf(count)) + ")";
    }

    /**
     * 先显示缓存里的会话
     */
    public static boolean preLoadUse() {
        return !mSessionCache.isEmpty();
    }

    public void syncLastMessage() {
        setLastMessage(mSessionCache);
    }

    /**
     * 会话的最后一条消息的文字
     */
    public static void setLastMessage(List<CTNSession> sessions) {
        if (sessions == null) {
            return;
        }
        for (CTNSession session : sessions) {
            if (session == null || TextUtils.isEmpty(session.getLastMsgId())) {
                continue;
            }
            CTNMessage message = ChatDBManager.getMessage(session.getSessionId(), session.getLastMsgId());
            if (message != null) {
                session.setLastMsg(message.getMsgBody().getPushInfo());
            }
        }
    }

    /**
     * 会话进列表前: 没有标题的用对方的temail
     */
    public static void sessionPreDeal(CTNSession session) {
        if (session != null && TextUtils.isEmpty(session.getTitle())) {
            session.setTitle(session.getTalkerTmail());
        }
    }

    /**
     * 有助手会话时放在最前
     */
    public static List<CTNSession> insertAssistant(List<CTNSession> sessions) {
        List<CTNSession> result = sessions == null ? new ArrayList<CTNSession>() : new ArrayList<>(sessions);
        CTNSession assistant = AssistantUtils.getAssistant();
        if (assistant != null) {
            for (CTNSession session : result) {
                if (TextUtils.equals(session.getSessionId(), assistant.getSessionId())) {
                    return result;
                }
            }
            result.add(0, assistant);
        }
        return result;
    }

    public static void setAllSessionRead() {
        for (CTNSession session : mSessionCache) {
            NativeApiServices.ChatServer.clearUnreadCount(session.getSessionId());
        }
    }

    public void onDestroy() {
        mNotice = null;
    }
}
