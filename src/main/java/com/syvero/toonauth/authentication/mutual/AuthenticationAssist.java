/*
 * Opens the phone verification screen for a result, packing the mobile, token, toon number, bank
 * number, source and ID number as extras.
 */
package com.syvero.toonauth.authentication.mutual;

import android.app.Activity;
import android.content.Intent;

import com.syvero.toonauth.authentication.view.activity.PhoneVerifyAuthenticationActivity;

/**
 * 实名认证模块内的页面跳转
 */
public class AuthenticationAssist {

    /**
     * 打开银行预留手机号验证页
     *
     * @param source 0为首次绑卡，1为该卡已被占用时改绑
     */
    public void openVerifyPhone(Activity activity, String mobile, String authToken, String toonNo, String bankNo,
                                int source, String certNo) {
        Intent intent = new Intent(activity, PhoneVerifyAuthenticationActivity.class);
        intent.putExtra(PhoneVerifyAuthenticationActivity.EXTRA_MOBILE, mobile);
        // The auth token is stored under the verify-token key, so the next screen reads it by that
        // name.
        intent.putExtra(PhoneVerifyAuthenticationActivity.EXTRA_VERIFY_TOKEN, authToken);
        intent.putExtra(PhoneVerifyAuthenticationActivity.EXTRA_TOON_NO, toonNo);
        intent.putExtra(PhoneVerifyAuthenticationActivity.EXTRA_BANK_NO, bankNo);
        intent.putExtra(PhoneVerifyAuthenticationActivity.EXTRA_SOURCE, source);
        intent.putExtra(PhoneVerifyAuthenticationActivity.EXTRA_CERT_NO, certNo);
        // Request code 0 is what the calling activity's onActivityResult receives when that screen
        // finishes.
        activity.startActivityForResult(intent, 0);
    }
}
