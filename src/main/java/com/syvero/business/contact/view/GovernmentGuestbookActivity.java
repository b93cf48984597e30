/*
 * Lets the user write a message of up to 100 characters to the unit whose id and name come in the
 * intent extras, and keeps unsent text as a per-unit draft. Drafts live in one map read from and
 * written back to SharedPreferencesUtil, keyed by unit id. When the content view is built, the
 * saved draft for this unit is restored and the masked real name, certificate number and unit name
 * are filled in. Leaving with text in the box asks whether to discard or save the draft.
 * Submitting hands the text to the presenter, and setBackGovernmentList clears the draft and
 * closes the screen.
 */
package com.syvero.business.contact.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.business.contact.contract.GovernmentGuestbookContract;
import com.syvero.business.contact.presenter.GovernmentGuestbookPresenter;
import com.syvero.customhomepage.util.ToastUtil;
import com.syvero.launcher.uitls.SharedPreferencesUtil;
import com.syvero.phoenix.R;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.welreren.toon.common.base.BaseTitleActivity;
import com.welreren.toon.common.ui.view.Header;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GovernmentGuestbookActivity extends BaseTitleActivity implements GovernmentGuestbookContract.View, View.OnClickListener {

    private View mView;
    private EditText mGuestbook;
    private TextView mCommit;
    private TextView mName;
    private TextView mId;
    private TextView mCompany;
    /**
     * Key into the shared draft map and the id sent with the submission; it stays null when the
     * intent has no extras.
     */
    private String unitId;
    private String unitName;
    private GovernmentGuestbookContract.Presenter mPresenter;
    private TextView leftNum;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (null != getIntent() && null != getIntent().getExtras()) {
            unitId = getIntent().getStringExtra("unit_id");
            unitName = getIntent().getStringExtra("unit_name");
        }
        // Built here so it exists before any click; setPresenter can replace it later.
        mPresenter = new GovernmentGuestbookPresenter(this);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
    }


    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        builder.setTitle(R.string.contact_guest_book);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header back arrow follows the same rule as onBackPressed, so both ways out
                // protect an unsent draft.
                if (mGuestbook.getText().toString().length() > 0) {
                    showDialog();
                } else {
                    finish();
                }

            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_government_guestbook_view, null);
        mName = mView.findViewById(com.syvero.skin.R.id.name);
        mId = mView.findViewById(R.id.id);
        mCompany = mView.findViewById(R.id.company);
        leftNum = mView.findViewById(R.id.leftNum);
        mGuestbook = (EditText) mView.findViewById(R.id.et_government_guestbook);
        mCommit = (TextView) mView.findViewById(R.id.confrom_feedback_btn);
        // Listeners are attached before setData, so a restored draft also runs the watcher, which
        // updates the counter and enables the commit button.
        initView();
        setData();
        return mView;
    }

    /**
     * Reads unitId, so it depends on initDataFromFront having already stored it.
     */
    private void setData() {

        Map<String, String> map = SharedPreferencesUtil.getInstance().readCardDetailOfficial1();
        if (map != null) {
            Iterator iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry setEntry = (Map.Entry) iterator.next();
                // key is the unit id, value the saved draft
                String unitIds = setEntry.getKey().toString();
                String content = setEntry.getValue().toString();
                // Map keys are unique, so at most one entry matches and fills the box.
                if (unitId.equals(unitIds)) {
                    mGuestbook.setText(content);
                }
            }
        }

        TNPUserNewAuditInfo userAuthInfo = RealNameAuthUtil.getInstance().readRealNameInfo();
        String name = userAuthInfo.getCertName();
        // Drops the first character and setData shows a star in its place, e.g. a name "Abc" is
        // shown as "*bc".
        String format = name.substring(1, name.length());
        mName.setText(MessageFormat.format("*{0}", format));
        mId.setText(userAuthInfo.getCertNo());
        mCompany.setText(unitName);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the number of characters typed so far, not the number left.
            leftNum.setText(String.valueOf(s.length()));
            // Keeps the commit button disabled exactly while the box is empty.
            if (s.length() == 0) {
                mCommit.setEnabled(false);
            } else {
                if (!mCommit.isEnabled()) {
                    mCommit.setEnabled(true);
                }
            }

        }

        @SuppressLint("ShowToast")
        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(mGuestbook.getText())) {
                String trim = mGuestbook.getText().toString();
                int wordsLength = trim.length();
                // Pasting 120 characters gives delete(100, 120), leaving 100; the delete fires the
                // watcher again, which now sees 100 and stops.
                if (wordsLength > 100) {
                    s.delete(100, trim.length());
                }
            }

        }
    };

    private void initView() {
        mGuestbook.addTextChangedListener(mTextWatcher);
        mCommit.setOnClickListener(this);
    }

    @Override
    public void setPresenter(GovernmentGuestbookContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    public void setBackGovernmentList() {
        // Drops only this unit's draft and keeps other units' drafts in the stored map.
        Map<String, String> map = SharedPreferencesUtil.getInstance().readCardDetailOfficial1();
        if (map != null) {
            map.remove(unitId);
            SharedPreferencesUtil.getInstance().writeCardDetailOfficialCache1(map);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.confrom_feedback_btn) {
            // Whitespace-only text is refused here, but accepted text is sent untrimmed.
            if (TextUtils.isEmpty(mGuestbook.getText().toString().trim())) {
                ToastUtil.showTextViewPrompt("请输入100字以内的描述");
            } else {
                mPresenter.submitGuestbook(unitId, mGuestbook.getText().toString());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Any text, even only spaces, brings up the save-or-discard dialog instead of closing.
        if (mGuestbook.getText().toString().length() > 0) {
            showDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Both buttons finish the activity; they differ only in whether this unit's draft is removed
     * or stored.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final View view = View.inflate(this, R.layout.two_button_dialog, null);
        builder.setView(view);
        builder.setCancelable(true);
        TextView cancel = view.findViewById(com.email.t.message.R.id.cancel);
        TextView ok = view.findViewById(R.id.ok);
        final AlertDialog dialog = builder.create();
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = SharedPreferencesUtil.getInstance().readCardDetailOfficial1();
                if (null != map) {
                    // Removal goes through the iterator, because removing from the map while
                    // looping over its entry set would throw ConcurrentModificationException.
                    Iterator iterator = map.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry setEntry = (Map.Entry) iterator.next();
                        String unitIds = setEntry.getKey().toString();
                        String content = setEntry.getValue().toString();
                        if (unitId.equals(unitIds)) {
                            iterator.remove();
                        }
                    }
                }
                SharedPreferencesUtil.getInstance().writeCardDetailOfficialCache1(map);
                dialog.dismiss();
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, String> map = SharedPreferencesUtil.getInstance().readCardDetailOfficial1();
                if (null == map) {
                    // No draft map is stored yet, so a new one holding only this unit's text is
                    // written.
                    Map<String, String> map2 = new HashMap<>();
                    map2.put(unitId, mGuestbook.getText().toString());
                    SharedPreferencesUtil.getInstance().writeCardDetailOfficialCache1(map2);
                } else {
                    map.remove(unitId);
                    map.put(unitId, mGuestbook.getText().toString());
                    SharedPreferencesUtil.getInstance().writeCardDetailOfficialCache1(map);
                }
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
