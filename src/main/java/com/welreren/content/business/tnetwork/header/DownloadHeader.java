/*
 * Header set for download requests: adds the card-token header on top of the common user headers,
 * filling it with the login token only when no non-empty value is already present, and marks
 * requests no-cache.
 */
package com.welreren.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welreren.content.business.login.util.LoginUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadHeader extends EmptyHeader {
    @Override
    public Map<String, String> buildUserHeader() {
        super.buildUserHeader();
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        // A token supplied earlier through header() or headers() is kept rather than replaced.
        if (TextUtils.isEmpty(mUserHeader.get("X-Toon-Card-Token"))) {
            mUserHeader.put("X-Toon-Card-Token", LoginUtils.getInstance().getToken());
        }
        return mUserHeader;
    }

    @NonNull
    @Override
    public Map<String, String> buildRequestHeader() {
        Map<String, String> requestHeader = super.buildRequestHeader();
        requestHeader.put("Cache-Control", "no-cache");
        return requestHeader;
    }
}
