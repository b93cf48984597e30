/*
 * Keeps pending page calls in a static map keyed by increasing numeric ids, with all access
 * synchronized on the class.
 */
package com.syvero.toongine.common.utils;

import com.syvero.toongine.aewebview.bean.CallbackObj;
import com.syvero.toongine.aewebview.jsbridge.ICallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面发起、还在等结果的调用。每个调用有一个flagId，最近一次调用的flagId为当前flagId；
 * 回调一旦被调用就从池中移除。
 */
public class RouterCachePool {

    private static final Map<String, ICallBackFunction> sCallBacks = new HashMap<>();

    private static int sNextId;

    private static String sFlagId;

    /**
     * 放入池中并作为当前调用
     *
     * @return 交给原生方法的回调，调用后自动出池
     */
    public static synchronized ICallBackFunction put(final ICallBackFunction callBack) {
        // Ids start at 1 and count up, so the first put gives "1" and getFlagId then returns "1".
        final String flagId = String.valueOf(++sNextId);
        sCallBacks.put(flagId, callBack);
        sFlagId = flagId;
        return new ICallBackFunction() {
            @Override
            public void onCallBack(CallbackObj callbackObj) {
                // Removing before delivering means only the first call reaches the page; repeats,
                // or calls after another remove, do nothing.
                if (remove(flagId) != null) {
                    callBack.onCallBack(callbackObj);
                }
            }
        };
    }

    public static synchronized String getFlagId() {
        return sFlagId;
    }

    /**
     * @return 该调用的回调，已回过结果或没有该调用时为null
     */
    public static synchronized ICallBackFunction remove(String flagId) {
        // Clearing the current id here means getFlagId returns null after the latest call is
        // answered.
        if (flagId != null && flagId.equals(sFlagId)) {
            sFlagId = null;
        }
        return flagId == null ? null : sCallBacks.remove(flagId);
    }
}
