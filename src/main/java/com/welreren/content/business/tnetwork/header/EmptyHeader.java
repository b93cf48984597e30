/*
 * Base concrete header builder that fills the shared user-header map with identity, signature,
 * timestamp, device, token and platform and app version values taken from the login and
 * preferences singletons. It also produces fresh default request headers accepting gzip and JSON.
 * Each buildUserHeader call overwrites these keys, so values given earlier through header() under
 * the same names are replaced.
 */
package com.welreren.content.business.tnetwork.header;

import android.os.Build;
import android.support.annotation.NonNull;

import com.welreren.content.business.login.util.LoginUtils;
import com.welreren.content.business.tnetwork.utils.SharedPreferencesUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class EmptyHeader extends HttpHeader {
    private static final String DOT = ",";

    @Override
    public Map<String, String> buildUserHeader() {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }

        mUserHeader.put("X-Content-Identity-ID", LoginUtils.getInstance().getId());

        mUserHeader.put("X-Content-Signature", SharedPreferencesUtil.getInstance().getSignature());
        mUserHeader.put("X-Content-Timestamp", SharedPreferencesUtil.getInstance().getTimestamp());
        mUserHeader.put("deviceId", SharedPreferencesUtil.getInstance().getDeviceId());

        mUserHeader.put("Authorization", LoginUtils.getInstance().getToken());

        mUserHeader.put("platform", "android");
        // The platform version is the Android API level as a decimal string, for example "28".
        mUserHeader.put("platformVersion", String.valueOf(Build.VERSION.SDK_INT));
        mUserHeader.put("appVersion", SharedPreferencesUtil.getInstance().getAppVersion());
        mUserHeader.put("toonType", SharedPreferencesUtil.getInstance().getToonType());

        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        // A new map on each call, so subclasses can add entries to it without affecting other
        // requests.
        Map<String, String> requestHeader = new LinkedHashMap<>();
        requestHeader.put("Accept-Encoding", "gzip, identity");
        requestHeader.put("Accept", "application/json;q=0.9,application/xhtml+xml,application/zip;q=0.8,*/*;q=0.7");
        return requestHeader;
    }
}
