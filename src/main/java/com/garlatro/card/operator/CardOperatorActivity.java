/*
 * Page for acting on one contact of one of my temails: it reads the target, my temail and a friend
 * flag from the intent, then builds a form prefilled from the contact manager, so the intent
 * fields must be read before the content view is built. Save sets the blacklist status and remark
 * name and returns both with RESULT_OK. For friends a delete button also removes the contact and
 * the stored session, tells listeners, and finishes with 1001.
 */
package com.garlatro.card.operator;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseStyleTitleActivity;
import com.garlatro.base.utils.SessionUtils;
import com.garlatro.chat.session.BusinessNoticeAction;
import com.garlatro.service.chat.ChatDBManager;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpContact;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.tmail.common.archframework.avs.ActionDispatcher;

/**
 * 对联系人的操作: 备注名、加入黑名单、删除联系人(结果1001)
 */
public class CardOperatorActivity extends BaseStyleTitleActivity {

    /**
     * Result code for a deleted contact, distinct from RESULT_OK (-1) so the caller can tell the
     * two outcomes apart.
     */
    public static final int RESULT_DELETED = 1001;

    private String mTargetTmail;
    private String mMyTmail;
    /**
     * Only friends get the delete button; false when the extra is missing.
     */
    private boolean mIsFriend;

    @Override
    public void initDataFromFront() {
        mTargetTmail = getIntent().getStringExtra("targetTmail");
        mMyTmail = getIntent().getStringExtra("mTmail");
        mIsFriend = getIntent().getBooleanExtra("isFriend", false);
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setType(1).setTitle(getString(R.string.card_operator_title))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    @Override
    public View onCreateContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        // Null when the contact is unknown; the form then starts with an empty remark and the
        // switch off.
        CdtpContact contact = ContactManager.getInstance().getContact(mTargetTmail, mMyTmail);
        final EditText remark = new EditText(this);
        remark.setId(R.id.card_operator_remark);
        remark.setHint(R.string.card_operator_remark);
        // Prefills from contact.getName(), the same field save writes the remark into.
        remark.setText(contact == null ? "" : contact.getName());
        root.addView(remark);
        final Switch black = new Switch(this);
        black.setId(R.id.card_operator_black);
        black.setText(R.string.setting_blacklist);
        black.setChecked(contact != null && contact.getBlackStatus());
        root.addView(black);
        Button save = new Button(this);
        save.setId(R.id.card_operator_save);
        save.setText(R.string.ensure);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an all-space remark counts as empty and leaves the stored name
                // alone.
                save(remark.getText().toString().trim(), black.isChecked());
            }
        });
        root.addView(save);
        if (mIsFriend) {
            Button delete = new Button(this);
            delete.setId(R.id.card_operator_delete);
            delete.setText(R.string.card_operator_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });
            root.addView(delete);
        }
        return root;
    }

    private void save(String remarkName, boolean black) {
        // The blacklist call runs on every save, even with the switch unchanged, and the contact
        // it returns is the one the remark is written to.
        CdtpContact contact = NativeApiServices.ContactServer.setBlackStatus(mMyTmail, mTargetTmail, black);
        // An empty remark skips the update, so the name can't be cleared here; the empty string is
        // still sent back in the result.
        if (!TextUtils.isEmpty(remarkName)) {
            contact.setName(remarkName);
            ContactManager.getInstance().updateContact(contact);
        }
        // The result carries the trimmed remark and the switch state under remark_name and
        // black_status.
        Intent data = new Intent();
        data.putExtra("remark_name", remarkName);
        data.putExtra("black_status", black);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * 删掉联系人和与他的会话
     */
    private void delete() {
        NativeApiServices.ContactServer.deleteContact(mMyTmail, mTargetTmail);
        // The id is built as my temail, a colon, then the talker's, the same form SessionUtils
        // splits, so it matches the stored session.
        ChatDBManager.deleteSession(SessionUtils.makeSessionId(mMyTmail, mTargetTmail));
        // Listeners are told by talker temail alone, without my temail.
        ActionDispatcher.getInstance().dispatch(BusinessNoticeAction.deleteSessionByTalker(mTargetTmail));
        // An empty intent goes with code 1001 so the result still has data.
        setResult(RESULT_DELETED, new Intent());
        finish();
    }
}
