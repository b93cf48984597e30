/*
 * SMS step of bank card authentication. The verify token from the bank card step is sent with both
 * presenter calls: sendSmsToBankCode asks for a code, and submitBankInfo sends the code the user
 * typed. The presenter drives the screen back through updateGetCodeButton, showErrorMsg,
 * showOneButtonNoticeDialog (a router dialog returning a promise) and promptIdCardHighAuthed. That
 * last prompt refreshes listeners over the RxBus and opens the main screen.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.solbeto.router.AndroidRouter;
import com.solbeto.router.operators.CPromise;
import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.PhoneVerifyContract;
import com.syvero.toonauth.authentication.presenter.PhoneVerifyAuthenticationPresenter;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.welreren.toon.view.bean.DialogBean;

import java.util.HashMap;

/**
 * 银行卡认证的短信验证：向银行预留手机号发验证码，填写后提交
 */
public class PhoneVerifyAuthenticationActivity extends CSTAuthModuleBaseTitleActivity implements PhoneVerifyContract.View {

    /**
     * Public extra keys that the launching screen fills; only the token, source, bank number and
     * certificate number are read here.
     */
    public static final String EXTRA_MOBILE = "mobile";
    public static final String EXTRA_VERIFY_TOKEN = "verify_token";
    public static final String EXTRA_TOON_NO = "toon_no";
    public static final String EXTRA_BANK_NO = "bank_no";
    public static final String EXTRA_SOURCE = "source";
    public static final String EXTRA_CERT_NO = "cert_no";

    private PhoneVerifyContract.Presenter mPresenter;
    /**
     * Token tying this step to the bank details checked earlier; if it is absent, null is passed
     * on.
     */
    private String mVerifyToken;
    private int mSource;
    private EditText mCodeEt;
    private TextView mGetCodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        mVerifyToken = intent.getStringExtra(EXTRA_VERIFY_TOKEN);
        // Source defaults to 0 and is only passed on to submitBankInfo.
        mSource = intent.getIntExtra(EXTRA_SOURCE, 0);
        mPresenter = new PhoneVerifyAuthenticationPresenter(this);
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerContainer) {
        return new CSTAuthModuleHeader.Builder(this, headerContainer).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.auth_phone_verify_title).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_phone_verify, null);
        String bankNo = getIntent().getStringExtra(EXTRA_BANK_NO);
        // The hint shows the card's last four digits: "6222021234567890" gives "7890". A number of
        // four characters or fewer is shown whole, and a null number shows as an empty string.
        String tail = bankNo != null && bankNo.length() > 4 ? bankNo.substring(bankNo.length() - 4) : bankNo;
        ((TextView) view.findViewById(R.id.tv_phone_verify_tip)).setText(getString(R.string.auth_phone_verify_tip, tail == null ? "" : tail));
        mCodeEt = view.findViewById(R.id.et_sms_code);
        mGetCodeTv = view.findViewById(R.id.tv_get_code);
        mGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is opened before the request; this screen never closes it, so
                // the presenter's callbacks must.
                showLoadingDialog(true);
                mPresenter.sendSmsToBankCode(mVerifyToken);
            }
        });
        View submit = view.findViewById(R.id.tv_phone_verify_submit);
        submit.setBackground(CSTThemeUtils.getMainActiveColorDrawable());
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mCodeEt.getText().toString().trim();
                // An empty or whitespace-only code is rejected here without a request.
                if (TextUtils.isEmpty(code)) {
                    showErrorMsg(getString(R.string.auth_sms_code_empty));
                    return;
                }
                mPresenter.submitBankInfo(code, mVerifyToken, mSource);
            }
        });
        return view;
    }

    @Override
    public CPromise showOneButtonNoticeDialog(Context context, String title, String content, String btnText) {
        DialogBean bean = new DialogBean();
        bean.setTitle(title);
        bean.setMessage(content);
        bean.setBtnRightContent(btnText);
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", context);
        params.put("dialogBean", bean);
        return AndroidRouter.open("toon", "toonViewProvider", "/dialogUtils", params);
    }

    @Override
    public void updateGetCodeButton(String text, boolean enable, int colorRes) {
        mGetCodeTv.setText(text);
        mGetCodeTv.setEnabled(enable);
        mGetCodeTv.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void showErrorMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void promptIdCardHighAuthed() {
        // The message is formatted with the certificate number from the intent. The dialog cannot
        // be cancelled, so the only way out is its button.
        AuthErrorDialog dialog = new AuthErrorDialog.Builder().setContext(this)
                .setTitleStr(getString(R.string.auth_l3authed_tip, getIntent().getStringExtra(EXTRA_CERT_NO)))
                .setBtnStr(getString(R.string.authlevel_l3_ok))
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // Sends the "refresh_auto_success" action before opening the main screen,
                        // so the bus subscribers see the new state.
                        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                        CSTAuthProvider.openMainActivity(PhoneVerifyAuthenticationActivity.this);
                    }
                }).build();
        dialog.setCancelable(false);
        dialog.show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setPresenter(PhoneVerifyContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
    }
}
