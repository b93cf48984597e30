/*
 * Collects a real name and an ID card number, checks them locally, and passes them to
 * PrimaryAuthenticationPresenter, which reports back through the contract View callbacks
 * implemented here. Those callbacks open the success page, start a FaceCheckLogic liveness check,
 * or show error, rebind or audit dialogs. The ID field is driven by a CustomKeyboard instead of
 * the system input method, and the name field uses the system keyboard. The intent flag stored in
 * mNeedFaceCheck picks which presenter call a submit makes, and mAutoId carries a token from one
 * callback into a later checkCard request.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.utils.CSTAuthModuleSPUtil;
import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.PrimaryAuthenticationContract;
import com.syvero.toonauth.authentication.logic.FaceCheckLogic;
import com.syvero.toonauth.authentication.presenter.CertificationPresenter;
import com.syvero.toonauth.authentication.presenter.PrimaryAuthenticationPresenter;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;
import com.syvero.toonauth.authentication.utils.CSTViewUtils;
import com.syvero.toonauth.authentication.utils.CheckInputUtil;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;
import com.syvero.toonauth.authentication.view.dialog.AuthL2SelectDialog;
import com.syvero.toonauth.authentication.view.dialog.AuthenticationResponseDialog;
import com.syvero.toonauth.authentication.view.widget.CustomKeyboard;
import com.syvero.toonauth.authentication.view.widget.MyKeyboardView;
import com.syvero.tutils.ThemeUtil;

import java.lang.reflect.Method;

/**
 * 初级认证页面，包括初级认证，换绑针对不同的人脸检测方式。
 */
public class PrimaryAuthenticationActivity extends CSTAuthModuleBaseTitleActivity implements PrimaryAuthenticationContract.View, View.OnClickListener {

    /**
     * Created in initCustomSoftInput and bound to mIdCardEt; onBackPressed dereferences it without
     * a null check, so it must exist before the user can press back.
     */
    private CustomKeyboard mCustomKeyboard;
    /**
     * Created in initDataForActivity; checkInputAndCheckCard is the only place that calls into it.
     */
    private PrimaryAuthenticationPresenter mPresenter;

    private EditText mNameEt;
    private EditText mIdCardEt;
    private View mSubmitTv;

    /**
     * Becomes true only when the user confirms the rebind dialog, which turns later face-check
     * submissions into authType 1 instead of 0.
     */
    private boolean mIsBundle;
    /**
     * Taken from the "intent_from_where" extra, or 2 when the extra is absent.
     */
    private int mFromWhere;
    //是否进行人脸检查
    private boolean mNeedFaceCheck = false;

