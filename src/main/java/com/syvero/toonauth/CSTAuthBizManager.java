/*
 * Broadcasts a user's latest real-name audit info as one intent, sent twice: once through the
 * app-local broadcast manager and once as a normal broadcast limited to this app's package. The
 * enum's single constant serves as the shared instance.
 */
package com.syvero.toonauth;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.tutils.TAppManager;

/**
 * 实名认证模块对外的通知
 */
public enum CSTAuthBizManager {
    INSTANCE;

    public static final String ACTION_AUTH_INFO = "cst.auth.action.auth.info";

    /**
     * 认证等级变化时广播最新的认证信息(应用内的接收者与本地广播的接收者都会收到)
     *
     * @param action 引起变化的认证行为
     */
    public void sendUserAuthInfoBroadcast(TNPUserNewAuditInfo info, int action) {
        // info must be non-null, since every extra is read from it.
        Context context = TAppManager.getContext();
        Intent intent = new Intent(ACTION_AUTH_INFO);
        intent.putExtra("action", action);
        intent.putExtra("certLevel", info.getCertLevel());
        intent.putExtra("certIdentyStatus", info.getCertIdentyStatus());
        intent.putExtra("certFaceStatus", info.getCertFaceStatus());
        intent.putExtra("certBankCardStatus", info.getCertBankCardStatus());
        intent.putExtra("certificateNo", info.getCertificateNo());
        intent.putExtra("sex", info.getSex());
        intent.putExtra("toonNo", info.getToonNo());
        intent.putExtra("certName", info.getCertName());
        intent.putExtra("birthday", info.getBirthday());
        intent.putExtra("certNo", info.getCertNo());
        // A copy is sent locally, so the setPackage below applies only to the system broadcast.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(intent));
        // Restricting the package keeps the system broadcast inside this app.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
