package com.syvero.toon.log;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * 日志上报: 上报地址随路由表更新
 */
public class TNLLogger {

    private static final String TAG = "TNLLogger";
    private static volatile String sUrl;

    public static void setUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || TextUtils.equals(url, sUrl)) {
            return;
        }
        sUrl = url;
        Log.i(TAG, "log server of " + context.getPackageName() + ": " + url);
    }
}
