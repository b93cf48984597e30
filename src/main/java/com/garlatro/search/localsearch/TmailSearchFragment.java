/*
 * Lists the messages of one session whose text contains a search word, and opens the chat at a
 * message when its row is tapped. The session id, search word and both addresses come from the
 * fragment arguments read in initDataFromFront, which must run before the bar and content are
 * built. The session is fetched with type 0, both for the title and for the chat opened on a tap.
 * Every message of the session is loaded and filtered in memory. The rows are plain views in a
 * scroll view, not a recycled list.
 */
package com.garlatro.search.localsearch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.module.MessageModel;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 一个会话里含搜索词的消息; 点一条打开会话并定位到它. a_search_type 1001 单聊, 1002 群聊
 */
public class TmailSearchFragment extends BaseTitleFragment {

    private String mKey;
    private String mSessionId;
    private String mMyTemail;
    private String mTalkerTemail;

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        // Missing arguments or keys leave the fields null. A null search key gives no matches.
        if (bundle != null) {
            mKey = bundle.getString("a_session_search_key");
            mSessionId = bundle.getString("a_session_id");
            mMyTemail = bundle.getString("a_my_temail");
            mTalkerTemail = bundle.getString("a_talker_temail");
        }
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        CTNSession session = NativeApiServices.ChatServer.getSession(0, mSessionId);
        // With no stored session, the bar falls back to the talker's address.
        return builder.setType(1).setTitle(session == null ? mTalkerTemail : session.getTitle())
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                });
    }

    @Override
    public View onCreateContentView() {
        ScrollView scrollView = new ScrollView(getContext());
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        int padding = ScreenUtil.dp2px(12);
        final CTNSession session = NativeApiServices.ChatServer.getSession(0, mSessionId);
        for (final CTNMessage message : NativeApiServices.ChatServer.getMessages(mSessionId)) {
            String text = message.getMsgBody().getPushInfo();
            // Matching is a case-insensitive substring test on the message's push text, so key
            // "hello" matches "Say HELLO". An empty key, or a message without push text, never
            // matches, so an empty key shows only the empty-result text.
            if (TextUtils.isEmpty(mKey) || text == null || !text.toLowerCase().contains(mKey.toLowerCase())) {
                continue;
            }
            TextView row = new TextView(getContext());
            row.setPadding(padding, padding, padding, padding);
            row.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
            row.setText(message.getFrom() + ": " + text);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chat positioned at the tapped message with back type 1. With no
                    // session, the title is empty and type 0 is used.
                    MessageModel.getInstance().openChatFragment(getActivity(), session == null ? "" : session.getTitle(),
                            mMyTemail, mTalkerTemail, session == null ? 0 : session.getType(), 1, message.getMsgId());
                }
            });
            list.addView(row);
        }
        // No matching row means the list has no children, so a single placeholder text is shown
        // instead.
        if (list.getChildCount() == 0) {
            TextView empty = new TextView(getContext());
            empty.setPadding(padding, padding, padding, padding);
            empty.setText(R.string.contact_search_empty);
            list.addView(empty);
        }
        return scrollView;
    }
}
