/*
 * Edits the name, first phone and note of a vCard passed in EditVcardParams. The text is parsed
 * when the page starts, and a blank vCard is used when there are no params or parsing gives null.
 * On save the three fields are written back, the vCard is rebuilt, sent to the contact server for
 * my temail and the target, and returned with the source as RESULT_OK. Tags other than N, FN, TEL
 * and NOTE are left untouched in the object before it is rebuilt.
 */
package com.garlatro.card.vcardedit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.email.t.message.R;
import com.garlatro.base.ui.BaseStyleTitleActivity;
import com.garlatro.card.bean.EditVcardParams;
import com.garlatro.card.vcardread.VcardReaderActivity;
import com.garlatro.service.chat.ContactManager;
import com.garlatro.service.entitys.CdtpVCardInfo;
import com.garlatro.service.entitys.CdtpVCardTag;
import com.garlatro.service.services.NativeApiServices;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 编辑名片: 名字、电话、个性签名; 保存后存下新的vCard并交回名片页
 */
public class VcardEditActivity extends BaseStyleTitleActivity {

    /**
     * Extra key shared with OpenCardAssist, which puts the params under it.
     */
    public static final String KEY_PARAMS = "params";

    private EditVcardParams mParams;
    private CdtpVCardInfo mInfo;

    @Override
    public void initDataFromFront() {
        mParams = (EditVcardParams) getIntent().getSerializableExtra(KEY_PARAMS);
        // With null params nothing is parsed, and save later skips the server update.
        mInfo = mParams == null ? null : ContactManager.getInstance().parseVcard(mParams.getVcardinfo());
        if (mInfo == null) {
            mInfo = new CdtpVCardInfo();
        }
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        navigationBar.init(new NavigationBuilder().setType(1).setTitle(getString(R.string.tcreader_edit_card))
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }
                }));
    }

    /**
     * Treats a missing tag as an empty string, so the fields start blank instead of failing on
     * null.
     */
    private static String value(CdtpVCardTag tag) {
        return tag == null ? "" : tag.m_value;
    }

    @Override
    public View onCreateContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = ScreenUtil.dp2px(16);
        root.setPadding(padding, padding, padding, padding);
        final EditText name = new EditText(this);
        name.setId(R.id.vcard_edit_name);
        name.setHint(R.string.vcard_edit_name);
        name.setText(value(mInfo.N));
        root.addView(name);
        final EditText phone = new EditText(this);
        phone.setId(R.id.vcard_edit_phone);
        phone.setHint(R.string.vcard_edit_phone);
        // Only the first phone is shown; a missing or empty list gives an empty field.
        phone.setText(mInfo.TEL == null || mInfo.TEL.isEmpty() ? "" : value(mInfo.TEL.get(0)));
        root.addView(phone);
        final EditText note = new EditText(this);
        note.setId(R.id.vcard_edit_note);
        note.setHint(R.string.vcard_edit_note);
        note.setText(value(mInfo.NOTE));
        root.addView(note);
        Button save = new Button(this);
        save.setId(R.id.vcard_edit_save);
        save.setText(R.string.ensure);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(name.getText().toString().trim(), phone.getText().toString().trim(), note.getText().toString().trim());
            }
        });
        root.addView(save);
        return root;
    }

    private void save(String name, String phone, String note) {
        // The name is required because it fills both N and FN; on empty input a toast shows and
        // the page stays open.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showErrorToast(getString(R.string.vcard_edit_name_empty));
            return;
        }
        mInfo.N = new CdtpVCardTag(name);
        // FN gets the same text as N, so the formatted name always matches the edited name.
        mInfo.FN = new CdtpVCardTag(name);
        // All earlier numbers are replaced: an empty field gives an empty list, otherwise a
        // one-item list, so two stored numbers and input 123 leave only 123.
        mInfo.TEL = TextUtils.isEmpty(phone) ? new ArrayList<CdtpVCardTag>() : new ArrayList<>(Collections.singletonList(new CdtpVCardTag(phone)));
        // An empty note is stored as an empty tag rather than removed.
        mInfo.NOTE = new CdtpVCardTag(note);
        String vcard = ContactManager.getInstance().buildVcard(mInfo);
        if (mParams != null) {
            NativeApiServices.ContactServer.forceUpdateContactCard(mParams.getmTmail(), mParams.getTargetTmail(), vcard);
        }
        Intent data = new Intent();
        // The caller gets the rebuilt vCard text under vCardInfo.
        data.putExtra("vCardInfo", vcard);
        // Without params the source sent back is 1.
        data.putExtra(VcardReaderActivity.VCARD_SOURCE, mParams == null ? 1 : mParams.getSource());
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
