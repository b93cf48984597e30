/*
 * Header set for uploads: adds the card-token header from the login token when none is set, and
 * extends the default request headers with no-cache, a utf-8 charset and a connection entry.
 */
package com.welreren.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welreren.content.business.login.util.LoginUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class UploadHeader extends EmptyHeader {
    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        if (TextUtils.isEmpty(mUserHeader.get("X-Toon-Card-Token"))) {
            mUserHeader.put("X-Toon-Card-Token", LoginUtils.getInstance().getToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String, String> requestHeader = super.buildRequestHeader();
        // These are added after the defaults, and user headers with the same names still override
        // them in buildHeader.
        requestHeader.put("Cache-Control", "no-cache");
        requestHeader.put("Charset", "utf-8");
        requestHeader.put("connection", "alive");
        return requestHeader;
    }
}
