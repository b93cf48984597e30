/*
 * Lazily created singleton that looks up string resources by name and returns the name itself when
 * no such string exists.
 */
package com.syvero.transportation.utils.skin;

import android.content.Context;
import android.text.TextUtils;

/**
 * 按名称取字符串资源；没有该名称的资源时原样返回
 */
public class ToonResourcesManager {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ToonResourcesManager mInstance;
    private final Context mContext;

    private ToonResourcesManager(Context context) {
        // Keeps the application context, so the singleton does not hold an activity. The first
        // caller's context fixes the instance, and later contexts are ignored.
        mContext = context.getApplicationContext();
    }

    public static ToonResourcesManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ToonResourcesManager.class) {
                if (mInstance == null) {
                    mInstance = new ToonResourcesManager(context);
                }
            }
        }
        return mInstance;
    }

    public String getString(String name) {
        // Null or empty names are returned as they are, without a lookup.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int resId = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
        // A return of 0 means no string has that name, so "abc" with no such resource comes back
        // as "abc".
        return resId == 0 ? name : mContext.getResources().getString(resId);
    }
}
