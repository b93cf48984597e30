/*
 * First-contact page for an address that is not a friend. It shows a tip naming the address and
 * two buttons: one opens a friend request and the other opens a chat, both through MessageModel.
 * The addresses come from the arguments in initDataFromFront and are read when the buttons are
 * clicked.
 */
package com.garlatro.chat.firstcontact;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.module.MessageModel;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;

/**
 * 第一次和不是好友的地址联系: 可以先加好友, 也可以直接发消息
 */
public class FirstContactFragment extends BaseTitleFragment {

    private String mMyTmail;
    private String mTalkerTmail;

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            // The talker address is read under the "groupTmail" key, so callers must put it there.
            mTalkerTmail = bundle.getString("groupTmail");
        }
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder.setType(1).setTitle(getString(R.string.chat_first_contact_title))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        // Back is forwarded to the activity only while the fragment is attached.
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
        int padding = ScreenUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(getContext());
        tip.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        // The talker address fills the tip's format argument.
        tip.setText(getString(R.string.chat_first_contact_tip, mTalkerTmail));
        root.addView(tip);
        Button apply = new Button(getContext());
        apply.setText(R.string.chat_first_contact_apply);
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The friend request goes to the talker address only; my address is not passed.
                MessageModel.getInstance().openApplyFriend(getActivity(), mTalkerTmail);
            }
        });
        root.addView(apply);
        Button chat = new Button(getContext());
        chat.setText(R.string.chat_send_message);
        chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both addresses are passed, so the chat opens between this account and the
                // talker.
                MessageModel.getInstance().openChatFragment(getActivity(), "", mMyTmail, mTalkerTmail, 0, 2);
            }
        });
        root.addView(chat);
        return root;
    }
}
