/*
 * Keeps a pending map of user headers and merges it into the request headers when buildHeader
 * runs. Callers add entries with header or headers, subclasses fill the map in buildUserHeader,
 * and buildHeader lays it over buildRequestHeader's defaults so user values win. The map is
 * cleared afterwards, so per-call headers last for a single build.
 */
package com.welreren.content.business.tnetwork.header;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class HttpHeader implements IHttpHeader {
    /**
     * Pending user headers, created lazily and package-visible so the subclasses here can fill it;
     * emptied after each buildHeader.
     */
    Map<String, String> mUserHeader;

    @Override
    public void headers(Map<String, String> headers) {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                // Removing first moves an overwritten key to the end of the LinkedHashMap's order;
                // a plain put would keep its old position.
                if (!TextUtils.isEmpty(mUserHeader.get(key))) {
                    mUserHeader.remove(key);
                }
            }
            mUserHeader.putAll(headers);
        }
    }

    @Override
    public void header(String key, String value) {
        if (mUserHeader == null) {
            mUserHeader = new LinkedHashMap<>();
        }
        // Null or empty keys are ignored, while a null value is still stored.
        if (!TextUtils.isEmpty(key)) {
            if (!TextUtils.isEmpty(mUserHeader.get(key))) {
                mUserHeader.remove(key);
            }
            mUserHeader.put(key, value);
        }
    }

    @Override
    public abstract Map<String, String> buildUserHeader();

    @NonNull
    @Override
    public abstract Map<String, String> buildRequestHeader();

    @Override
    public Map<String, String> buildHeader() {
        buildUserHeader();
        Map<String, String> requestHeader = buildRequestHeader();

        if (mUserHeader != null && !mUserHeader.isEmpty()) {
            for (String key : mUserHeader.keySet()) {
                if (!TextUtils.isEmpty(requestHeader.get(key))) {
                    requestHeader.remove(key);
                }
            }
            requestHeader.putAll(mUserHeader);
            // Clearing means the next build starts only from what buildUserHeader adds again.
            mUserHeader.clear();
        }

        return requestHeader;
    }
}
