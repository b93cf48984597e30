/*
 * Result screen shown after a face or bank card check. It reads the toon number and bank flag from
 * its intent, posts a refresh event on the module's RxBus, and builds a header and content that
 * say which check passed. Both the done button and back open the main activity and finish this
 * screen.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.activity.CSTAuthModuleRxBus;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.provider.CSTAuthProvider;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;

/**
 * 已实名用户完成人脸或银行卡认证后的结果页，按钮与返回键都回到主页
 */
public class AuthCheckFaceSuccessActivity extends CSTAuthModuleBaseTitleActivity {

    private static final String EXTRA_TOON_NUMBER = "auth_toon_number";
    private static final String EXTRA_IS_SUCCESS = "auth_is_success";
    private static final String EXTRA_IS_BANK = "auth_is_bank";

    private String mToonNumber;
    private boolean mIsBank;

    /**
     * @param isSuccess "1"为认证成功
     * @param isBank    "1"为银行卡认证，"0"为人脸识别
     */
    public static void startActivityForToonNumber(Activity activity, String toonNumber, String isSuccess, String isBank) {
        // All three values travel as string extras under the keys above.
        Intent intent = new Intent(activity, AuthCheckFaceSuccessActivity.class);
        intent.putExtra(EXTRA_TOON_NUMBER, toonNumber);
        intent.putExtra(EXTRA_IS_SUCCESS, isSuccess);
        intent.putExtra(EXTRA_IS_BANK, isBank);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate so that the window already exists.
        CSTThemeUtils.smartStatusBar(this);
    }

    @Override
    public void initDataFromFront() {
        mToonNumber = getIntent().getStringExtra(EXTRA_TOON_NUMBER);
        // Any value other than "1", including a missing extra, selects the face check text.
        mIsBank = "1".equals(getIntent().getStringExtra(EXTRA_IS_BANK));
        // Notifies any module screen listening on the RxBus for this action that the check
        // succeeded.
        CSTAuthModuleRxBus.getInstance().send(new Intent().setAction("refresh_auto_success"));
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerContainer) {
        return new CSTAuthModuleHeader.Builder(this, headerContainer).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that the header back button behaves like the
                // system back.
                onBackPressed();
            }
        }).setTitle(R.string.auth_success).build();
    }

    @Override
    public View onCreateContentView() {
        // Relies on mIsBank and mToonNumber having already been set by initDataFromFront.
        View view = View.inflate(this, R.layout.activity_auth_check_face_success, null);
        ((TextView) view.findViewById(R.id.tv_auth_result)).setText(getString(mIsBank ? R.string.auth_bank_success : R.string.auth_face_success));
        ((TextView) view.findViewById(R.id.tv_auth_toon_no)).setText(getString(R.string.auth_toon_no, mToonNumber == null ? "" : mToonNumber));
        // The done button also goes through onBackPressed.
        View done = view.findViewById(R.id.tv_auth_done);
        done.setBackground(CSTThemeUtils.getMainActiveColorDrawable());
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return view;
    }

    @Override
    public void onBackPressed() {
        // Opens the main activity instead of returning to the previous screen, then finishes this
        // one.
        CSTAuthProvider.openMainActivity(this);
        finish();
    }
}
