/*
 * Opens the aggregated-session fragment for a category flag and picks that category's sessions out
 * of BusinessNoticeHelper.mSessionCache, the list shared with the business-notice code. remove
 * deletes entries from that same list in place.
 */
package com.garlatro.chat.session.aggregation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.garlatro.chat.session.BusinessNoticeHelper;
import com.garlatro.chat.session.SessionConst;
import com.garlatro.module.MessageModel;
import com.garlatro.service.message.CTNSession;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AggregationSessionHelper {

    /**
     * 打开聚合会话页面
     */
    public static void openAggregationSession(Activity activity, @SessionConst int flag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(AggregationSessionFragment.AggregationSessionBundleKey.SESSION_FLAG, flag);
        MessageModel.getInstance().openSingleFragment(activity, bundle, AggregationSessionFragment.class);
    }

    /**
     * Builds a new list on each call. Flag 4118 keeps sessions with isNew() true, 4119 keeps those
     * with isSuspicious() true, and any other flag gives an empty list; null entries are skipped.
     */
    public List<CTNSession> filter(@SessionConst int flag) {
        List<CTNSession> newSessions = new ArrayList<>();

        List<CTNSession> sessions = BusinessNoticeHelper.mSessionCache;

        for (CTNSession session : sessions) {
            if (session == null) {
                continue;
            }
            if (flag == 4118 && session.isNew()) {
                newSessions.add(session);
            } else if (flag == 4119 && session.isSuspicious()) {
                newSessions.add(session);
            }
        }
        return newSessions;
    }

    public void remove(CTNSession session) {
        if (BusinessNoticeHelper.mSessionCache == null || session == null) {
            return;
        }
        // The iterator allows removal during the scan, and every entry with a matching session id
        // is removed, not only the first one.
        Iterator<CTNSession> iterator = BusinessNoticeHelper.mSessionCache.iterator();
        while (iterator.hasNext()) {
            CTNSession CTNSession = iterator.next();
            if (TextUtils.equals(CTNSession.getSessionId(), session.getSessionId())) {
                iterator.remove();
            }
        }
    }

}
