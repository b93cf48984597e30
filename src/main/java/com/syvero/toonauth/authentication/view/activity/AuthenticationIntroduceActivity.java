/*
 * Entry screen for users who are not yet authenticated. The caller's origin code is carried from
 * startActivity() through the intent into mFromWhere and handed on to the primary authentication
 * screen. The start button replaces this screen with that flow, while the agreement link opens the
 * protocol screen on top of it.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.utils.CSTThemeUtils;

/**
 * 实名认证介绍页：未认证的用户由此开始身份认证
 */
public class AuthenticationIntroduceActivity extends CSTAuthModuleBaseTitleActivity implements View.OnClickListener {

    /**
     * Origin code read from the intent and only passed on to PrimaryAuthenticationActivity.
     */
    private int mFromWhere;

    public static void startActivity(Context context, int fromWhere) {
        Intent intent = new Intent();
        intent.setClass(context, AuthenticationIntroduceActivity.class);
        intent.putExtra("intent_from_where", fromWhere);
        // Starts the screen without a result; if the context is not an Activity, Android needs
        // FLAG_ACTIVITY_NEW_TASK, which is not added here.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CSTThemeUtils.smartStatusBar(this);
    }

    @Override
    public void initDataFromFront() {
        // Falls back to 2 when the launcher did not set the extra.
        mFromWhere = getIntent().getIntExtra("intent_from_where", 2);
    }

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerContainer) {
        return new CSTAuthModuleHeader.Builder(this, headerContainer).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.auth_title).build();
    }

    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.activity_auth_introduce, null);
        View start = view.findViewById(R.id.tv_start_auth);
        start.setBackground(CSTThemeUtils.getMainActiveColorDrawable());
        start.setOnClickListener(this);
        view.findViewById(R.id.tv_auth_protocol).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_start_auth) {
            PrimaryAuthenticationActivity.startActivity(this, mFromWhere, false);
            // Closes the introduction so that back from the authentication flow skips it.
            finish();
        } else if (v.getId() == R.id.tv_auth_protocol) {
            // Opened on top without finishing, so back returns here.
            startActivity(new Intent(this, AuthProtocolActivity.class));
        }
    }
}
