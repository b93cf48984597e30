/*
 * Header set for card requests: the common user headers plus the card-token header, which takes
 * the login token unless a non-empty value was already set. Request headers are the inherited
 * defaults unchanged.
 */
package com.welreren.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.welreren.content.business.login.util.LoginUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class TCardHeader extends EmptyHeader {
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
        return requestHeader;
    }
}
