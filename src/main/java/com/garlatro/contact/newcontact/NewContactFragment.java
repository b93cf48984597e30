/*
 * Shows a page where the user types a peer's address and then opens that peer's card through
 * MessageModel. initDataFromFront reads my temail and an optional peer from the arguments, and the
 * peer prefills the text field. The button checks the address shape before opening anything.
 */
package com.garlatro.contact.newcontact;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.module.MessageModel;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;

/**
 * 添加联系人: 输入对方的地址, 打开他的名片
 */
public class NewContactFragment extends BaseTitleFragment {

    private String mMyTmail;
    private String mTalkerTmail;

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            mTalkerTmail = bundle.getString("talkerTmail");
        }
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        // Back goes through the activity, guarded because the fragment may be detached.
        return builder.setType(1).setTitle(getString(R.string.chat_session_menu_contact))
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
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        final EditText address = new EditText(getContext());
        address.setId(R.id.contact_new_address);
        address.setHint(R.string.contact_new_address_hint);
        // A null talkerTmail leaves the field empty.
        address.setText(mTalkerTmail);
        root.addView(address);
        Button open = new Button(getContext());
        open.setId(R.id.contact_new_open);
        open.setText(R.string.contact_new_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String target = address.getText().toString().trim();
                int at = target.indexOf('@');
                // Accepts exactly one '@' that is neither first nor last. "a@b" passes. "@b" (at
                // 0), "a@" (at the end), "a@b@c" (two) and "ab" (at -1) are all rejected with a
                // toast.
                if (at <= 0 || at != target.lastIndexOf('@') || at == target.length() - 1) {
                    ToastUtil.showErrorToast(getString(R.string.contact_new_address_invalid));
                    return;
                }
                // The trimmed address is the card's target, and mMyTmail is the viewing temail.
                MessageModel.getInstance().openVcardReader(getActivity(), target, mMyTmail, "", 1);
            }
        });
        root.addView(open);
        return root;
    }
}
