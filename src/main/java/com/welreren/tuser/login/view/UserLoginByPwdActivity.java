/*
 * Runs a phone-number-and-password login screen and hands the actual login, registration and
 * result handling to a presenter. Intent extras may supply a starting phone number and a tag that
 * is looked up into a router promise; when that promise exists, the close button and the back key
 * resolve it with 0. The login button is only enabled when the phone field has exactly
 * LoginConfigs.PHONE_NUMBER_LENGTH characters and the password is non-empty. A user-agreement flag
 * in shared preferences decides on each resume whether a protocol dialog appears, and the dialog
 * text is fetched from the config center when none is cached.
 */
package com.welreren.tuser.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tconfigcenter.bean.ConfigCenterBean;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.KeyBoardUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.VPromise;
import com.welreren.tuser.R;
import com.welreren.tuser.common.TUserProvider;
import com.welreren.tuser.common.base.view.BaseTitleActivity;
import com.welreren.tuser.common.base.view.EditTextWithDel;
import com.welreren.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.welreren.tuser.common.listener.DialogClickBtnListener;
import com.welreren.tuser.common.router.ConfigCenterRouter;
import com.welreren.tuser.common.utils.UserCommonConfigs;
import com.welreren.tuser.common.utils.UserSharedPreferenceUtils;
import com.welreren.tuser.login.config.LoginConfigs;
import com.welreren.tuser.login.contract.UserLoginByPwdContract;
import com.welreren.tuser.login.mutual.OpenLoginAssist;
import com.welreren.tuser.login.presenter.UserLoginByPwdPresenter;
import com.welreren.tuser.login.util.RegisterProtocolUtils;
import com.welreren.tuser.setting.mutual.OpenSettingAssist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginByPwdActivity extends BaseTitleActivity implements View.OnClickListener, UserLoginByPwdContract.View {

    /**
     * Tag for the error log written when opening the visitor web app is rejected.
     */
    private final String TAG = getClass().getSimpleName();
    private EditTextWithDel etPhoneNum;
    private EditTextWithDel etPassword;
    private TextView tvRegister;
    private TextView tvLoginByCode;
    private TextView tvLoginVisitor;
    private TextView tvForgetPwd;
    private TextView tvPhoneCode;
    protected Button btnEnter;
    private LinearLayout llWholeView;
    /**
     * Starts empty, may be replaced from the extras, and falls back to the stored mobile number in
     * initDataForActivity.
     */
    private String phoneNum = "";
    private ImageView ivClose;
    /**
     * Assigned in onCreateContentView, can be swapped through setPresenter, and used by onClick
     * and onActivityResult.
     */
    private UserLoginByPwdContract.Presenter mPresenter;

    /**
     * Created lazily by showProtocolDialog and reused, so at most one helper exists per activity
     * instance; cancelled in onPause.
     */
    private RegisterProtocolUtils mRegisterProtocolUtils;
    private VPromise promise; //通过SDK打开登录界面时传入的promise
    private CheckBox protocol_rb;
    private TextView protocol_tv;
    /**
     * Config-center values keyed by parameter name; null until the first lookup, then reused by
     * showProtocolView and onResume.
     */
    private Map<String, String> configParams;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            phoneNum = bundle.getString("phone_num");
            // The promise is only looked up for a non-empty tag; otherwise it stays null and
            // closing simply finishes the activity.
            if (!TextUtils.isEmpty(bundle.getString("promiseTag"))) {
                promise = AndroidRouter.findPromiseByTag(bundle.getString("promiseTag"));
            }
        }
    }

    @Override
    public View onCreateContentView() {
        // Each build of the content view removes stored user data and sets NET_KICK_TO_LOGIN
        // before any widget exists.
        UserSharedPreferenceUtils.getInstance().removeUserData();
        UserCommonConfigs.NET_KICK_TO_LOGIN = true;
        // The version check runs on a pool thread, so inflating the layout below does not wait for
        // it.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                new TUserProvider().checkVersion(UserLoginByPwdActivity.this);
            }
        });
        // The presenter is obtained from getCurrentVersionObj by its class, with this activity
        // passed in as its view.
        mPresenter = (UserLoginByPwdContract.Presenter) SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(UserLoginByPwdPresenter.class, this);
        View view = View.inflate(this, R.layout.toon_activity_user_login_by_pwd, null);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        protocol_tv = (TextView) view.findViewById(R.id.protocol_tv);
        protocol_rb = (CheckBox) view.findViewById(R.id.protocol_rb);
        // The checkbox is hidden but still holds the agreement state that the listener and dialog
        // buttons write to.
        protocol_rb.setVisibility(View.GONE);
        llWholeView = (LinearLayout) view.findViewById(R.id.ll_phone_num);
        tvRegister = (TextView) view.findViewById(R.id.tv_user_register);
        tvLoginByCode = (TextView) view.findViewById(R.id.tv_login_by_code);
        tvLoginVisitor = (TextView) view.findViewById(R.id.tv_login_visitor);
        tvForgetPwd = (TextView) view.findViewById(R.id.tv_forget_pwd);
        tvPhoneCode = (TextView) view.findViewById(R.id.btn_phone_code);
        etPhoneNum = (EditTextWithDel) view.findViewById(R.id.et_phone_num);
        etPassword = (EditTextWithDel) view.findViewById(R.id.et_password);
        btnEnter = (Button) view.findViewById(R.id.btn_login_enter);
        // Starts with the disabled-looking background; PhoneNumTextWatcher switches it once both
        // fields qualify.
        btnEnter.setBackground(ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
        if (getContext().getResources().getBoolean(R.bool.support_login_visitor)) {
            tvLoginVisitor.setVisibility(View.VISIBLE);
        } else {
            tvLoginVisitor.setVisibility(View.GONE);
        }
        // The mapping is inverted: a stored flag of true leaves the box unchecked, and false
        // checks it.
        protocol_rb.setChecked(!UserSharedPreferenceUtils.getInstance().getUserAgreement());
        setProtocolContent();
        return view;
    }

    private void setProtocolContent() {
        String content = getResources().getString(R.string.protocol_content);
        // With an empty string resource no spans are built and protocol_tv keeps its layout text.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        //第一个书名号的起始结束位置
        int startProtocolPosition = content.indexOf("《");
        int endProtocolPosition = content.indexOf("》") + 1;
        //第二个书名号的起始结束位置
        int startProtocolPrivatePosition = content.lastIndexOf("《");
        int endProtocolPrivatePosition = content.lastIndexOf("》") + 1;
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), startProtocolPosition,
                endProtocolPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.protocol_user_private)), startProtocolPrivatePosition,
                endProtocolPrivatePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), startProtocolPosition,
                endProtocolPosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.protocol_user_private_bg)), startProtocolPrivatePosition,
                endProtocolPrivatePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // Overriding updateDrawState without calling super drops the default link colour and
        // underline, so the colour spans above stay visible; this link opens the web view keyed
        // USER_AGREEMENT_ADDRESS.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                OpenSettingAssist assist = new OpenSettingAssist();
                assist.openToonWebView(UserLoginByPwdActivity.this, "USER_AGREEMENT_ADDRESS");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startProtocolPosition, endProtocolPosition, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same as the first link, but for the second bracketed title and the USER_PRIVACY_ADDRESS
        // key.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                OpenSettingAssist assist = new OpenSettingAssist();
                assist.openToonWebView(UserLoginByPwdActivity.this, "USER_PRIVACY_ADDRESS");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, startProtocolPrivatePosition, endProtocolPrivatePosition, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        protocol_tv.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        protocol_tv.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Guarded because etPassword is only bound once onCreateContentView has run.
     */
    public void clearPwd() {
        if (etPassword != null) {
            etPassword.setText("");
        }
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Relies on onCreateContentView having bound etPhoneNum; an empty value from the extras
        // falls back to the stored mobile number.
        if (TextUtils.isEmpty(phoneNum)) {
            phoneNum = UserSharedPreferenceUtils.getInstance().getMobile();
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            etPhoneNum.setText(phoneNum);
            // Puts the cursor after the prefilled number so typing continues at the end.
            etPhoneNum.setSelection(etPhoneNum.length());
        }
    }

    @Override
    public void setViewListener() {
        ivClose.setOnClickListener(this);
        tvPhoneCode.setOnClickListener(this);
        tvLoginByCode.setOnClickListener(this);
        tvLoginVisitor.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        llWholeView.setOnClickListener(this);
        btnEnter.setOnClickListener(this);

        // Both fields get a watcher because enabling the button depends on both lengths, and an
        // edit in either one must re-evaluate it.
        etPassword.addTextChangedListener(new PhoneNumTextWatcher());
        etPhoneNum.addTextChangedListener(new PhoneNumTextWatcher());
        // When offline, only a toast is shown and the checkbox listener is never registered, so
        // toggling the box later stores nothing.
        if (!NetworkUtils.isNetworkAvailable(UserLoginByPwdActivity.this)) {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.tuser_common_error));
        } else {
            protocol_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    protocol_rb.setChecked(isChecked);
                    // Stores the inverse of the box; unchecking it also brings the protocol dialog
                    // back.
                    UserSharedPreferenceUtils.getInstance().putUserAgreement(!isChecked);
                    if (!isChecked) {
                        showProtocolView();
                    }
                }
            });
        }
    }

    private void showProtocolView() {
        if (!NetworkUtils.isNetworkAvailable(UserLoginByPwdActivity.this)) {
            ToastUtil.showTextViewPrompt(getResources().getString(R.string.tuser_common_error));
            return;
        }
        // The lookup happens only once; a map returned without the key still counts as cached, and
        // the dialog then gets null content.
        if (configParams == null) {
            List<String> paramKLists = new ArrayList<>();
            paramKLists.add("USER_AGREEMENT_AND_PRIVACY_CONTENT");
            configParams = new ConfigCenterRouter().getControlConfigValue(paramKLists);
        }
        showProtocolDialog(configParams == null ? null : configParams.get("USER_AGREEMENT_AND_PRIVACY_CONTENT"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored flag of true means the protocol has not been accepted, so the dialog is shown
        // again on every resume until it is.
        if (UserSharedPreferenceUtils.getInstance().getUserAgreement()) {
            // With nothing cached, the full app config list is fetched on a pool thread, and the
            // values are read and the dialog shown back on the UI thread, where views may be
            // touched.
            if (configParams == null || configParams.isEmpty()) {
                ThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        new ConfigCenterRouter().getListAppConfig(new ConfigCenterRouter.ListAppConfigCallBak() {
                            @Override
                            public void callBackConfig(List<ConfigCenterBean> configCenterBeans) {
                                UserLoginByPwdActivity.this.runOnUiThread(new Runnable() {
                                    @SuppressLint("ResourceType")
                                    @Override
                                    public void run() {
                                        List<String> paramKLists = new ArrayList<>();
                                        paramKLists.add("USER_AGREEMENT_AND_PRIVACY_CONTENT");
                                        configParams = new ConfigCenterRouter().getControlConfigValue(paramKLists);
                                        showProtocolView();
                                    }
                                });
                            }
                        });
                    }
                });
            } else {
                showProtocolView();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the dialog helper on pause; if the flag still asks for it, the next onResume
        // shows the dialog again.
        if (mRegisterProtocolUtils != null) {
            mRegisterProtocolUtils.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        // A tap on the surrounding layout only hides the soft keyboard.
        if (vId == R.id.ll_phone_num) {
            KeyBoardUtil.hideSoftInput(this);
        } else if (vId == R.id.tv_user_register) {
            mPresenter.openRegister(etPhoneNum.getText().toString());

        } else if (vId == R.id.btn_login_enter) {
            // The country code text, phone and password go to the presenter as raw strings; any
            // checks happen there.
            String countryCode = tvPhoneCode.getText().toString();
            String phoneNum = etPhoneNum.getText().toString();
            String pwd = etPassword.getText().toString();
            mPresenter.loginWithPwd(countryCode, phoneNum, pwd);
        } else if (vId == R.id.tv_login_by_code) {
            Bundle bundle = new Bundle();
            // Request code 10000 goes to the next screen, and its result comes back through
            // onActivityResult to the presenter.
            bundle.putInt("request_code", 10000);
            bundle.putString("phone_num", etPhoneNum.getText().toString());
            // The SDK promise is handed on so the code-login screen can settle it instead of this
            // one.
            if (promise != null) {
                new OpenLoginAssist().openLoginByCode(this, bundle, promise);
            } else {
                new OpenLoginAssist().openLoginByCode(this, bundle);
            }
            return;
        } else if (vId == R.id.tv_forget_pwd) {
            //忘记密码
            Bundle bundle = new Bundle();
            bundle.putString("phone_num", etPhoneNum.getText().toString());
            bundle.putInt("request_code", 10000);
            new OpenLoginAssist().openForgetInputPhoneNum(UserLoginByPwdActivity.this, bundle);
        } else if (vId == R.id.tv_login_visitor) {
            //暂不登录
            String url = HttpDns.firstIp("api.visitor.sample-host.example");
            if (TextUtils.isEmpty(url)) {
                return;
            }
            HashMap<String, Object> param = new HashMap<>();
            param.put("activity", this);
            param.put("appUrl", url);
            JSONObject appInfo = new JSONObject();
            try {
                appInfo.put("customNav", true);
                appInfo.put("unscalable", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.put("appInfo", appInfo.toString());
            // A rejection is only logged; the activity finishes right after the open request
            // either way.
            AndroidRouter.open("toon", "tnwebappui", "/openapp", param).getValue(new Reject() {
                @Override
                public void call(Exception e) {
                    Log.e(TAG, "call: " + e.getMessage(), e);
                }
            });
            finish();
            return;
        } else if (vId == R.id.iv_close) {
            // overridePendingTransition after finish sets the exit animation, and resolving with 0
            // lets the SDK caller know the screen was dismissed.
            finish();
            if (promise != null) {
                overridePendingTransition(R.anim.push_bottom_out, 0);
                promise.resolve(0);
            }
            return;
        }
    }


    @Override
    public void setPresenter(UserLoginByPwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is forwarded to the presenter.
        mPresenter.dealBackData(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves exactly like the close button and returns true so the default back handling
        // does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            if (promise != null) {
                overridePendingTransition(R.anim.push_bottom_out, 0);
                promise.resolve(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showProtocolDialog(String content) {
        // Uses an empty title.
        showProtocolDialog("", content);
    }

    public void showProtocolDialog(String title, String content) {

        if (mRegisterProtocolUtils == null) {
            mRegisterProtocolUtils = new RegisterProtocolUtils();
        }
        // The left button stores true, meaning not accepted, and finishes, so the dialog returns
        // next time; the right button checks the box and stores false, which stops onResume from
        // showing it.
        mRegisterProtocolUtils.createDialog(UserLoginByPwdActivity.this, title, content, getResources().getString(R.string.register_protocol_nouser), getResources().getString(R.string.register_protocol_agree), getResources().getColor(R.color.protocol_nouse), getResources().getColor(R.color.protocol_agree), new DialogClickBtnListener() {
            @Override
            public void clickLeft() {
                UserSharedPreferenceUtils.getInstance().putUserAgreement(true);
                finish();
            }

            @Override
            public void clickRight() {
                protocol_rb.setChecked(true);
                UserSharedPreferenceUtils.getInstance().putUserAgreement(false);
            }
        }, new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first back press finishes the activity and returns false so the dialog still
                // handles it; any other key event, including repeats, returns true and is
                // swallowed.
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getRepeatCount() == 0)) {
                    finish();
                    return false;
                } else {
                    return true;
                }
            }
        });
    }

    @Override
    public VPromise getPromise() {
        // Lets the presenter reach the SDK promise, which may be null.
        return promise;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself, which onCreateContentView uses for its resource lookup.
        return this;
    }

    public class PhoneNumTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Background and enabled state use the same condition: a phone one character short of
            // PHONE_NUMBER_LENGTH or longer, or an empty password, gives the gray disabled button.
            btnEnter.setBackground(etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH &&
                    etPassword.getText().toString().length() > 0 ?
                    ThemeConfigUtil.getDrawableWithColor("btn_login_red", "mainColor") :
                    ThemeConfigUtil.getDrawableWithColor("btn_login_red_gray", "button_unableColor"));
            btnEnter.setEnabled(etPhoneNum.getText().toString().length() == LoginConfigs.PHONE_NUMBER_LENGTH &&
                    etPassword.getText().toString().length() > 0);
        }
    }

}
