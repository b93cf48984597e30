/*
 * Hands a login for one temail straight to NativeApiServices and returns nothing, so callers learn
 * the outcome elsewhere.
 */
package com.garlatro.service.push;

import com.garlatro.service.services.NativeApiServices;

/**
 * 连接CDTP: 登录的结果由OnCdtpConnectionTopic.onLoginResp发出
 */
public class ConnectivityReceiver {

    public static void tryLogin(String temail) {
        NativeApiServices.login(temail);
    }
}
