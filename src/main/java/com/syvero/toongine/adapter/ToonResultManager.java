/*
 * Delivers the result of a native screen, opened for a web page call, back to that page through
 * the callback pooled under its flagId.
 */
package com.syvero.toongine.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;
import com.syvero.toongine.common.utils.RouterCachePool;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把页面调起的原生页面的返回结果交回页面
 */
public class ToonResultManager {

    /**
     * 结果回给flagId对应的页面调用：RESULT_OK 时code为0，否则为-1；data里的extras作为结果数据
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, String flagId, Intent data) {
        // Removing first means a second result for the same flagId finds nothing and is dropped.
        // This is the raw callback, so the wrapper the module holds becomes a no-op.
        ICallBackFunction callBack = RouterCachePool.remove(flagId);
        if (callBack == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("requestCode", requestCode);
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                for (String key : extras.keySet()) {
                    // Every extra is stringified and written after requestCode, so an extra named
                    // requestCode replaces it; requestCode 5 with extra name=A gives requestCode 5
                    // and name "A".
                    result.put(key, String.valueOf(extras.get(key)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean ok = resultCode == Activity.RESULT_OK;
        callBack.onCallBack(new CallbackObj(ok ? 0 : -1, ok ? "success" : "cancel", result.toString()));
    }
}