    /**
     * Token passed as the id argument of presenter.checkCard; stays null until checkCardSucc,
     * changeBoundLogc or checkCardFail assigns it.
     */
    private String mAutoId;
    /**
     * Extra key written by startActivity and read back in initDataFromFront, so both sides must
     * use this constant.
     */
    public static final String INTENT_NEED_CHECKFACE = "intent_need_checkface";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout mFatherLayout) {
        // The back button hides the soft input using the focused view's window token before
        // finishing; the null check covers the case where no view has focus.
        CSTAuthModuleHeader.Builder builder = new CSTAuthModuleHeader.Builder(this, mFatherLayout);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                finish();
            }
        }).setTitle(R.string.primary_authentication_title);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_primary_authentication, null);
        mSubmitTv = view.findViewById(R.id.tv_submit);
        // The submit button starts with the normal (inactive) drawable; PhoneTextWatcher swaps it
        // for the active one once both fields hold text.
        GradientDrawable drawable = CSTThemeUtils.getMainNormalColorDrawable();
        mSubmitTv.setBackground(drawable);
        mSubmitTv.setOnClickListener(this);
        view.findViewById(R.id.tv_prompt).setOnClickListener(this);
        mNameEt = (EditText) view.findViewById(R.id.et_real_name);
        // Both fields share the watcher type, so editing either one re-evaluates whether submit is
        // enabled.
        mNameEt.addTextChangedListener(new PhoneTextWatcher());
        mIdCardEt = (EditText) view.findViewById(R.id.et_identity_card);
        mIdCardEt.addTextChangedListener(new PhoneTextWatcher());
        // Must run after mNameEt and mIdCardEt are assigned, because it attaches listeners to both
        // and binds the custom keyboard to the ID field.
        initCustomSoftInput(view);
        // Tapping the empty content area closes both the custom keyboard and the system keyboard.
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomKeyboard.hideKeyboard();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });
        CSTViewUtils.setCursorColor(mNameEt, ThemeUtil.getColor("com_cursorColor"));
        CSTViewUtils.setCursorColor(mIdCardEt, ThemeUtil.getColor("com_cursorColor"));
        // Starts with the custom keyboard hidden, so it appears only after the ID field is tapped
        // or focused.
        if (mCustomKeyboard != null) {
            mCustomKeyboard.hideKeyboard();
        }
        return view;
    }

    /**
     * Launch helper; the "intent_from_where" literal must match the one read in initDataFromFront.
     */
    public static void startActivity(Context context, int fromWhere, boolean needFaceCheck) {
        Intent i = new Intent();
        i.setClass(context, PrimaryAuthenticationActivity.class);
        i.putExtra("intent_from_where", fromWhere);
        i.putExtra(INTENT_NEED_CHECKFACE, needFaceCheck);
        context.startActivity(i);
    }

    // 安卓自定义键盘
    private void initCustomSoftInput(View view) {
        // On API 10 and below, TYPE_NULL stops the system keyboard from opening for the ID field.
        // Newer versions instead call setShowSoftInputOnFocus(false) through reflection; if that
        // lookup or call throws, the exception is only printed and the system keyboard may still
        // appear on focus.
        if (Build.VERSION.SDK_INT <= 10) {
            mIdCardEt.setInputType(InputType.TYPE_NULL);
        } else {
            // Keeps the system input method hidden when the window first gains focus, so it does
            // not cover the custom keyboard.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mIdCardEt, false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyKeyboardView keyboardView = (MyKeyboardView) view.findViewById(R.id.customKeyboard);
        mCustomKeyboard = new CustomKeyboard(this, keyboardView, mIdCardEt);
        // The click listener handles taps on a field that already has focus, where no focus change
        // fires to show the keyboard.
        mIdCardEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomKeyboard.showKeyboard();
            }
        });
        mIdCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                } else {
                    // Hides the system keyboard before showing the custom one so the two never
                    // overlap.
                    CustomKeyboard.hideSystemSofeKeyboard(PrimaryAuthenticationActivity.this, mIdCardEt);
                    mCustomKeyboard.showKeyboard();
                }
            }
        });
        // When the name field gains focus, the custom keyboard is hidden so that the system
        // keyboard can be used for the name.
        mNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mCustomKeyboard.hideKeyboard();
                    CustomKeyboard.showSystemSofeKeyboard(PrimaryAuthenticationActivity.this, mIdCardEt);
                }
            }
        });
    }

    @Override
    public void initDataForActivity() {
        mPresenter = new PrimaryAuthenticationPresenter(this);
    }

    @Override
    public void initDataFromFront() {
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
        // Defaults to false, which sends submissions through presenter.checkCard rather than
        // checkCardForFace.
        mNeedFaceCheck = getIntent().getBooleanExtra(INTENT_NEED_CHECKFACE, false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Submit always passes authType 0; only the rebind flow in changeBoundLogc calls with
        // authType 1.
        if (i == R.id.tv_submit) {
            //提交按钮按钮点击了
            checkInputAndCheckCard(mNeedFaceCheck, 0);

        } else if (i == R.id.tv_prompt) {
            //跳转认证提示页面
            Intent intent = new Intent();
            // The prompt link opens AuthProtocolActivity on top of this page without closing it.
            intent.setClass(this, AuthProtocolActivity.class);
            startActivity(intent);

        }
    }

    /**
     * Checks run in a fixed order and each failure returns before the presenter is called: empty
     * name, name format, empty ID, ID format, then network status. For example, a name of only
     * spaces trims to "" and shows a toast. With needFaceCheck true, checkCardForFace gets the ID,
     * name and authType but not mAutoId. Otherwise checkCard also gets mAutoId and the false flag.
     */
    private void checkInputAndCheckCard(boolean needFaceCheck, int authType) {
        String realName = mNameEt.getText().toString().trim();
        String idCard = mIdCardEt.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            Toast.makeText(PrimaryAuthenticationActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckInputUtil.checkName(this, realName)) {
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            Toast.makeText(PrimaryAuthenticationActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckInputUtil.checkIdCard(this, idCard)) {
            return;
        }
        if (!CheckNetUtil.getNetStatus(this)) {
            return;
        }
        if (needFaceCheck) {
            mPresenter.checkCardForFace(idCard, realName, authType);
        } else {
            mPresenter.checkCard(idCard, realName, mAutoId, needFaceCheck, authType);
        }
    }

    /**
     * 检测身份证号成功，判断是否需要人脸检测
     *
     * @param needFaceCheck
     * @param checkToken
     * @param idCard
     */
    @Override
    public void checkCardSucc(String isReceived, String isSetPwd, String name, String toonNumber, boolean needFaceCheck, String checkToken, String idCard
            , String realName, int gender, String toonCode, String authenticationFlag) {
        // Without face check, the success page is opened with the values returned by the
        // presenter, gender goes in under "auth_is_change", and this page then sets RESULT_OK and
        // finishes.
        if (!needFaceCheck) {
            //如果不需要人脸检测，跳到认证成功页面
            Intent i = new Intent(this, AuthSuccessActivity.class);
            i.putExtra("auth_is_received", isReceived);
            i.putExtra("auth_is_set_pwd", isSetPwd);
            i.putExtra("auth_name", name);
            i.putExtra("auth_toon_number", toonNumber);
            i.putExtra("auth_is_change", gender);
            startActivityForResult(i, 0);
            //触发更新认证级别，审核信息
            CertificationPresenter.getUserAuditInfo(1);
            setResult(RESULT_OK);
            finish();
        } else {
            // Both fields are locked before the liveness check starts, so the name and ID cannot
            // be edited while that check uses them.
            mNameEt.setFocusable(false);
            mNameEt.setFocusableInTouchMode(false);
            mIdCardEt.setFocusable(false);
            mIdCardEt.setFocusableInTouchMode(false);
            // A null token leaves any earlier mAutoId in place rather than clearing it.
            if (checkToken != null) {
                mAutoId = checkToken;
            }
            FaceCheckLogic logic = new FaceCheckLogic(this, false, checkToken, idCard, realName, gender, isReceived, authenticationFlag);
            logic.startLivingCheck();
        }
    }

    /**
     * 展示开始人脸验证
     *
     * @param verifyToken
     * @param authType
     */
    @Override
    public void checkCardFaceSucc(String verifyToken, int authType, String idCard) {
        // Same locking as in checkCardSucc, because the face check that follows relies on the
        // entered ID.
        mNameEt.setFocusable(false);
        mNameEt.setFocusableInTouchMode(false);
        mIdCardEt.setFocusable(false);
        mIdCardEt.setFocusableInTouchMode(false);
        // The verify token and authType from the presenter are forwarded along with the entered ID
        // card; the other string arguments are passed as empty strings.
        FaceCheckLogic logic = new FaceCheckLogic(this, false, "","",idCard,authType,"",verifyToken);
        logic.startLivingCheck();
    }

    /**
     * 检测身份证号失败，弹出错误提示
     *
     * @param errorCode
     * @param card
     */
    @Override
    public void checkCardFail(String errorCode, int card) {
        // The error dialog's button handler does nothing further, so the user stays on this page
        // and can edit and resubmit.
        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(getResources().getString(R.string.auth_error))
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                    }
                })
                .build();
        // Not cancelable, so the user has to press the dialog button.
        dialog.setCancelable(false);
        dialog.show();
        // The error code is kept in mAutoId, so the next submit without face check sends it to
        // presenter.checkCard.
        mAutoId = errorCode;
    }

    private void goToFailPage() {
        finish();
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Shows presenter errors as a short toast; the field contents are left unchanged.
        Toast.makeText(PrimaryAuthenticationActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 已经初级认证，提示切换绑定
     *
     * @param realName
     * @param validTokenKey
     */
    @Override
    public void promptIdCardPrimaryAuthed(String realName, String idCard, String validTokenKey) {
        //已认证，进入换绑逻辑
        changeBoundLogc(realName, idCard, validTokenKey);
    }

    /**
     * 已认证为L3，提示已认证为L3
     *
     * @param realName
     * @param idCard
     */
    @Override
    public void promptIdCardHighAuthed(String realName, String idCard, String validTokenKey,String toonNumber) {
        //已认证为L3
        AuthErrorDialog dialog = new AuthErrorDialog.Builder()
                .setContext(this)
                .setTitleStr(String.format(getResources().getString(R.string.auth_l3authed_tip), realName))
                .setBtnStr(getResources().getString(R.string.authlevel_l3_ok))
                .setTitleTextSizeForDip(17)
                .setOnClickListener(new AuthErrorDialog.OnDialogClickListener() {
                    @Override
                    public void doOk() {
                        // Confirming broadcasts "refresh_auto_success" on the RxBus before opening
                        // the main activity; this page is not finished here.
                        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
                        CSTAuthProvider.openMainActivity(PrimaryAuthenticationActivity.this);
                    }
                })
                .build();
        // Not cancelable, so confirming is the only way out of this dialog.
        dialog.setCancelable(false);
        dialog.show();
    }

    // 已经初级认证，绑定不一致逻辑
    private void changeBoundLogc(String realName, String idCard, String validTokenKey) {
        // A null validTokenKey leaves the earlier mAutoId unchanged.
        if (validTokenKey != null) {
            mAutoId = validTokenKey;
        }
        String content = null;
        // The message resource depends on whether face check was requested; both are formatted
        // with the real name and the mobile number stored in CSTAuthModuleSPUtil.
        if (mNeedFaceCheck) {
            content = getResources().getString(R.string.primary_change_bound_l2);
        } else {
            content = getResources().getString(R.string.primary_change_bound_l1);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(String.format(content, realName, CSTAuthModuleSPUtil.getInstance().getMobile()));
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, false, getResources().getString(R.string.auth_dialog_title), text, null, new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                // Set before either branch runs, so every rebind submission below passes authType
                // 1 through the expression mIsBundle ? 1 : 0.
                mIsBundle = true;
                // Without face check, an L2 select dialog prefilled with the current inputs is
                // shown first, and its callback starts the face-check submission. With face check,
                // the submission starts at once.
                if (!mNeedFaceCheck) {
                    AuthL2SelectDialog dialog = new AuthL2SelectDialog(PrimaryAuthenticationActivity.this, false, mIsBundle);
                    dialog.setNameStr(mNameEt.getText().toString());
                    dialog.setIdCardStr(mIdCardEt.getText().toString());
                    dialog.setListener(new AuthL2SelectDialog.OnClickSelectListener() {
                        @Override
                        public void changeBoundForCheckFace() {
                            checkInputAndCheckCard(true, mIsBundle ? 1 : 0);
                        }
                    });
                    dialog.show();
                } else {
                    checkInputAndCheckCard(true, mIsBundle ? 1 : 0);
                }
            }

            @Override
            public void doCancle() {
                //点击了取消按钮
            }
        });
        // Not cancelable; cancel does nothing, so the user stays on this page.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 提示初级认证审核中
     *
     * @param realName
     */
    @Override
    public void promptIdCardPrimaryAuthing(String realName) {
        // For an audit still in progress, OK opens the main activity and cancel closes this page.
        SpannableStringBuilder text = new SpannableStringBuilder(String.format(getResources().getString(R.string.primary_auditing), realName));
        AuthenticationResponseDialog dialog = new AuthenticationResponseDialog(this, true, getResources().getString(R.string.auth_dialog_title), text, null, new AuthenticationResponseDialog.OnDialogClickListener() {
            @Override
            public void doOk() {
                CSTAuthProvider.openMainActivity(PrimaryAuthenticationActivity.this);
            }

            @Override
            public void doCancle() {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 点击收回键盘
     */
    @Override
    public void onBackPressed() {
        // The first back press only closes the custom keyboard. A later press hides the system
        // keyboard, if a view has focus, and then leaves the page.
        if (mCustomKeyboard.isShowKeyboard()) {
            mCustomKeyboard.hideKeyboard();
        } else {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            super.onBackPressed();
        }
    }

    /**
     * 展示用户已被禁用
     */
    @Override
    public void showDisableMsg() {
        // Shows the disabled-user message in an AuthErrorDialog with no click listener attached.
        new AuthErrorDialog.Builder().setContext(this).setTitleStr(getResources().getString(R.string.auth_error_disable)).build().show();
    }

    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // Enables submit only when both trimmed fields are non-empty. For example, name "Li"
            // with an empty ID keeps it disabled with the normal drawable, and typing one ID digit
            // enables it.
            if (mNameEt.getText().toString().trim().length() > 0 && mIdCardEt.getText().toString().trim().length() > 0) {
                mSubmitTv.setEnabled(true);
                GradientDrawable drawable = CSTThemeUtils.getMainActiveColorDrawable();
                mSubmitTv.setBackground(drawable);
            } else {
                mSubmitTv.setEnabled(false);
                GradientDrawable drawable = CSTThemeUtils.getMainNormalColorDrawable();
                mSubmitTv.setBackground(drawable);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any page this activity launched is
        // passed up and closes this page.
        if (resultCode == RESULT_OK) {
            //下一页返回成功时直接关闭本页
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the Context for the contract's View.
        return this;
    }

    @Override
    public void setPresenter(PrimaryAuthenticationContract.Presenter presenter) {

    }
}
