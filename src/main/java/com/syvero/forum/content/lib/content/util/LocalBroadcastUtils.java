/*
 * Wraps LocalBroadcastManager for in-app broadcasts: it sends an intent under a given action and
 * registers a receiver that forwards to a LocalBroadcastReciveInterface. Each instance remembers
 * the manager and the last receiver it registered, so unregisterReceiver() can later remove that
 * receiver. The two-argument overload instead removes whatever receiver and manager the caller
 * kept from earlier calls.
 */
package com.syvero.forum.content.lib.content.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

/**
 * 应用内广播工具类
 */
public class LocalBroadcastUtils {

    //详情刷新广播的action
    public final static String DETAIL_REFRESH = "com.syvero.content.DetailRefresh";

    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mLocalReceiver;

    public interface LocalBroadcastReciveInterface {

        void onReceive(Context context, Intent intent);

    }

    private LocalBroadcastManager getLocalBroadcastManager(Context c) {
        if (c == null) {
            return null;
        }
        // Reuses the cached manager when there is one, otherwise asks
        // LocalBroadcastManager.getInstance; a null context yields null.
        return mLocalBroadcastManager == null ? LocalBroadcastManager.getInstance(c) : mLocalBroadcastManager;
    }

    /**
     * 应用内发送广播
     *
     * @param name    广播的action
     */
    public LocalBroadcastManager sendLocalBroadcast(Context context, Intent i, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        mLocalBroadcastManager = getLocalBroadcastManager(context);
        // The passed intent is changed in place, with its action overwritten by name, so a null
        // intent throws NullPointerException.
        i.setAction(name);
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.sendBroadcast(i);
            return mLocalBroadcastManager;
        }
        return null;
    }

    /**
     * 注册广播接收器
     *
     * @param name    广播的action
     */
    public BroadcastReceiver registerReceiver(Context context, String name, final LocalBroadcastReciveInterface localBroadcastReciveInterface) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        mLocalBroadcastManager = getLocalBroadcastManager(context);
        if (mLocalBroadcastManager != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(name);

            // Each call builds a new receiver and overwrites mLocalReceiver, so after two
            // registrations unregisterReceiver() removes only the second; the first must be
            // removed with the two-argument overload.
            mLocalReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null callback is allowed; matching broadcasts are then received and
                    // dropped.
                    if (localBroadcastReciveInterface != null) {
                        localBroadcastReciveInterface.onReceive(context, intent);
                    }
                }
            };
            mLocalBroadcastManager.registerReceiver(mLocalReceiver, intentFilter);

            return mLocalReceiver;
        }
        return null;
    }


    /**
     * 注销
     */
    public void unregisterReceiver() {
        if (mLocalReceiver != null && mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mLocalReceiver);
            // Clearing both fields makes a repeated call do nothing, and the next send or register
            // fetches the manager again.
            mLocalReceiver = null;
            mLocalBroadcastManager = null;
        }
    }

    /**
     * 注销
     */
    public void unregisterReceiver(BroadcastReceiver br, LocalBroadcastManager localBroadcastManager) {
        if (br != null && localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(br);
        }
    }

}
