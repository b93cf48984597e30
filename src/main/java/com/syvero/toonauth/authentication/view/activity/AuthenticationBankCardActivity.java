/*
 * Collects name, ID number, bank card number and the mobile number registered with the bank, and
 * checks them locally before handing them to the presenter. Launchers call launch(), which starts
 * this screen for a result. The presenter answers through the contract view methods: a one-button
 * notice, or a two-button notice when the card is bound to another account, whose confirm resends
 * the same input as a rebind. When a later screen returns RESULT_OK, this screen passes RESULT_OK
 * back and closes, so the whole flow ends together.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.contract.AuthenticationBankCardContract;
import com.syvero.toonauth.authentication.presenter.AuthenticationBankCardPresenter;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.CheckInputUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;

/**
 * 银行卡认证：填写姓名、身份证号、银行卡号与银行预留手机号，核验后进入短信验证
 */
public class AuthenticationBankCardActivity extends CSTAuthModuleBaseTitleActivity implements AuthenticationBankCardContract.View {

    public static final int SOURCE_DEFAULT = 0;
    /**
     * Intent extra keys shared by launch() and the reads in initDataFromFront() and
     * onCreateContentView(); renaming one side alone makes that read come back null.
     */
    private static final String EXTRA_SOURCE = "source";
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID_CARD = "id_card";
    private static final String EXTRA_IS_OCUPANCY = "is_ocupancy";

    private AuthenticationBankCardContract.Presenter mPresenter;
    private EditText mNameEt;
    private EditText mIdCardEt;
    private EditText mBankNoEt;
    private EditText mMobileEt;
    /**
     * Binding mode sent with every presenter call: "0" for a first binding or "1" for a rebind. It
     * starts from the intent and is replaced when the user confirms a rebind.
     */
    private String mIsOcupancy;
    /**
     * Last input that passed validation; it stays null until next() succeeds once, and the rebind
     * dialog resends it.
     */
    private CheckBankInfoInput mInput;

    /**
     * @param isOcupancy "0"为首次绑卡，"1"为改绑
     */
    public static void launch(Activity activity, int source, String name, String idCard, String isOcupancy) {
        // Request code 0 is fixed; onActivityResult checks only the result code, so any child
        // result of RESULT_OK closes this screen.
        Intent intent = new Intent(activity, AuthenticationBankCardActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ID_CARD, idCard);
        intent.putExtra(EXTRA_IS_OCUPANCY, isOcupancy);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }

    @Override
    public void initDataFromFront() {
        mIsOcupancy = getIntent().getStringExtra(EXTRA_IS_OCUPANCY);
        // A missing or empty extra falls back to "0", so the presenter always gets a binding mode.
        if (TextUtils.isEmpty(mIsOcupancy)) {
            mIsOcupancy = "0";
        }
        mPresenter = new AuthenticationBankCardPresenter(this);
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerContainer) {
        return new CSTAuthModuleHeader.Builder(this, headerContainer).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.auth_bank_title).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_bank_card, null);
        mNameEt = view.findViewById(R.id.et_bank_name);
        mIdCardEt = view.findViewById(R.id.et_bank_id_card);
        mBankNoEt = view.findViewById(R.id.et_bank_no);
        mMobileEt = view.findViewById(R.id.et_bank_mobile);
        // Name and ID number are prefilled from the launcher but stay editable, and next()
        // validates them again.
        mNameEt.setText(getIntent().getStringExtra(EXTRA_NAME));
        mIdCardEt.setText(getIntent().getStringExtra(EXTRA_ID_CARD));
        View next = view.findViewById(R.id.tv_bank_next);
        next.setBackground(CSTThemeUtils.getMainActiveColorDrawable());
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        return view;
    }

    /**
     * Checks run in order and stop at the first failure, each with its own message: name and ID
     * number through CheckInputUtil, then the card number, then the mobile. Nothing reaches the
     * presenter until all of them pass.
     */
    private void next() {
        String name = mNameEt.getText().toString().trim();
        String idCard = mIdCardEt.getText().toString().trim();
        String bankNo = mBankNoEt.getText().toString().trim();
        String mobile = mMobileEt.getText().toString().trim();
        if (!CheckInputUtil.checkName(this, name) || !CheckInputUtil.checkIdCard(this, idCard)) {
            return;
        }
        // The card number must be 12 to 19 digits and nothing else. "6222021234567890" (16 digits)
        // passes, while an 11-digit number or one with spaces shows the card error.
        if (!bankNo.matches("\\d{12,19}")) {
            showToast(getString(R.string.auth_bank_no_error));
            return;
        }
        // The mobile must be exactly 11 digits with a leading 1. "13800000000" passes and
        // "23800000000" fails.
        if (!mobile.matches("1\\d{10}")) {
            showToast(getString(R.string.auth_bank_mobile_error));
            return;
        }
        mInput = new CheckBankInfoInput();
        mInput.setCertName(name);
        mInput.setCertNo(idCard);
        mInput.setBankNo(bankNo);
        mInput.setMobile(mobile);
        mPresenter.onNext(mInput, bankNo, mIsOcupancy);
    }

    @Override
    public void showOneButtonNoticeDialog(String content, String btnText, AuthErrorDialog.OnDialogClickListener listener) {
        AuthErrorDialog dialog = new AuthErrorDialog.Builder().setContext(this).setTitleStr(content)
                .setBtnStr(btnText).setOnClickListener(listener).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 该卡已被其他账号绑定：确认后按改绑继续
     */
    @Override
    public void showTwoButtonNoticeDialog(final String isOcupancy) {
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, false, getString(R.string.auth_dialog_title),
                getString(R.string.auth_bank_occupied), getString(R.string.auth_bank_rebind), new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                mIsOcupancy = isOcupancy;
                // Resubmits the stored input with the rebind flag the presenter supplied. The card
                // number is read again from the field, so an edit made after validation goes out
                // unchecked. An empty string is sent only if next() never succeeded.
                mPresenter.onNext(mInput, mInput == null ? "" : mBankNoEt.getText().toString().trim(), isOcupancy);
            }

            @Override
            public void doCancle() {
            }
        });
        // The notice cannot be dismissed with back or an outside tap, so the user has to pick one
        // of its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(AuthenticationBankCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 短信验证完成后一并关闭
        if (resultCode == RESULT_OK) {
            // RESULT_OK is passed on so that this screen's own launcher also sees the flow as
            // finished.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() and depends on mPresenter having been set in
        // initDataFromFront().
        mPresenter.onDestroyPresenter();
    }
}
