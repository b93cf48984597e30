package com.syvero.network.qiniu.storage;

import com.syvero.network.qiniu.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Told on the main thread when an upload ends; response is the server's JSON reply, or null.
 */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
