/*
 * Tracks which trusted temails are logged in on the chat connection, and logs the missing ones
 * back in after a reconnect. Login and logout responses add and remove entries in one static set
 * that every instance shares. A disconnect clears that set, so the next onConnect imports the
 * personal temail and each stored origin temail again. A broadcast goes out when the personal
 * temail comes online.
 */
package com.syvero.trusted.authentication.trustauth.Receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvero.tlog.TLog;
import com.syvero.trusted.authentication.trustauth.TrustAuthSDK;
import com.syvero.trusted.authentication.trustauth.router.GarlaTroRouter;
import com.syvero.tutils.TAppManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 聊天(CDTP)连接的消息: 记下可信身份的temail是否已登录, 个人temail登录上时发出
 * TrustAuthSDK.ACTION_PERSONAL_TISSUE; 连接断开后再连上时重新登录没在线的可信身份temail
 */
public class GarlaTroUserReceiver {
    private static final String TAG = "GarlaTroUserReceiver";

    private static final Set<String> ONLINE = Collections.synchronizedSet(new HashSet<String>());

    public void onLoginResp(String temail, int code) {
        if (!TrustAuthSDK.getTrustedTemails().contains(temail)) {
            return;
        }
        if (code != 0) {
            TLog.logE(TAG, "onLoginResp: " + temail + " code " + code);
            return;
        }
        // 个人temail从不在线到在线时才发出
        if (ONLINE.add(temail) && TextUtils.equals(temail, TrustAuthSDK.getPersonalTemail())) {
            Context context = TAppManager.getContext();
            // setPackage keeps the broadcast inside this app, and the extra carries the temail.
            context.sendBroadcast(new Intent(TrustAuthSDK.ACTION_PERSONAL_TISSUE)
                    .setPackage(context.getPackageName()).putExtra("temail", temail));
        }
    }

    public void onLogoutResp(String temail, int code) {
        if (code == 0) {
            // A failed logout leaves the temail counted as online.
            ONLINE.remove(temail);
        }
    }

    public void onConnect() {
        String personal = TrustAuthSDK.getPersonalTemail();
        if (!TextUtils.isEmpty(personal) && !ONLINE.contains(personal)) {
            // The personal temail is imported with the flag true and the origin temails with
            // false, the same as in loginInit.
            GarlaTroRouter.getInstance().importCertSuccess(TrustAuthSDK.getApplication(), Collections.singletonList(personal), true);
        }
        List<String> origin = new ArrayList<>();
        for (String temail : TrustAuthSDK.getOriginTemails()) {
            if (!ONLINE.contains(temail)) {
                origin.add(temail);
            }
        }
        if (!origin.isEmpty()) {
            GarlaTroRouter.getInstance().importCertSuccess(TrustAuthSDK.getApplication(), origin, false);
        }
    }

    public void onDisconnect(int code, String desc) {
        TLog.logI(TAG, "onDisconnect: " + code + " " + desc);
        ONLINE.clear();
    }
}
