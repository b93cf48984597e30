/*
 * Sends a friend request to the address given in the arguments. My temail is taken as the first
 * one from TmailInitManager, or an empty string when there is none. The text box is prefilled with
 * a greeting that names my default card, or my temail when there is no card. Sending runs the
 * contact lookup and the request as a background task. The outcome is posted back to the main
 * thread, where the loading dialog closes and the page leaves on success.
 */
package com.garlatro.contact.newfriend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseTitleFragment;
import com.garlatro.module.TmailInitManager;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpCard;
import com.garlatro.service.entitys.CdtpContact;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

/**
 * 向一个地址申请加好友: 用我的第一个temail, 带一句申请的话
 */
public class ApplyFriendFragment extends BaseTitleFragment {

    public static final String KEY_TARGET_TMAIL = "targetTmail";

    private String mTargetTmail;
    private String mMyTmail;

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTargetTmail = bundle.getString(KEY_TARGET_TMAIL);
        }
        List<String> temails = new TmailInitManager().getTemails();
        // An empty string marks "no temail", so apply can refuse with a toast instead of sending.
        mMyTmail = temails.isEmpty() ? "" : temails.get(0);
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        return builder.setType(1).setTitle(getString(R.string.contact_friend_apply))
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
        TextView target = new TextView(getContext());
        target.setTextColor(ThemeConfigUtil.getColor("text_main_color"));
        target.setText(getString(R.string.contact_apply_target, mTargetTmail));
        root.addView(target);
        final EditText message = new EditText(getContext());
        message.setId(R.id.contact_apply_msg);
        CdtpCard card = ContactManager.getInstance().getDefaultCard(mMyTmail);
        // A null card falls back to the temail itself.
        message.setText(getString(R.string.contact_apply_default, card == null ? mMyTmail : card.getName()));
        root.addView(message);
        Button send = new Button(getContext());
        send.setId(R.id.contact_apply_send);
        send.setText(R.string.chat_send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is trimmed; an empty message is still sent.
                apply(message.getText().toString().trim());
            }
        });
        root.addView(send);
        return root;
    }

    private void apply(final String applyMsg) {
        // Checked before the loading dialog is shown, so a refusal leaves nothing to dismiss.
        if (TextUtils.isEmpty(mMyTmail)) {
            ToastUtil.showErrorToast(getString(R.string.contact_no_my_tmail));
            return;
        }
        showLoadingDialog(true);
        // The ContactManager calls run off the main thread; the UI is touched only inside
        // postMain.
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                CdtpContact contact = ContactManager.getInstance().getContact(mTargetTmail, mMyTmail);
                final int result = ContactManager.getInstance().applyAddFriend(mMyTmail, mTargetTmail, applyMsg, "", 1,
                        contact == null ? 1 : contact.getStatus());
                TaskDispatcher.postMain(new Runnable() {
                    @Override
                    public void run() {
                        // Dismissed before either outcome, so the dialog does not outlive the
                        // request.
                        dismissLoadingDialog();
                        // 0 means sent. Any other result is shown as a failure, and the page stays
                        // open so the user can try again.
                        if (result == 0) {
                            ToastUtil.showTextViewPrompt(getString(R.string.contact_apply_sent));
                            // The fragment may have been detached while the task ran.
                            if (getActivity() != null) {
                                getActivity().onBackPressed();
                            }
                        } else {
                            ToastUtil.showErrorToast(getString(R.string.err_apply_failed));
                        }
                    }
                });
            }
        });
    }
}
