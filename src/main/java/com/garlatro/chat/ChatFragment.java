/*
 * Shows one conversation as a scrolling column of text rows, with an input and a send button
 * beneath. initDataFromFront reads the two addresses and an optional message id from the arguments
 * and fetches the session. onCreateContentView builds the views and calls showMessages, which
 * clears the unread count, rebuilds every row and asks the session list to reload. send posts the
 * text, redraws through showMessages and then refreshes the talker's own session.
 */
package com.garlatro.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.base.utils.SessionUtils;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.service.message.CTNMessage;
import com.garlatro.service.message.CTNSession;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.tmail.common.archframework.avs.ActionDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 和一个人或一个群的会话: 消息按时间排列, 底部发文字消息; 打开时会话的未读清零
 */
public class ChatFragment extends BaseTitleFragment {

    /**
     * Argument keys; initDataFromFront reads the two addresses and the message id by these names.
     */
    public static final String KEY_MY_TMAIL = "myTmail";
    public static final String KEY_TALKER_TMAIL = "talkerTmail";
    public static final String KEY_CHAT_TYPE = "chatType";
    public static final String KEY_BACK_TYPE = "backType";
    public static final String KEY_MSG_ID = "msgId";

    private String mMyTmail;
    private String mTalkerTmail;
    private String mMsgId;
    private CTNSession mSession;
    private LinearLayout mMessages;
    private ScrollView mScrollView;

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString(KEY_MY_TMAIL);
            mTalkerTmail = bundle.getString(KEY_TALKER_TMAIL);
            mMsgId = bundle.getString(KEY_MSG_ID);
        }
        // My address goes first when building the id; send swaps the order to reach the talker's
        // copy of the conversation.
        mSession = NativeApiServices.ChatServer.getSession(0, SessionUtils.makeSessionId(mMyTmail, mTalkerTmail), true, 1);
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // A non-empty "title" argument wins; otherwise the session title is used, or the talker
        // address when no session was found.
        String title = getArguments() == null ? null : getArguments().getString("title");
        if (TextUtils.isEmpty(title)) {
            title = mSession != null ? mSession.getTitle() : mTalkerTmail;
        }
        return builder.setType(1).setTitle(title).setNavigationBarListener(new INavigationBarBackListener() {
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
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        mScrollView = new ScrollView(getContext());
        mMessages = new LinearLayout(getContext());
        mMessages.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mMessages);
        // Height 0 with weight 1 lets the message list take all the space the input row leaves.
        root.addView(mScrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout input = new LinearLayout(getContext());
        final EditText text = new EditText(getContext());
        text.setId(R.id.chat_input);
        text.setHint(R.string.chat_input_hint);
        input.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(getContext());
        send.setId(R.id.chat_send);
        send.setText(R.string.chat_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(text);
            }
        });
        input.addView(send);
        root.addView(input);
        // Reads mSession, so initDataFromFront has to run first; if mSession is null the list
        // stays empty.
        showMessages();
        return root;
    }

    private void showMessages() {
        mMessages.removeAllViews();
        if (mSession == null) {
            return;
        }
        // Each call marks the session read, and rows are rebuilt from scratch, so sending a
        // message also clears its unread count.
        NativeApiServices.ChatServer.clearUnreadCount(mSession.getSessionId());
        int padding = ScreenUtil.dp2px(12);
        View target = null;
        for (CTNMessage message : NativeApiServices.ChatServer.getMessages(mSession.getSessionId())) {
            TextView view = new TextView(getContext());
            view.setPadding(padding, padding / 2, padding, padding / 2);
            view.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
            view.setText(message.getFrom() + ": " + message.getMsgBody().getPushInfo());
            // The row matching the msgId argument is highlighted and becomes the scroll target;
            // with no id or no match the view scrolls to the newest row.
            if (TextUtils.equals(message.getMsgId(), mMsgId)) {
                view.setSelected(true);
                view.setBackgroundColor(0xFFFFF4E5);
                target = view;
            }
            mMessages.addView(view);
        }
        final View scrollTo = target;
        // Posted so the scroll runs after the new rows are laid out; before layout, getTop() of a
        // fresh row is 0.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                if (scrollTo != null) {
                    mScrollView.scrollTo(0, scrollTo.getTop());
                } else {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });
        // Asks the session list to reload this one session with a fresh timestamp.
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(mSession.getSessionId()));
    }

    /**
     * 发出后刷新双方在会话列表里的会话; 对方不是好友时对方会收到陌生人提示
     */
    private void send(EditText text) {
        // The text is trimmed, so whitespace-only input counts as empty and only shows a prompt.
        String content = text.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(getString(R.string.chat_input_empty));
            return;
        }
        // A null result from sendMessage means failure; the input keeps its text so the user can
        // retry.
        if (NativeApiServices.ChatServer.sendMessage(mMyTmail, mTalkerTmail, content) == null) {
            ToastUtil.showErrorToast(getString(R.string.chat_send_fail));
            return;
        }
        text.setText("");
        // Redrawing also reloads my side of the session through showMessages; the lines after
        // handle the talker's side.
        showMessages();
        List<String> sessionIds = new ArrayList<>();
        // The swapped argument order yields the talker's session id for this conversation.
        String theirs = SessionUtils.makeSessionId(mTalkerTmail, mMyTmail);
        sessionIds.add(theirs);
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.loadSessionAction(sessionIds));
        // The unfamiliar-tip check runs on the talker's session, not mine.
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.checkUnfamiliarTip(theirs));
    }
}
