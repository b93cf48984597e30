/*
 * Shows the service agreement and notes for real-name authentication as a static screen: the base
 * title activity gets a header with the agreement title and a back button that closes the screen,
 * and a content view inflated from the agreement layout with nothing bound to it.
 */
package com.syvero.toonauth.authentication.view.activity;

import android.view.View;
import android.widget.RelativeLayout;

import base.view.activity.CSTAuthModuleBaseTitleActivity;
import base.view.widget.CSTAuthModuleHeader;

import com.syvero.toonauth.R;

/**
 * 实名认证的服务协议与提示
 */
public class AuthProtocolActivity extends CSTAuthModuleBaseTitleActivity {

    @Override
    public CSTAuthModuleHeader onCreateHeader(RelativeLayout headerContainer) {
        return new CSTAuthModuleHeader.Builder(this, headerContainer).setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setTitle(R.string.auth_protocol_title).build();
    }

    @Override
    public View onCreateContentView() {
        return View.inflate(this, R.layout.activity_auth_protocol, null);
    }
}
