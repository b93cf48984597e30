/*
 * POSTs the JSON of an input object to a path on a domain and saves the answer to a file through
 * DownloadRequest. getUrl resolves the host on its first call. It takes the current ip of the
 * domain's ip group, or the domain itself when there is no group, and keeps that host until a
 * failure. On error, deliverError moves the group to its next ip and adds the same request to the
 * queue again. The callback hears of the failure only when the group has no next ip, or when there
 * is no group.
 */
package com.syvero.network.utils.scould.request;

import android.text.TextUtils;

import com.syvero.network.common.IPGroup;
import com.syvero.network.common.IPGroupMgr;
import com.syvero.network.common.ToonNetUtils;
import com.syvero.network.core.volley.AuthFailureError;
import com.syvero.network.core.volley.RequestQueue;
import com.syvero.network.core.volley.VolleyError;
import com.syvero.network.utils.JsonUtil;
import com.syvero.toon.common.base.DownloadCallback;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * A download whose body is the JSON of an input bean, POSTed to a path of a domain key, saved as
 * fileName in storeDir (ToonUpDownService.addDownloadRequestByInput hands them on as its fileName
 * and requestTag). Like the other requests it moves to the next ip of the domain's group on failure.
 */
public class DownLoadRequestWithInput<T> extends DownloadRequest {
    private final RequestQueue mQueue;
    private final T mInput;
    private final String mDomain;
    private final String mAppendUrl;
    private IPGroup mIpGroup;
    private String mIpAddress;

    public DownLoadRequestWithInput(RequestQueue queue, T input, String domain, String appendUrl, String storeDir,
                                    String fileName, boolean isResume, DownloadCallback callback) {
        // The url passed up is null; the real address comes from the getUrl override.
        super(Method.POST, null, new File(storeDir, fileName), isResume, callback);
        mQueue = queue;
        mInput = input;
        mDomain = domain;
        mAppendUrl = appendUrl;
    }

    @Override
    public String getUrl() {
        // The host is resolved once; later calls reuse mIpAddress, which only deliverError
        // changes.
        if (mIpGroup == null) {
            mIpGroup = IPGroupMgr.getInstance().getGroup(mDomain);
            mIpAddress = mIpGroup != null ? mIpGroup.getCurrentIp() : mDomain;
        }
        if (TextUtils.isEmpty(mIpAddress)) {
            return "";
        }
        return (mIpAddress.contains("://") ? "" : "http://") + mIpAddress + mAppendUrl;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = ToonNetUtils.buildHeader();
        // The common headers go in first, so the base request's own headers replace common ones of
        // the same name.
        headers.putAll(super.getHeaders());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            return JsonUtil.gson().toJson(mInput).getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        if (mIpGroup != null) {
            String nextIp = mIpGroup.nextIp();
            if (nextIp != null) {
                mIpAddress = nextIp;
                // The same object is queued again and retried with the new ip; returning here
                // keeps the error from reaching the callback.
                mQueue.add(this);
                return;
            }
        }
        super.deliverError(error);
    }
}
